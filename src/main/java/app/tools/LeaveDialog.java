/*
 * Builds a white card holding a close icon, an HTML title and two coloured buttons, then sizes the
 * dialog window around it. contentView creates the views and stores frameLayout and acceptButton.
 * onStart goes through configureWindow, which runs the superclass onStart and then makes the
 * window transparent, centred and fixed in size. Colours come from ColorRegistry keys, and sizes
 * from ScreenMetrics helpers called with fixed factors.
 */
package app.tools;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalvatix.forest_match_premium.R;
import com.gameanalytics.tools.view.activity.WGActivity;

import java.util.HashMap;

/**
 * Dialog with a close icon, an HTML title and two buttons. Every click goes through
 * DialogClickListener2: mode 0 for accept, 1 for reject and 2 for the close icon.
 */
public final class LeaveDialog extends ContentDialog {
    public final String title;
    public final String positiveText;
    public final String negativeText;
    /**
     * Null until contentView runs. Every read in contentView checks it and goes to
     * throwUninitializedPropertyAccessException when null.
     */
    public RoundedLinearLayout frameLayout;
    /**
     * Set in contentView after the title is added, and null before that.
     */
    public Button acceptButton;
    public final WGActivity activity;

    /**
     * super(context) runs before the null checks, so a null context reaches the superclass first.
     * activity is not checked and may be null.
     */
    public LeaveDialog(WGActivity activity, Context context, String title, String btnPosText, String btnNegText) {
        super(context);
        Preconditions.checkParameterIsNotNull(context, "context");
        Preconditions.checkParameterIsNotNull(title, "title");
        Preconditions.checkParameterIsNotNull(btnPosText, "btnPosText");
        Preconditions.checkParameterIsNotNull(btnNegText, "btnNegText");
        this.activity = activity;
        this.title = title;
        this.positiveText = btnPosText;
        this.negativeText = btnNegText;
    }

    @Override
    public final View contentView() {
        Button button;
        this.frameLayout = new RoundedLinearLayout(getContext());
        // The same value pads all four sides of the card.
        int margin = ScreenMetrics.getInstance(getContext()).toShortSidePercent(4.0f);
        RoundedLinearLayout roundedLinearLayout = this.frameLayout;
        if (roundedLinearLayout == null) {
            Preconditions.throwUninitializedPropertyAccessException("frameLayout");
            throw null;
        }
        roundedLinearLayout.setPadding(margin, margin, margin, margin);
        RoundedLinearLayout roundedLinearLayout2 = this.frameLayout;
        if (roundedLinearLayout2 == null) {
            Preconditions.throwUninitializedPropertyAccessException("frameLayout");
            throw null;
        }
        roundedLinearLayout2.setBackgroundColor(Color.WHITE);
        RoundedLinearLayout roundedLinearLayout3 = this.frameLayout;
        if (roundedLinearLayout3 == null) {
            Preconditions.throwUninitializedPropertyAccessException("frameLayout");
            throw null;
        }
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with the height of the content.
        roundedLinearLayout3.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        RoundedLinearLayout roundedLinearLayout4 = this.frameLayout;
        if (roundedLinearLayout4 == null) {
            Preconditions.throwUninitializedPropertyAccessException("frameLayout");
            throw null;
        }
        // The close row, the title and the button row stack in the order they are added.
        roundedLinearLayout4.setOrientation(LinearLayout.VERTICAL);
        RoundedLinearLayout roundedLinearLayout5 = this.frameLayout;
        if (roundedLinearLayout5 == null) {
            Preconditions.throwUninitializedPropertyAccessException("frameLayout");
            throw null;
        }
        roundedLinearLayout5.setCornerRadius(65.0f);
        // This reference is taken now but used only after the close row is built, when that row is
        // added as the card's first child.
        RoundedLinearLayout roundedLinearLayout6 = this.frameLayout;
        if (roundedLinearLayout6 == null) {
            Preconditions.throwUninitializedPropertyAccessException("frameLayout");
            throw null;
        }
        // Close button in the top-right corner
        CircleSpinnerView closeButton = new CircleSpinnerView(getContext());
        closeButton.setImageResource(R.drawable.ing_wrapper_close_btn);
        closeButton.setOnClickListener(new DialogClickListener2(this, 2));
        LinearLayout closeRow = new LinearLayout(getContext());
        closeRow.setOrientation(LinearLayout.HORIZONTAL);
        // Width and height use the same toShortSidePercentAlt(5.0f), so the icon area is square;
        // the weight is 0.2f.
        LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(
                ScreenMetrics.getInstance(getContext()).toShortSidePercentAlt(5.0f),
                ScreenMetrics.getInstance(getContext()).toShortSidePercentAlt(5.0f), 0.2f);
        // The icon sits top-right in LTR and top-left in RTL.
        closeParams.gravity = Gravity.TOP | Gravity.END;
        // FIT_END scales the image to fit while keeping its aspect ratio and pushes it to the end
        // and bottom of its area.
        closeButton.setScaleType(ImageView.ScaleType.FIT_END);
        closeButton.setLayoutParams(closeParams);
        closeRow.addView(closeButton);
        LinearLayout.LayoutParams closeRowParams = new LinearLayout.LayoutParams(-1, -2);
        // Only a bottom margin, which spaces the close row from the title.
        closeRowParams.setMargins(0, 0, 0, ScreenMetrics.getInstance(getContext()).toShortSidePercent(1.0f));
        closeRow.setLayoutParams(closeRowParams);
        roundedLinearLayout6.addView(closeRow);
        StyledTextView titleView = new StyledTextView(getContext());
        int sdkInt = Build.VERSION.SDK_INT;
        String titleText = this.title;
        // The title is treated as HTML, so markup such as bold tags renders as styling. API 24 and
        // up go through ServiceHtmlUtils.htmlToSpanned, older versions through the single-argument
        // Html.fromHtml.
        titleView.setText(sdkInt >= 24 ? ServiceHtmlUtils.htmlToSpanned(titleText) : Html.fromHtml(titleText));
        titleView.setTextSize(16.0f);
        titleView.boldText();
        if (sdkInt >= 17) {
            SettingsUtils.applyTextDirection(titleView);
        }
        HashMap colorDefaults = ColorPalette.colors;
        // The title colour is looked up by key, like the button colours below, rather than set in
        // code.
        titleView.setTextColor(ColorRegistry.parseColorKey("leaveDialogTextColor"));
        // Left padding is toShortSidePercentAlt(2.0f) and top padding toShortSidePercentAlt(4.0f);
        // right and bottom are zero.
        titleView.setPadding(ScreenMetrics.getInstance(getContext()).toShortSidePercentAlt(2.0f),
                ScreenMetrics.getInstance(getContext()).toShortSidePercentAlt(4.0f), 0, 0);
        RoundedLinearLayout roundedLinearLayout7 = this.frameLayout;
        if (roundedLinearLayout7 == null) {
            Preconditions.throwUninitializedPropertyAccessException("frameLayout");
            throw null;
        }
        roundedLinearLayout7.addView(titleView);
        this.acceptButton = new Button(getContext());
        // Both buttons share the size toShortSidePercent(18.0f) by toShortSidePercent(12.0f).
        LinearLayout.LayoutParams acceptParams = new LinearLayout.LayoutParams(
                ScreenMetrics.getInstance(getContext()).toShortSidePercent(18.0f),
                ScreenMetrics.getInstance(getContext()).toShortSidePercent(12.0f));
        // setMargins takes left, top, right, bottom. The accept button has 8 on the left and 2
        // elsewhere, and the reject button has 8 on its left. The gap between the two buttons is
        // therefore toShortSidePercent(2.0f) plus toShortSidePercent(8.0f).
        acceptParams.setMargins(ScreenMetrics.getInstance(getContext()).toShortSidePercent(8.0f),
                ScreenMetrics.getInstance(getContext()).toShortSidePercent(2.0f),
                ScreenMetrics.getInstance(getContext()).toShortSidePercent(2.0f),
                ScreenMetrics.getInstance(getContext()).toShortSidePercent(2.0f));
        // Inside the horizontal buttonRow, LinearLayout honours only the vertical part of a
        // child's gravity, so BOTTOM applies and START does not move the button.
        acceptParams.gravity = Gravity.BOTTOM | Gravity.START;
        Button acceptButton1 = this.acceptButton;
        if (acceptButton1 == null) {
            Preconditions.throwUninitializedPropertyAccessException("acceptButton");
            throw null;
        }
        acceptButton1.setLayoutParams(acceptParams);
        // With a single setColor the drawable is a solid fill; the LEFT_RIGHT orientation matters
        // only for gradient colours.
        GradientDrawable acceptBackground = new GradientDrawable();
        acceptBackground.setCornerRadius(45.0f);
        acceptBackground.setColor(ColorRegistry.parseColorKey("leaveDialogAcceptButtonColor"));
        acceptBackground.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        Button acceptButton2 = this.acceptButton;
        if (acceptButton2 == null) {
            Preconditions.throwUninitializedPropertyAccessException("acceptButton");
            throw null;
        }
        acceptButton2.setBackground(acceptBackground);
        Button acceptButton3 = this.acceptButton;
        if (acceptButton3 == null) {
            Preconditions.throwUninitializedPropertyAccessException("acceptButton");
            throw null;
        }
        acceptButton3.setText(positiveText);
        Button acceptButton4 = this.acceptButton;
        if (acceptButton4 == null) {
            Preconditions.throwUninitializedPropertyAccessException("acceptButton");
            throw null;
        }
        acceptButton4.setTextSize(14.0f);
        Button acceptButton5 = this.acceptButton;
        if (acceptButton5 == null) {
            Preconditions.throwUninitializedPropertyAccessException("acceptButton");
            throw null;
        }
        acceptButton5.setTextColor(ColorRegistry.parseColorKey("leaveDialogAcceptButtonTextColor"));
        Button acceptButton6 = this.acceptButton;
        if (acceptButton6 == null) {
            Preconditions.throwUninitializedPropertyAccessException("acceptButton");
            throw null;
        }
        // Turns off the Button default of upper-casing, so positiveText shows as given.
        acceptButton6.setAllCaps(false);
        Button acceptButton7 = this.acceptButton;
        if (acceptButton7 == null) {
            Preconditions.throwUninitializedPropertyAccessException("acceptButton");
            throw null;
        }
        acceptButton7.setOnClickListener(new DialogClickListener2(this, 0));
        button = new Button(getContext());
        LinearLayout.LayoutParams rejectParams = new LinearLayout.LayoutParams(
                ScreenMetrics.getInstance(getContext()).toShortSidePercent(18.0f),
                ScreenMetrics.getInstance(getContext()).toShortSidePercent(12.0f));
        // Left 8, top 2, right 8, bottom 2: unlike the accept button, the reject button also keeps
        // a wide margin on its right edge.
        rejectParams.setMargins(ScreenMetrics.getInstance(getContext()).toShortSidePercent(8.0f),
                ScreenMetrics.getInstance(getContext()).toShortSidePercent(2.0f),
                ScreenMetrics.getInstance(getContext()).toShortSidePercent(8.0f),
                ScreenMetrics.getInstance(getContext()).toShortSidePercent(2.0f));
        rejectParams.gravity = Gravity.BOTTOM | Gravity.END;
        button.setLayoutParams(rejectParams);
        GradientDrawable rejectBackground = new GradientDrawable();
        rejectBackground.setCornerRadius(45.0f);
        rejectBackground.setColor(ColorRegistry.parseColorKey("leaveDialogRejectButtonColor"));
        rejectBackground.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        button.setBackground(rejectBackground);
        button.setText(negativeText);
        button.setTextSize(14.0f);
        button.setTextColor(ColorRegistry.parseColorKey("leaveDialogRejectButtonTextColor"));
        button.setAllCaps(false);
        button.setOnClickListener(new DialogClickListener2(this, 1));
        LinearLayout buttonRow = new LinearLayout(getContext());
        // -1 for both sizes, so the row fills the remaining width and height of the card.
        buttonRow.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        buttonRow.setPadding(0, ScreenMetrics.getInstance(getContext()).toShortSidePercent(4.0f), 0, 0);
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        Button acceptButton8 = this.acceptButton;
        if (acceptButton8 == null) {
            Preconditions.throwUninitializedPropertyAccessException("acceptButton");
            throw null;
        }
        // Accept is added first, so it sits on the start side with reject after it.
        buttonRow.addView(acceptButton8);
        buttonRow.addView(button);
        RoundedLinearLayout roundedLinearLayout8 = this.frameLayout;
        if (roundedLinearLayout8 == null) {
            Preconditions.throwUninitializedPropertyAccessException("frameLayout");
            throw null;
        }
        roundedLinearLayout8.addView(buttonRow);
        RoundedLinearLayout roundedLinearLayout9 = this.frameLayout;
        if (roundedLinearLayout9 == null) {
            Preconditions.throwUninitializedPropertyAccessException("frameLayout");
            throw null;
        }
        // The returned card is the same object as frameLayout.
        return roundedLinearLayout9;
    }

    /**
     * Calls super.onStart itself, because onStart is overridden only to call this method. The
     * superclass start therefore runs before any window changes.
     */
    public final void configureWindow() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            // A transparent window background means only the card's own white background shows.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        Window window3 = getWindow();
        // A null window at this point goes to throwNpe, so the flags and size below are never
        // applied to a missing window.
        if (window3 == null) {
            Preconditions.throwNpe();
            throw null;
        }
        Preconditions.applyWindowFlags(window3);
        // Taps outside the window do not cancel the dialog.
        setCanceledOnTouchOutside(false);
        Window window4 = getWindow();
        if (window4 != null) {
            // The size below is computed in pixels from the window's own context.
            window4.setGravity(Gravity.CENTER);
            // Width uses toShortSidePercentAlt(65.0f) and height toShortSidePercentAlt(55.0f),
            // both in pixels as setLayout expects.
            window4.setLayout(ScreenMetrics.getInstance(window4.getContext()).toShortSidePercentAlt(65.0f),
                    ScreenMetrics.getInstance(window4.getContext()).toShortSidePercentAlt(55.0f));
        }
    }

    @Override
    public void onStart() {
        // Removing this call would also skip the superclass onStart, since that call lives in
        // configureWindow.
        configureWindow();
    }
}
