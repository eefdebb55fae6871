/*
 * Builds a prize dialog's content as one vertical column: a header with a remotely loaded image
 * and a close button, a bold title, an HTML description, and a claim button. onStart then makes
 * the window transparent, centers it, and sizes it from screen-relative percentages. The landscape
 * background and window size are used only when the device is in landscape and the caller passed
 * isLandscape as true. In every other case, the portrait variants apply. The two buttons share the
 * DialogClickListener type, bound to this dialog, and are told apart by the selector 1 for close
 * and 0 for claim.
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
import android.widget.RelativeLayout;

import com.dalvatix.forest_match_premium.R;


public final class PrizeDialog extends ContentDialog {
    public final String titleText;
    public final String descriptionText;
    public final String imageUrl;
    public final boolean isLandscape;

    /**
     * Context and all three strings are checked for null before any field is set; isLandscape only
     * requests landscape and takes effect only on a landscape screen.
     */
    public PrizeDialog(Context context, String titleText, String descriptionText, String imageUrl, boolean isLandscape) {
        super(context);
        Preconditions.checkNotNullParameter(context, "context");
        Preconditions.checkNotNullParameter(titleText, "titleText");
        Preconditions.checkNotNullParameter(descriptionText, "descriptionText");
        Preconditions.checkNotNullParameter(imageUrl, "imageUrl");
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.imageUrl = imageUrl;
        this.isLandscape = isLandscape;
    }

    @Override
    public final View contentView() {
        ImageBackgroundView background = new ImageBackgroundView(getContext());
        int padding = ScreenMetrics.getInstance(getContext()).toShortSidePercent(4.0F);
        background.setPadding(padding, padding, padding, padding);
        // Example: a landscape device with isLandscape false still gets the portrait drawable,
        // because both conditions must hold.
        background.setBackgroundResource(ScreenMetrics.isLandscape(getContext()) && isLandscape ? R.drawable.ing_wrapper_claim_gift_bottom_landscape : R.drawable.ing_wrapper_claim_gift_bottom_portrait);
        // -1 and -2 are the Android values for MATCH_PARENT and WRAP_CONTENT, so the column fills
        // the width and wraps its height.
        background.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        background.setOrientation(LinearLayout.VERTICAL);
        background.setCornerRadius(70.0F);
        CircleSpinnerView closeButton = new CircleSpinnerView(getContext());
        closeButton.setImageResource(R.drawable.ing_wrapper_close_btn);
        // Selector 1 marks the close action, as opposed to 0 on the claim button below.
        closeButton.setOnClickListener(new DialogClickListener(this, 1));
        CircleSpinnerView gameImageView = new CircleSpinnerView(getContext());
        // Loading of imageUrl starts here, before the view is attached to any parent.
        gameImageView.startLoading(imageUrl);
        // The image is a square with each side 38 percent of the short screen side, centered
        // horizontally at the top of the header.
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(ScreenMetrics.getInstance(getContext()).toShortSidePercent(38.0F), ScreenMetrics.getInstance(getContext()).toShortSidePercent(38.0F));
        imageParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        imageParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        gameImageView.setLayoutParams(imageParams);
        RelativeLayout headerLayout = new RelativeLayout(getContext());
        headerLayout.addView(gameImageView);
        // The close button is a square with each side 7 percent of the short screen side.
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(ScreenMetrics.getInstance(getContext()).toShortSidePercent(7.0F), ScreenMetrics.getInstance(getContext()).toShortSidePercent(7.0F));
        // The close button is pinned to the top-right corner over the image.
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        // FIT_END scales the icon to fit and aligns it to the bottom-right of the button's bounds.
        closeButton.setScaleType(ImageView.ScaleType.FIT_END);
        closeButton.setLayoutParams(closeParams);
        headerLayout.addView(closeButton);
        headerLayout.setPadding(ScreenMetrics.getInstance(getContext()).toShortSidePercentAlt(2.0F), 0, ScreenMetrics.getInstance(getContext()).toShortSidePercentAlt(2.0F), 0);
        LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(-1, -2);
        headerParams.setMargins(0, 0, 0, ScreenMetrics.getInstance(getContext()).toShortSidePercent(1.0F));
        headerLayout.setLayoutParams(headerParams);
        background.addView(headerLayout);
        StyledTextView titleView = new StyledTextView(getContext());
        titleView.setText(titleText);
        titleView.setTextSize(18.0F);
        titleView.boldText();
        // The start-alignment helper runs only on API 17 or higher; on older versions, only the
        // gravity below positions the text.
        if (Build.VERSION.SDK_INT >= 17) {
            SettingsUtils.alignTextStart(titleView);
        }
        titleView.setGravity(Gravity.CENTER_HORIZONTAL);
        titleView.setTextColor(ColorRegistry.parseColorKey("mildBlack"));
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(-1, -2);
        titleParams.setMargins(ScreenMetrics.getInstance(getContext()).toShortSidePercentAlt(1.0F), ScreenMetrics.getInstance(getContext()).toLongSidePercent(1.0F), ScreenMetrics.getInstance(getContext()).toShortSidePercentAlt(1.0F), ScreenMetrics.getInstance(getContext()).toLongSidePercent(1.0F));
        titleView.setLayoutParams(titleParams);
        background.addView(titleView);
        StyledTextView descriptionView = new StyledTextView(getContext());
        String description = descriptionText;
        // The description is treated as HTML: API 24 and higher go through the helper, while older
        // versions use the single-argument Html.fromHtml.
        descriptionView.setText(Build.VERSION.SDK_INT >= 24 ? ServiceHtmlUtils.htmlToSpanned(description) : Html.fromHtml(description));
        if (Build.VERSION.SDK_INT >= 17) {
            SettingsUtils.alignTextStart(descriptionView);
        }
        descriptionView.setGravity(Gravity.CENTER_HORIZONTAL);
        descriptionView.setPadding(ScreenMetrics.getInstance(getContext()).toShortSidePercentAlt(1.0F), ScreenMetrics.getInstance(getContext()).toLongSidePercent(1.0F), ScreenMetrics.getInstance(getContext()).toShortSidePercentAlt(1.0F), ScreenMetrics.getInstance(getContext()).toLongSidePercent(1.0F));
        // setTextSize with a plain number uses sp units, so 16 here and 18 for the title scale
        // with the user's font setting.
        descriptionView.setTextSize(16);
        descriptionView.setTextColor(ColorRegistry.parseColorKey("mildBlack"));
        background.addView(descriptionView);
        Button claimButton = new Button(getContext());
        // The button is 60 percent of the short side wide and 15 percent tall, with a 4 percent
        // margin on each side.
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(ScreenMetrics.getInstance(getContext()).toShortSidePercent(60.0F), ScreenMetrics.getInstance(getContext()).toShortSidePercent(15.0F));
        buttonParams.setMargins(ScreenMetrics.getInstance(getContext()).toShortSidePercent(4.0F), ScreenMetrics.getInstance(getContext()).toShortSidePercent(4.0F), ScreenMetrics.getInstance(getContext()).toShortSidePercent(4.0F), ScreenMetrics.getInstance(getContext()).toShortSidePercent(4.0F));
        buttonParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        claimButton.setLayoutParams(buttonParams);
        GradientDrawable buttonBackground = new GradientDrawable();
        buttonBackground.setCornerRadius(45.0F);
        buttonBackground.setColor(ColorRegistry.parseColorKey("main"));
        buttonBackground.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        claimButton.setBackground(buttonBackground);
        claimButton.setText(ColorRegistry.lookupString("prizeButtonText"));
        // Turning off all-caps keeps the looked-up label in its stored case instead of the button
        // style's default uppercase.
        claimButton.setAllCaps(false);
        claimButton.setTextSize(15.0F);
        claimButton.setTextColor(Color.WHITE);
        // Selector 0 marks the claim action.
        claimButton.setOnClickListener(new DialogClickListener(this, 0));
        background.addView(claimButton);
        return background;
    }

    @Override
    public final void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            // A transparent window background lets the rounded corners of the content background
            // show through.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Unlike the null checks around it, a missing window here ends onStart with a
        // NullPointerException, because throw null raises one even if throwNpe returns.
        Window window1 = getWindow();
        if (window1 == null) {
            Preconditions.throwNpe();
            throw null;
        }
        Preconditions.checkNotNull(window1);
        Window window2 = getWindow();
        if (window2 != null) {
            window2.setGravity(Gravity.CENTER);
            int width;
            int height;
            // Landscape with the flag set gives a width of 75 percent of the long side and a
            // height of 95 percent of the short side. Otherwise, the width is 95 percent of the
            // short side and the height is 65 percent of the long side.
            if (ScreenMetrics.isLandscape(window2.getContext()) && isLandscape) {
                width = ScreenMetrics.getInstance(window2.getContext()).toLongSidePercent(75.0F);
                height = ScreenMetrics.getInstance(window2.getContext()).toShortSidePercentAlt(95.0F);
            } else {
                width = ScreenMetrics.getInstance(window2.getContext()).toShortSidePercentAlt(95.0F);
                height = ScreenMetrics.getInstance(window2.getContext()).toLongSidePercent(65.0F);
            }
            window2.setLayout(width, height);
        }
    }
}
