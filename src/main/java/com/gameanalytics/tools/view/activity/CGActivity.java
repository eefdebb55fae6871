/*
 * Builds the form in code inside a ScrollView: three EditTexts kept in inputFields, an
 * AutoCompleteTextView run by an AddressInputController with a PoiArrayAdapter, and a complement
 * field. The button starts grey with a no-op click listener and buttonActive false. Afterwards an
 * InputValidationTask, given this activity and the handler, is posted and can read these public
 * fields. onDestroy removes every callback on the handler, which ends that posted work.
 */
package com.gameanalytics.tools.view.activity;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.buongiorno.wrapper.SuperStartActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.tools.AddressInputController;
import app.tools.ButtonClickListener;
import app.tools.ColorRegistry;
import app.tools.InputValidationTask;
import app.tools.NoOpClickListener;
import app.tools.PoiArrayAdapter;
import app.tools.Preconditions;
import app.tools.ScreenMetrics;
import app.tools.SharedStateHolder;
import app.tools.StyledTextView;
import app.tools.WebViewDialog;

/**
 * The gift claim form: name, email, phone, an address picked among the server's suggestions and its
 * complement. The button turns active once all are filled (InputValidationTask) and sends the claim.
 * Below the fields: the shipping delay and the privacy-policy link, which opens in a WebViewDialog.
 */
public class CGActivity extends SuperStartActivity {
    /** Name, email and phone, in that order. */
    public final List<EditText> inputFields = new ArrayList<>();
    public AddressInputController addressInput;
    public EditText comptAdrInput;
    /**
     * Starts true but is set to false once the inactive button is built.
     */
    public boolean buttonActive = true;
    public View validBtn;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public InputValidationTask validation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Preconditions.prepareActivity(this);
        ScreenMetrics metrics = ScreenMetrics.getInstance(this);
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        // One padding value serves all four sides of the form and the button's top margin.
        int padding = metrics.toShortSidePercent(5.0f);
        form.setPadding(padding, padding, padding, padding);

        form.addView(metrics.createCloseButton(this, 8.0f, new ButtonClickListener(0, this)));
        StyledTextView title = new StyledTextView(this);
        title.setText(ColorRegistry.lookupString("claimGiftTitle"));
        title.setTextSize(18.0f);
        title.setTextColor(ColorRegistry.parseColorKey("mildBlack"));
        form.addView(title);

        inputFields.add(field(form, "claimGiftNameText", InputType.TYPE_TEXT_VARIATION_PERSON_NAME));
        inputFields.add(field(form, "claimGiftEmailText", InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS));
        inputFields.add(field(form, "claimGiftPhoneText", InputType.TYPE_CLASS_PHONE));

        // The controller receives the field and adapter below; its watcher sees each edit of the
        // address text.
        final AddressInputController controller = new AddressInputController(this);
        final PoiArrayAdapter adapter = new PoiArrayAdapter(this);
        AutoCompleteTextView address = new AutoCompleteTextView(this);
        address.setHint(ColorRegistry.lookupString("claimGiftAddressText"));
        address.setAdapter(adapter);
        address.addTextChangedListener(controller.watcher);
        // A picked suggestion is the address sent (the adapter keeps only it).
        address.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Re-adds the tapped item, and valid = true marks the address as picked from the
                // suggestions rather than only typed.
                Object picked = adapter.getItem(position);
                adapter.addAll(Collections.singletonList(picked));
                controller.valid = true;
            }
        });
        controller.editText = address;
        controller.adapter = adapter;
        addressInput = controller;
        form.addView(address);
        comptAdrInput = field(form, "claimGiftComplementText", InputType.TYPE_CLASS_TEXT);
        StyledTextView shipping = new StyledTextView(this);
        shipping.setText(ColorRegistry.lookupString("prizeShippingText"));
        form.addView(shipping);
        StyledTextView privacy = new StyledTextView(this);
        privacy.setHtmlText(ColorRegistry.lookupString("privacyPolicyUrlText"));
        privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Needs SharedStateHolder.listener to be set when the link is tapped; its iconUrl
                // is the page the dialog loads.
                new WebViewDialog(CGActivity.this, SharedStateHolder.listener.iconUrl).show();
            }
        });
        form.addView(privacy);

        Button button = new Button(this);
        button.setText(ColorRegistry.lookupString("claimGiftButtonText"));
        button.setAllCaps(false);
        // Opaque grey pill (radius 45) with a no-op click listener: the look and behaviour of the
        // button while it is inactive.
        GradientDrawable grey = new GradientDrawable();
        grey.setCornerRadius(45.0f);
        grey.setColor(0xFF888888);
        button.setBackground(grey);
        button.setOnClickListener(NoOpClickListener.INSTANCE);
        // Width is 60 and height 14 percent units of the short side, centred under the fields.
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(metrics.toShortSidePercent(60.0f), metrics.toShortSidePercent(14.0f));
        buttonParams.gravity = Gravity.CENTER_HORIZONTAL;
        buttonParams.topMargin = padding;
        form.addView(button, buttonParams);
        validBtn = button;
        // Matches the grey, inactive state just given to the button.
        buttonActive = false;

        ScrollView scroll = new ScrollView(this);
        scroll.addView(form);
        setContentView(scroll);
        // Posted once here with the shared handler.
        validation = new InputValidationTask(this, handler);
        handler.post(validation);
    }

    public EditText field(LinearLayout form, String hintKey, int inputType) {
        EditText field = new EditText(this);
        field.setHint(ColorRegistry.lookupString(hintKey));
        // TYPE_CLASS_TEXT is 1, so text variations gain their class, e.g. PERSON_NAME 0x60 becomes
        // 0x61, while TYPE_CLASS_PHONE 3 stays 3 since 1 | 3 is 3.
        field.setInputType(InputType.TYPE_CLASS_TEXT | inputType);
        form.addView(field);
        return field;
    }

    @Override
    protected void onDestroy() {
        // Removes the validation task and anything else posted, so nothing runs on the destroyed
        // form.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
