/*
 * Image view that shows a spinning loading drawable while a remote image loads, and can clip its
 * content to a circle with a white outline. onSizeChanged rebuilds the circle path whenever the
 * size changes. onMeasure picks the stroke width from the border setting, and onDraw uses the path
 * and stroke only when the border is not NONE. startLoading hands a JsonParams of kind 10 to the
 * loader, and that callback's onBitmap clears the spinner animation once a bitmap arrives.
 */
package app.tools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.dalvatix.forest_match_premium.R;

import java.util.Random;

public class CircleSpinnerView extends PngImageView {

    public Paint paint;
    public LineThickness border;
    public Path path;

    public CircleSpinnerView(Context context) {
        super(context);
        border = LineThickness.NONE;
        path = new Path();
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
    }

    public final void startLoading(String url) {
        setImageResource(R.drawable.ing_wrapper_loading_spinner);
        setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        Animation rotation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // Each spinner gets a random period from 600 to 800 ms inclusive, because nextInt(201)
        // yields 0 to 200, so spinners started together drift apart.
        rotation.setDuration(600 + new Random().nextInt(201));
        rotation.setRepeatCount(Animation.INFINITE);
        rotation.setInterpolator(new LinearInterpolator());
        Animation animation = new ScaleAnimation(0.2f, 0.2f, 0.2f, 0.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(2000L);
        animation.setRepeatCount(Animation.INFINITE);
        AnimationSet animations = new AnimationSet(true);
        animations.addAnimation(rotation);
        animations.addAnimation(animation);
        startAnimation(animations);
        // Kind 10 routes the image callback to the default branch of JsonParams.onBitmap, which
        // stops this view's animation once a bitmap is delivered.
        JsonParser.loadImageInBackground(this, new JsonParams(10, this), url);
    }

    public final void setSize(int w, int h) {
        ViewGroup.LayoutParams layoutParams;
        // Existing params are edited in place so their subclass type and any margins are kept.
        // setLayoutParams is still called so that the change triggers a new layout.
        if (getLayoutParams() != null) {
            layoutParams = getLayoutParams();
            layoutParams.width = w;
            layoutParams.height = h;
        } else {
            layoutParams = new ViewGroup.LayoutParams(w, h);
        }
        setLayoutParams(layoutParams);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Outline providers exist only from API 21, so older devices keep the default outline.
        if (Build.VERSION.SDK_INT >= 21) {
            setOutlineProvider(new RoundOutlineProvider(w, h));
        }
        int r;
        // The radius is half the shorter side, so the circle fits inside the view. For 300x200 the
        // radius is 100 and the centre is (150, 100).
        if (w < h) {
            r = w / 2;
        } else {
            r = h / 2;
        }
        // The path is reset first so that a resize replaces the old circle instead of adding a
        // second one.
        path.reset();
        path.addCircle(w / 2.0f, h / 2.0f, r, Path.Direction.CCW);
        path.setFillType(Path.FillType.EVEN_ODD);
    }

    public void setShadow(int shadow) {
        // Elevation needs API 21, so on older versions this method does nothing.
        if (Build.VERSION.SDK_INT >= 21) {
            setElevation(shadow);
        }
    }

    public void setImageBorder(LineThickness border) {
        this.border = border;
        // Redraw so that onDraw checks the new border again to decide on clipping and the outline.
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // With no border the image is drawn unclipped, as a plain rectangle.
        if (LineThickness.NONE != border) {
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
        // The clip is still in force here, so only the half of the stroke inside the circle shows.
        // With a width of 8, about 4 px is visible.
        if (LineThickness.NONE != border) {
            canvas.drawPath(path, paint);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The stroke width is set only here, from the border's ordinal, so it takes effect from
        // the next measure pass. Ordinals 0 and 1 give 0 (Paint's hairline), 2 gives 4, 3 gives 8
        // and 4 gives 16. Any other ordinal keeps the previous width.
        switch (border.ordinal()) {
            case 0:
                paint.setStrokeWidth(0.0f);
                break;
            case 1:
                paint.setStrokeWidth(0.0f);
                break;
            case 2:
                paint.setStrokeWidth(4.0f);
                break;
            case 3:
                paint.setStrokeWidth(8.0f);
                break;
            case 4:
                paint.setStrokeWidth(16.0f);
                break;
        }
    }
}
