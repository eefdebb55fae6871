/*
 * Image view that crops its image to fill the view and clips the drawing to a rounded rectangle
 * covering its full bounds. The corner radius defaults to 30 and setCornerRadius changes it and
 * redraws.
 */
package app.tools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.Log;
import android.widget.ImageView;

public final class RoundedImageView extends PngImageView {

    public float cornerRadius = 7.5f * 4f;

    public RoundedImageView(Context context) {
        super(context);
        setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        try {
            Path path = new Path();
            RectF rect = new RectF(0, 0, getWidth(), getHeight());
            path.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
            // Saving and then restoring to this count keeps the clip from leaking into later
            // drawing on the same canvas.
            int clipRestoreCount = canvas.save();
            canvas.clipPath(path);
            super.onDraw(canvas);
            canvas.restoreToCount(clipRestoreCount);
        } catch (Exception e) {
            Log.e("BendImageSw", e.toString());
        }
    }

    public void setCornerRadius(float radius) {
        cornerRadius = radius;
        // invalidate makes the next onDraw build its path with the new radius.
        invalidate();
    }
}
