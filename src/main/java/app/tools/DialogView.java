package app.tools;

import android.content.Context;

/** A white panel inside an activity, its height a percentage of the screen, shown and hidden in place. */
public final class DialogView extends RoundedLinearLayout {
    public boolean shown = true;

    public DialogView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public DialogView(Context context, float heightPercent) {
        this(context);
        setHeightPercentage(heightPercent);
    }

    /** heightPercent of the long side in portrait, of the short side in landscape. */
    public void setOrientationAwareHeight(float heightPercent) {
        ScreenMetrics metrics = ScreenMetrics.getInstance(getContext());
        int height = ScreenMetrics.isLandscape(getContext()) ? metrics.toShortSidePercent(heightPercent) : metrics.toLongSidePercent(heightPercent);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height));
    }

    /** heightPercent of the long side. */
    public void setHeightPercentage(float heightPercent) {
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, ScreenMetrics.getInstance(getContext()).toLongSidePercent(heightPercent)));
    }

    public void hide() {
        shown = false;
        post(new VisibilityRunnable(this, 0));
    }

    public void show() {
        shown = true;
        post(new VisibilityRunnable(this, 1));
    }

    public void toggle() {
        if (shown) {
            hide();
        } else {
            show();
        }
    }
}
