/*
 * Builds and attaches the activity's pulsing gift button, or hides an existing one, depending on
 * whether the model has a prize. A kind of 0 only reposts a copy of itself with kind 1 to the
 * activity's UI thread, so the view work runs there. Any other kind does the building or hiding
 * directly. When prize is null, the stored giftButton, if any, is set to GONE and nothing is
 * added. Otherwise a new RoundedLinearLayout replaces activity.giftButton, gets an icon, a label
 * and a click listener built from the same model, and is appended to container.
 */
package app.tools;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dalvatix.forest_match_premium.R;
import com.gameanalytics.tools.view.activity.AvatarActivity;


public final class AvatarButtonTask implements Runnable {
    /**
     * Value 0 means hop to the UI thread first. Every other value does the view work on whatever
     * thread runs this task.
     */
    public final int kind;
    public final AvatarActivity activity;
    public final RelativeLayout container;
    public final Shortcut model;

    public AvatarButtonTask(AvatarActivity avatarActivity, Shortcut user, RelativeLayout relativeLayout, int kind) {
        this.kind = kind;
        this.activity = avatarActivity;
        this.model = user;
        this.container = relativeLayout;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                // The new task keeps the same activity, model and container, so only the thread
                // changes. Its kind of 1 falls into the default branch when the UI thread runs it.
                this.activity.runOnUiThread(new AvatarButtonTask(this.activity, this.model, this.container, 1));
                return;
            default:
                // Without a prize the method returns before touching container, so no new button
                // is created.
                if (this.model.prize == null) {
                    View view = this.activity.giftButton;
                    if (view != null) {
                        view.setVisibility(View.GONE);
                        return;
                    }
                    return;
                }
                // The activity field is overwritten with the new view, so a later run with a null
                // prize hides this button rather than an older one.
                this.activity.giftButton = new RoundedLinearLayout(this.activity);
                // Padding on all four sides comes from ScreenMetrics.toShortSidePercentAlt(2.0f).
                // The icon size and end gaps below use the same helper with 4.6f and 1.0f.
                int shortSidePercentAlt = ScreenMetrics.getInstance(this.activity).toShortSidePercentAlt(2.0f);
                this.activity.giftButton.setPadding(shortSidePercentAlt, shortSidePercentAlt, shortSidePercentAlt, shortSidePercentAlt);
                RoundedLinearLayout roundedLinearLayout = this.activity.giftButton;
                // Pulses between two colors every 1000 ms, repeating forever and reversing
                // each cycle. ArgbEvaluator interpolates each color channel separately, not
                // the packed int.
                ObjectAnimator ofInt = ObjectAnimator.ofInt(roundedLinearLayout, "backgroundColor", new int[]{ColorRegistry.parseColorKey("mildBlack"), ColorRegistry.parseColorKey("buttonFlash")});
                ofInt.setDuration(1000L);
                ofInt.setEvaluator(new ArgbEvaluator());
                ofInt.setRepeatCount(ValueAnimator.INFINITE);
                ofInt.setRepeatMode(ValueAnimator.REVERSE);
                ofInt.start();
                this.activity.giftButton.setOrientation(LinearLayout.HORIZONTAL);
                PngImageView pngImageView = new PngImageView(this.activity);
                pngImageView.setImageResource(R.drawable.ing_wrapper_my_reward);
                pngImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                pngImageView.setPadding(0, 0, ScreenMetrics.getInstance(this.activity).toShortSidePercentAlt(1.0f), 0);
                // The icon is square, because width and height are both computed from 4.6f.
                pngImageView.setLayoutParams(new LinearLayout.LayoutParams(ScreenMetrics.getInstance(this.activity).toShortSidePercentAlt(4.6f), ScreenMetrics.getInstance(this.activity).toShortSidePercentAlt(4.6f)));
                this.activity.giftButton.addView(pngImageView);
                StyledTextView styledTextView = new StyledTextView(this.activity);
                styledTextView.setText(ColorRegistry.lookupString("giftFlashButtonText"));
                styledTextView.setTextSize(12);
                styledTextView.boldText();
                styledTextView.setTextColor(Color.WHITE);
                styledTextView.setPadding(0, 0, ScreenMetrics.getInstance(this.activity).toShortSidePercentAlt(1.0f), 0);
                this.activity.giftButton.addView(styledTextView);
                // Wraps content in both directions. ALIGN_PARENT_END exists only from API 17.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                if (Build.VERSION.SDK_INT >= 17) {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
                }
                this.activity.giftButton.setLayoutParams(layoutParams);
                // The listener gets kind 0 and the same model, so it acts on the prize this button
                // was built for.
                this.activity.giftButton.setOnClickListener(new MenuClickListener(this.activity, this.model, 0));
                this.container.addView(this.activity.giftButton);
                return;
        }
    }
}
