/*
 * Gives a view its outline through CompatHelper.setOvalOutline, using the stored radius and the
 * stored height enlarged by 5 percent.
 */
package app.tools;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

public final class RoundOutlineProvider extends ViewOutlineProvider {
    public final int height;
    public final int radius;

    public RoundOutlineProvider(int radius, int height) {
        super();
        this.radius = radius;
        this.height = height;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        // The result is truncated after scaling. A height of 100 becomes 105, and 99 becomes 103
        // (from 103.95).
        int scaledHeight = (int) (((double) this.height) * 1.05);
        CompatHelper.setOvalOutline(outline, this.radius, scaledHeight);
    }
}
