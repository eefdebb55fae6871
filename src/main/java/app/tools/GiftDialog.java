/*
 * Builds and shows a dialog that reports the result of a gift request: a success or error mark, a
 * bold title, an HTML message and one button, all taken from the GiftResponse and button text
 * passed to the constructor. contentView puts these views together in a white, rounded vertical
 * layout. When the status is "success", it also clears the prize on the current Shortcut state.
 * onStart then makes the window background transparent, centres the window and sizes it to the
 * content.
 */
package app.tools;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvatix.forest_match_premium.R;
import com.gameanalytics.tools.view.activity.CGActivity;


public final class GiftDialog extends ContentDialog {
  public final String okBtnText;
  public final Activity activity;
  public final GiftResponse giftResponse;

  /**
   * Each argument is checked for null before anything is stored, so contentView can read all three
   * fields without null checks.
   */
  public GiftDialog(CGActivity activity, GiftResponse giftResponse, String okBtnText) {
    super(activity);
    Preconditions.checkParameterNotNull(activity, "activity");
    Preconditions.checkParameterNotNull(giftResponse, "giftResponse");
    Preconditions.checkParameterNotNull(okBtnText, "okBtnText");
    this.activity = activity;
    this.giftResponse = giftResponse;
    this.okBtnText = okBtnText;
  }

  @Override
  public View contentView() {
    RoundedLinearLayout dialog = new RoundedLinearLayout(getContext());
    // Sizes here come from ScreenMetrics as percentages of the screen's short side, so padding and
    // margins scale with the device rather than being fixed pixels.
    int padding = ScreenMetrics.getInstance(getContext()).toShortSidePercent(4);
    dialog.setPadding(padding, padding, padding, padding);
    dialog.setBackgroundColor(Color.WHITE);
    dialog.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    dialog.setOrientation(LinearLayout.VERTICAL);
    // The corner radius is a raw 65 pixels and does not scale with screen size, unlike the padding
    // above.
    dialog.setCornerRadius(65.0f);
    View contentView = new LinearLayout(getContext());
    ((LinearLayout) contentView).setOrientation(LinearLayout.VERTICAL);
    RoundedImageView image = new RoundedImageView(getContext());

    GiftResponse giftResponse = this.giftResponse;
    // Only the exact status "success" shows the success mark; any other value, in any other case
    // or spelling, falls through to the error mark.
    if (Preconditions.areEqual(giftResponse.status, "success")) {
      image.setImageResource(R.drawable.ing_wrapper_succes_mark);
      // This is a side effect of building the view, not of pressing the button: each time
      // contentView runs for a successful response, the stored prize is cleared and the state is
      // written back.
      Shortcut us = ShortcutState.getCurrent();
      Preconditions.checkExpressionValueNotNull(us, "us");
      us.prize = null;
      ShortcutState.setCurrent(us);
    } else {
      image.setImageResource(R.drawable.ing_wrapper_error_mark);
    }
    // The mark is a square whose sides are 20% of the short side, with 3% margins above and below
    // it, centred horizontally.
    LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
        ScreenMetrics.getInstance(getContext()).toShortSidePercentAlt(20),
        ScreenMetrics.getInstance(getContext()).toShortSidePercentAlt(20));
    int imageMargin = ScreenMetrics.getInstance(getContext()).toShortSidePercent(3);
    imageParams.setMargins(0, imageMargin, 0, imageMargin);
    imageParams.gravity = Gravity.CENTER_HORIZONTAL;
    image.setLayoutParams(imageParams);
    ((LinearLayout) contentView).addView(image);
    LinearLayout.LayoutParams contentViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    int contentMargin = ScreenMetrics.getInstance(getContext()).toShortSidePercent(1);
    contentViewParams.setMargins(contentMargin, contentMargin, contentMargin, contentMargin);
    ((LinearLayout) contentView).setLayoutParams(contentViewParams);

    View title = new StyledTextView(getContext());
    ((TextView) title).setText(giftResponse.title);
    // alignTextStart is called only on API 17 and newer; on older devices the title keeps the
    // centre gravity set below.
    if (Build.VERSION.SDK_INT >= 17) {
      SettingsUtils.alignTextStart(title);
    }
    ((TextView) title).setTextSize(20.0f);
    ((StyledTextView) title).boldText();
    LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    titleParams.gravity = Gravity.START;
    titleParams.setMargins(0, ScreenMetrics.getInstance(getContext()).toShortSidePercentAlt(1), 0, 0);
    ((TextView) title).setGravity(Gravity.CENTER_HORIZONTAL);
    ((TextView) title).setTextColor(Color.BLACK);
    // These message params are made here but are only applied to the message view further down.
    LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    messageParams.gravity = Gravity.START;
    messageParams.setMargins(0, ScreenMetrics.getInstance(getContext()).toShortSidePercentAlt(3), 0, 0);
    ((TextView) title).setLayoutParams(titleParams);
    ((LinearLayout) contentView).addView(title);

    View message = new StyledTextView(getContext());
    ((TextView) message).setGravity(Gravity.CENTER_HORIZONTAL);
    String messageHtml = giftResponse.message;
    // From API 24 the message goes through ServiceHtmlUtils; older devices use the single-argument
    // Html.fromHtml, because the overload that takes flags only exists from API 24.
    if (Build.VERSION.SDK_INT >= 24) {
      ((TextView) message).setText(ServiceHtmlUtils.htmlToSpanned(messageHtml));
    } else {
      ((TextView) message).setText(Html.fromHtml(messageHtml));
    }
    ((TextView) message).setTextSize(16);
    if (Build.VERSION.SDK_INT >= 17) {
      SettingsUtils.alignTextStart(message);
    }
    ((TextView) message).setLayoutParams(messageParams);
    ((TextView) message).setTextColor(Color.BLACK);
    ((LinearLayout) contentView).addView(message);

    // The image, title and message sit in one inner layout. The button is added to the outer
    // layout after it, so the button always comes last, below the text.
    dialog.addView(contentView);
    Button okButton = new Button(getContext());
    LinearLayout.LayoutParams okButtonParams = new LinearLayout.LayoutParams(
        ScreenMetrics.getInstance(getContext()).toShortSidePercent(40),
        ScreenMetrics.getInstance(getContext()).toShortSidePercent(12));
    okButtonParams.setMargins(
        0, ScreenMetrics.getInstance(getContext()).toShortSidePercent(4), 0,
        ScreenMetrics.getInstance(getContext()).toShortSidePercent(6));
    okButtonParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
    okButton.setLayoutParams(okButtonParams);

    GradientDrawable okButtonBackground = new GradientDrawable();
    okButtonBackground.setCornerRadius(45.0f);
    // The button fill comes from the "main" colour key in ColorRegistry, so it follows the shared
    // theme colours.
    okButtonBackground.setColor(ColorRegistry.parseColorKey("main"));
    okButtonBackground.setOrientation(
        GradientDrawable.Orientation.LEFT_RIGHT);
    okButton.setBackground(okButtonBackground);
    okButton.setText(okBtnText);
    okButton.setTextSize(15.0f);
    okButton.setTextColor(Color.WHITE);
    okButton.setAllCaps(false);
    // The listener gets this dialog and the code 3, which chooses what it does when the button is
    // tapped.
    okButton.setOnClickListener(new ButtonClickListener(3, this));

    dialog.addView(okButton);
    return dialog;
  }

  @Override
  public void onStart() {
    // The base class onStart runs first, so the window settings below are applied on top of what
    // it sets up.
    super.onStart();

    Window window = getWindow();
    if (window != null) {
      // A transparent window background lets the rounded corners of the white content layout show,
      // instead of a rectangular window frame behind them.
      window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    // If there is still no window at this point, an exception is thrown instead of carrying on.
    Window window1 = getWindow();
    if (window1 == null) {
      Preconditions.throwNpe();
      throw null;
    }

    Preconditions.checkNotNull(window1);
    Window window2 = getWindow();
    if (window2 != null) {
      window2.setGravity(Gravity.CENTER);
      // The window is 95% of the short side wide, wraps its content in height, and is centred
      // on screen.
      window2.setLayout(ScreenMetrics.getInstance(window2.getContext()).toShortSidePercentAlt(95), WindowManager.LayoutParams.WRAP_CONTENT);
    }
  }
}
