/*
 * Linear layout that clips both its own drawing and its children to a rounded rectangle. The clip
 * path is rebuilt whenever the size or the corner radius changes. draw and dispatchDraw both apply
 * the clip inside a save and restore pair, so it never outlives the call.
 */
package app.tools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.LinearLayout;

public class RoundedLinearLayout extends LinearLayout {

    public Paint paint;
    public float cornerRadius = 50f;
    public Path clipPath;
    public RectF bounds;

    public RoundedLinearLayout(Context context) {
        super(context);
        // A ViewGroup is marked as not drawing by default, and then its draw() can be skipped.
        // Clearing the flag lets the clipped draw() override run.
        setWillNotDraw(false);
        paint = new Paint();
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        clipPath = new Path();
        bounds = new RectF();
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Bounds cover the whole view, so the rounded corners sit exactly at its edges.
        bounds = new RectF(0.0f, 0.0f, w, h);
        clipPath.reset();
        clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        clipPath.close();
    }

    /**
     * Before the first size change, bounds is an empty RectF, so the path built here stays empty
     * until onSizeChanged rebuilds it with real bounds.
     */
    public void setCornerRadius(float radius) {
        cornerRadius = radius;
        clipPath.reset();
        clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        clipPath.close();
        invalidate();
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        int clipRestoreCount = canvas.save();
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(clipRestoreCount);
    }

    @Override
    public final void draw(Canvas canvas) {
        int clipRestoreCount = canvas.save();
        canvas.clipPath(clipPath);
        super.draw(canvas);
        canvas.restoreToCount(clipRestoreCount);
    }
}
