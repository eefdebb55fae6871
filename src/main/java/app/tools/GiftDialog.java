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


/**
 * Dialog showing the result of a gift claim: a success or error mark, the response title, its HTML
 * message, and one button whose label the caller supplies.
 */
public final class GiftDialog extends ContentDialog {
  public final String okBtnText;
  public final Activity activity;
  public final GiftResponse giftResponse;

  /**
   * All three arguments are required; a null one fails its precondition check before any field is
   * assigned.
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
    // Sizes here are percentages of the screen's short side, so the card scales with the device; 4
    // gives 4% padding on every edge.
    int padding = ScreenMetrics.getInstance(getContext()).toShortSidePercent(4);
    dialog.setPadding(padding, padding, padding, padding);
    dialog.setBackgroundColor(Color.WHITE);
    dialog.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    dialog.setOrientation(LinearLayout.VERTICAL);
    dialog.setCornerRadius(65.0f);
    View contentView = new LinearLayout(getContext());
    ((LinearLayout) contentView).setOrientation(LinearLayout.VERTICAL);
    RoundedImageView image = new RoundedImageView(getContext());

    GiftResponse giftResponse = this.giftResponse;
    // Only a status of exactly "success" clears the stored pending gift; any other status leaves
    // it in place. The state is written while the view is built, so every rebuild repeats the
    // write.
    if (Preconditions.areEqual(giftResponse.status, "success")) {
      image.setImageResource(R.drawable.ing_wrapper_succes_mark);
      Shortcut us = ShortcutState.getCurrent();
      Preconditions.checkExpressionValueNotNull(us, "us");
      us.prize = null;
      ShortcutState.setCurrent(us);
    } else {
      image.setImageResource(R.drawable.ing_wrapper_error_mark);
    }
    // The mark is a square 20% of the short side, with 3% margin above and below.
    LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
        ScreenMetrics.getInstance(getContext()).toShortSidePercentAlt(20),
        ScreenMetrics.getInstance(getContext()).toShortSidePercentAlt(20));
    int _rounder_padding = ScreenMetrics.getInstance(getContext()).toShortSidePercent(3);
    imageParams.setMargins(0, _rounder_padding, 0, _rounder_padding);
    imageParams.gravity = Gravity.CENTER_HORIZONTAL;
    image.setLayoutParams(imageParams);
    ((LinearLayout) contentView).addView(image);
    LinearLayout.LayoutParams contentViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    int _rounder_padding_0 = ScreenMetrics.getInstance(getContext()).toShortSidePercent(1);
    contentViewParams.setMargins(_rounder_padding_0, _rounder_padding_0, _rounder_padding_0, _rounder_padding_0);
    ((LinearLayout) contentView).setLayoutParams(contentViewParams);

    View title = new StyledTextView(getContext());
    ((TextView) title).setText(giftResponse.title);
    // alignTextStart is only called on API 17 and later, where start/end text alignment exists.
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
    LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    messageParams.gravity = Gravity.START;
    messageParams.setMargins(0, ScreenMetrics.getInstance(getContext()).toShortSidePercentAlt(3), 0, 0);
    ((TextView) title).setLayoutParams(titleParams);
    ((LinearLayout) contentView).addView(title);

    View message = new StyledTextView(getContext());
    ((TextView) message).setGravity(Gravity.CENTER_HORIZONTAL);
    String message_body = giftResponse.message;
    // From API 24 the message goes through ServiceHtmlUtils; older versions use the one-argument
    // Html.fromHtml, which API 24 deprecates.
    if (Build.VERSION.SDK_INT >= 24) {
      ((TextView) message).setText(ServiceHtmlUtils.htmlToSpanned(message_body));
    } else {
      ((TextView) message).setText(Html.fromHtml(message_body));
    }
    ((TextView) message).setTextSize(16);
    if (Build.VERSION.SDK_INT >= 17) {
      SettingsUtils.alignTextStart(message);
    }
    ((TextView) message).setLayoutParams(messageParams);
    ((TextView) message).setTextColor(Color.BLACK);
    ((LinearLayout) contentView).addView(message);

    dialog.addView(contentView);
    View _ov_okBtn = new Button(getContext());
    // The button is 40% by 12% of the short side, with 4% above and 6% below.
    LinearLayout.LayoutParams _ov_okBtnParams = new LinearLayout.LayoutParams(
        ScreenMetrics.getInstance(getContext()).toShortSidePercent(40),
        ScreenMetrics.getInstance(getContext()).toShortSidePercent(12));
    _ov_okBtnParams.setMargins(
        0, ScreenMetrics.getInstance(getContext()).toShortSidePercent(4), 0,
        ScreenMetrics.getInstance(getContext()).toShortSidePercent(6));
    _ov_okBtnParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
    ((Button) _ov_okBtn).setLayoutParams(_ov_okBtnParams);

    GradientDrawable _ov_okBtnLowQualityShapeDrawable = new GradientDrawable();
    _ov_okBtnLowQualityShapeDrawable.setCornerRadius(45.0f);
    _ov_okBtnLowQualityShapeDrawable.setColor(ColorRegistry.parseColorKey("main"));
    _ov_okBtnLowQualityShapeDrawable.setOrientation(
        GradientDrawable.Orientation.LEFT_RIGHT);
    ((Button) _ov_okBtn).setBackground(_ov_okBtnLowQualityShapeDrawable);
    ((Button) _ov_okBtn).setText(okBtnText);
    ((Button) _ov_okBtn).setTextSize(15.0f);
    ((Button) _ov_okBtn).setTextColor(Color.WHITE);
    ((Button) _ov_okBtn).setAllCaps(false);
    ((Button) _ov_okBtn).setOnClickListener(new ButtonClickListener(3, this));

    dialog.addView(_ov_okBtn);
    return dialog;
  }

  @Override
  public void onStart() {
    super.onStart();

    // Clearing the window's default background leaves only the rounded white card visible.
    Window window = getWindow();
    if (window != null) {
      window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    // A missing window is a hard failure: if throwNpe returns, throw null still raises a
    // NullPointerException.
    Window _ov_win = getWindow();
    if (_ov_win == null) {
      Preconditions.throwNpe();
      throw null;
    }

    Preconditions.checkNotNull(_ov_win);
    Window window_0 = getWindow();
    if (window_0 != null) {
      window_0.setGravity(Gravity.CENTER);
      // The window is 95% of the short side wide, wraps its content in height, and is centred
      // on screen.
      window_0.setLayout(ScreenMetrics.getInstance(window_0.getContext()).toShortSidePercentAlt(95), WindowManager.LayoutParams.WRAP_CONTENT);
    }
  }
}
