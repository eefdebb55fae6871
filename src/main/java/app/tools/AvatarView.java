/*
 * An avatar image view that draws a stroked border and shows whichever drawable the shared
 * registry ImageCache currently names. loadAvatar adds the view to that instance's list and sets
 * the current image. ImageCache.applyDrawable later walks the list to push a new image, and
 * detaching takes the view out again. The attached flag keeps the view from being listed twice.
 */
package app.tools;

import android.content.Context;
import android.graphics.Paint;

import java.util.List;

public final class AvatarView extends CircleSpinnerView implements Marker3 {
    public boolean attached = false;
    public String avatarFilename;

    public AvatarView(Context context) {
        super(context);
        paint = new Paint();
        paint.setColor(ColorRegistry.parseColorKey("main"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        // paint and border are inherited fields; the paint starts in the "main" registry colour
        // and strokes rather than fills.
        border = LineThickness.SUPER_THICK;
    }

    public final void loadAvatar() {
        // register once so avatar changes are pushed to this view
        if (!attached) {
            ((List) ImageCache.getInstance(getContext()).cacheStorage).add(this);
            attached = true;
        }
        // In the registry instance this field holds the current avatar name; when it is null the
        // view keeps its existing image.
        String idString = (String) ImageCache.getInstance(getContext()).cacheIndex;
        if(idString != null) {
            Context thisContext = this.getContext();
            setImageResource(thisContext.getResources().getIdentifier(idString, "drawable", thisContext.getPackageName()));
        }
    }
    public void setBorderColor(int color) {
        // invalidate() forces a redraw so the new border colour shows at once.
        paint.setColor(color);
        invalidate();
    }

    public String getAvatarFilename() {
        return avatarFilename;
    }

    public void setAvatarFilename(String avatarFilename) {
        this.avatarFilename = avatarFilename;
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the view from the shared list, so later avatar changes no longer reach it until
        // loadAvatar registers it again.
        if (attached) {
            ((List) ImageCache.getInstance(getContext()).cacheStorage).remove(this);
            attached = false;
        }
    }
}
