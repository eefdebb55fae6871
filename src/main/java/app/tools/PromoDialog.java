/*
 * Builds a white card with rounded corners: a close button, a bold title, HTML text, an optional
 * banner and an optional main button. The window is sized each time the dialog starts. contentView
 * reads only fields fixed in the constructor, while onStart reads popupSizes and the current
 * orientation on every start. The close button and the main button both use DismissClickListener2,
 * with codes 1 and 0.
 */
package app.tools;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;


import java.util.List;

/**
 * The monthly giveaway popup: title, text, banner and an optional button. popupSizes "a,b,c,d" sizes
 * the window: a% by b% of the screen in portrait, c% by d% in landscape. Closing it restarts the side
 * menu's auto-close timer when one is given.
 */
public final class PromoDialog extends ContentDialog {
    public final String title;
    public final String text;
    public final String popupSizes;
    public final BannerImage banner;
    public final AutoCloseTimer callback;
    public final boolean showButton;
    public final boolean showImage;

    public PromoDialog(Context context, String title, String text, String popupSizes, BannerImage banner, AutoCloseTimer callback, boolean showButton, boolean showImage) {
        super(context);
        this.title = title;
        this.text = text;
        this.popupSizes = popupSizes;
        this.banner = banner;
        this.callback = callback;
        this.showButton = showButton;
        this.showImage = showImage;
    }

    @Override
    public View contentView() {
        Context context = getContext();
        ScreenMetrics metrics = ScreenMetrics.getInstance(context);
        RoundedLinearLayout layout = new RoundedLinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.setCornerRadius(65.0f);
        // The same inset is applied on all four sides.
        int padding = metrics.toShortSidePercent(4.0f);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(metrics.createCloseButton(context, 7.0f, new DismissClickListener2(this, 1)));
        StyledTextView titleView = new StyledTextView(context);
        titleView.setText(title);
        titleView.setTextSize(18.0f);
        titleView.boldText();
        titleView.setGravity(Gravity.CENTER_HORIZONTAL);
        titleView.setTextColor(ColorRegistry.parseColorKey("mildBlack"));
        layout.addView(titleView);
        StyledTextView textView = new StyledTextView(context);
        // Only the body goes through htmlToSpanned; the title is shown as plain text.
        textView.setText(ServiceHtmlUtils.htmlToSpanned(text));
        textView.setTextSize(16.0f);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setTextColor(ColorRegistry.parseColorKey("mildBlack"));
        layout.addView(textView);
        // The banner needs both the showImage flag and a non-null banner, and its target must hold
        // the image URL as a String.
        if (showImage && banner != null) {
            BendImageView image = new BendImageView(context);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            image.startLoadingAnimation((String) banner.target);
            // A width of -1 is MATCH_PARENT, and a height of 0 with weight 1 makes the image take
            // whatever vertical space the other children leave.
            layout.addView(image, new LinearLayout.LayoutParams(-1, 0, 1.0f));
        }
        if (showButton) {
            layout.addView(metrics.createMainButton(context,
                    ColorRegistry.lookupString("monthlyDialogButtonText"), new DismissClickListener2(this, 0)));
        }
        return layout;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window == null) {
            return;
        }
        // A transparent window background lets the rounded corners of the card show instead of the
        // dialog's default frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Preconditions.setupWindow(window);
        ScreenMetrics metrics = ScreenMetrics.getInstance(getContext());
        boolean landscape = ScreenMetrics.isLandscape(getContext());
        // These defaults hold when popupSizes is null, has fewer than four parts or does not
        // parse.
        float width = landscape ? 95.0f : 85.0f;
        float height = landscape ? 75.0f : 95.0f;
        try {
            // Each value is replaced only if it parses, so in portrait "80,abc" gives a width of
            // 80 but keeps the default height of 95.
            List<String> sizes = StringUtils.split(popupSizes, new String[]{","});
            width = Float.parseFloat(sizes.get(landscape ? 2 : 0));
            height = Float.parseFloat(sizes.get(landscape ? 3 : 1));
        } catch (Exception e) {
            // the defaults above
        }
        // In landscape the width is measured against the long side; in portrait "85,95,95,75"
        // gives 85% of the short side by 95% of the long side.
        window.setLayout(landscape ? metrics.toLongSidePercent(width) : metrics.toShortSidePercent(width),
                landscape ? metrics.toShortSidePercent(height) : metrics.toLongSidePercent(height));
    }
}
