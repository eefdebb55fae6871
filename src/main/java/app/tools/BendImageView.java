/*
 * Draws an image clipped to a rounded rectangle and can show a spinning placeholder while an image
 * loads in the background. startLoadingAnimation sets the spinner drawable, starts a combined
 * rotate and scale animation on the view, then passes the view and the url to
 * JsonParser.loadImageInBackground. onDraw clips every frame to cornerRadius, and setCornerRadius
 * changes that radius and asks for a redraw.
 */
package app.tools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.dalvatix.forest_match_premium.R;

import java.util.Random;

public final class BendImageView extends ImageView {
    /**
     * Radius in pixels, used for both the x and y radii of the clip. Writing this public field
     * directly skips the invalidate that setCornerRadius does, so the new value shows only on the
     * next redraw.
     */
    public float cornerRadius = 30.0f;

    public BendImageView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public final void startLoadingAnimation(String url) {
        setImageResource(R.drawable.ing_wrapper_loading_spinner);

        // Pivots relative to the view, so 0.5 spins around the view centre. nextInt(401)
        // gives one turn in 800 to 1200 ms, so spinners do not turn in lockstep.
        Animation rotateAnim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnim.setDuration(new Random().nextInt(401) + 800);
        rotateAnim.setRepeatCount(Animation.INFINITE);
        rotateAnim.setInterpolator(new LinearInterpolator());

        // The start and end factors are both 0.5, so the spinner is held at half size around the
        // view centre for as long as the set runs.
        Animation scaleAnim = new ScaleAnimation(0.5f, 0.5f, 0.5f, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnim.setDuration(1000000);
        scaleAnim.setRepeatCount(Animation.INFINITE);

        AnimationSet animSet = new AnimationSet(true);
        animSet.addAnimation(rotateAnim);
        animSet.addAnimation(scaleAnim);
        startAnimation(animSet);

        JsonParams params = new JsonParams(9, this);
        JsonParser.loadImageInBackground(this, params, url);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        try {
            Path path = new Path();
            // The rect covers the whole view from (0,0). With a 200x100 view and a radius of 30,
            // each corner is cut by a 30-pixel arc.
            RectF rect = new RectF(0.0f, 0.0f, getWidth(), getHeight());

            float radius = this.cornerRadius;
            path.addRoundRect(rect, radius, radius, Path.Direction.CW);

            // Saving before clipPath and restoring to that count after super.onDraw keeps the
            // rounded clip from affecting later drawing on the same canvas.
            int saveCount = canvas.save();
            canvas.clipPath(path);
            super.onDraw(canvas);
            canvas.restoreToCount(saveCount);
        } catch (Exception e) {
            // A failure while clipping or drawing is only logged, so the draw pass keeps going
            // instead of crashing the view.
            Log.e("BendImage", e.toString());
        }
    }

    public void setCornerRadius(float radius) {
        this.cornerRadius = radius;
        invalidate();
    }
}
