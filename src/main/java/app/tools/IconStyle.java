/*
 * Base for notification styles bound to a NotificationData builder, with helpers that render
 * drawable resources into bitmaps. setBuilder links the style and the builder both ways. Both
 * bitmap helpers read builder.context, so setBuilder must first be called with a non-null builder.
 * createIconBitmap loads a resource through IconCompat, sizes it, tints it if asked and draws it
 * into a new ARGB_8888 bitmap. createTintedBitmap uses it to make a background and paints a white
 * icon on top. Subclasses supply getClassName and apply, and may override the content-view hooks.
 */
package app.tools;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.graphics.drawable.IconCompat;

import com.dalvatix.forest_match_premium.R;

import java.io.InputStream;

public abstract class IconStyle {
    public CharSequence bigContentTitle;
    /**
     * Set only through setBuilder; both bitmap helpers read its context.
     */
    public NotificationData builder;
    public CharSequence summaryText;
    public boolean summaryTextSet = false;

    /**
     * With iconSize 0 the drawable's intrinsic width and height are used. Otherwise both sides
     * become iconSize, e.g. iconSize 48 gives a 48x48 bitmap whatever the drawable's proportions.
     * An iconColor of 0 means no tint.
     */
    public final Bitmap createIconBitmap(int iconResId, int iconColor, int iconSize) {
        Context context = builder.context;
        Resources resources = context.getResources();
        String packageName = context.getPackageName();
        // This runs after builder.context is read, so a null builder fails first with
        // NullPointerException, not with this message.
        if (iconResId == 0) {
            throw new IllegalArgumentException("Drawable resource ID must not be 0");
        }
        // A resource icon; checkResource re-resolves its id from its full name in case it has changed.
        IconCompat iconCompat = IconCompat.createWithResource(context, iconResId);
        iconCompat.checkResource(context);
        int intrinsicWidth;
        // On API 23+ the IconCompat is converted to a platform Icon and loaded from there; both
        // branches then size, tint and draw the same way.
        if (Build.VERSION.SDK_INT >= 23) {
            Drawable drawable = iconCompat.toIcon(context).loadDrawable(context);
            // The width must be taken before iconSize is overwritten with the height below,
            // because both tests read the same parameter.
            if (iconSize == 0) {
                intrinsicWidth = drawable.getIntrinsicWidth();
            } else {
                intrinsicWidth = iconSize;
            }
            if (iconSize == 0) {
                iconSize = drawable.getIntrinsicHeight();
            }
            Bitmap createBitmap = Bitmap.createBitmap(intrinsicWidth, iconSize, Bitmap.Config.ARGB_8888);
            drawable.setBounds(0, 0, intrinsicWidth, iconSize);
            if (iconColor != 0) {
                // mutate() keeps the filter off drawable state shared with other users of the
                // resource; SRC_IN paints iconColor over the drawable's opaque pixels only.
                drawable.mutate().setColorFilter(new PorterDuffColorFilter(iconColor, PorterDuff.Mode.SRC_IN));
            }
            drawable.draw(new Canvas(createBitmap));
            return createBitmap;
        }
        // Before API 23 IconCompat loads (and tints) the drawable itself.
        Drawable loadDrawable = iconCompat.loadDrawable(context);
        if (iconSize == 0) {
            intrinsicWidth = loadDrawable.getIntrinsicWidth();
        } else {
            intrinsicWidth = iconSize;
        }
        if (iconSize == 0) {
            iconSize = loadDrawable.getIntrinsicHeight();
        }
        Bitmap createBitmap2 = Bitmap.createBitmap(intrinsicWidth, iconSize, Bitmap.Config.ARGB_8888);
        loadDrawable.setBounds(0, 0, intrinsicWidth, iconSize);
        if (iconColor != 0) {
            loadDrawable.mutate().setColorFilter(new PorterDuffColorFilter(iconColor, PorterDuff.Mode.SRC_IN));
        }
        loadDrawable.draw(new Canvas(createBitmap2));
        return createBitmap2;
    }

    public abstract String getClassName();

    public abstract void apply(NotificationBuilder notificationBuilder);

    public void reset() {
    }

    /**
     * The field is reassigned only when the builder differs, so passing the same builder again
     * does not attach twice. Passing null clears the link without notifying the old builder.
     */
    public final void setBuilder(NotificationData newBuilder) {
        if (this.builder != newBuilder) {
            this.builder = newBuilder;
            if (newBuilder != null) {
                newBuilder.attach(this);
            }
        }
    }

    /**
     * Both view hooks return null here; subclasses override them to supply a RemoteViews.
     */
    public RemoteViews makeBigContentView() {
        return null;
    }

    public RemoteViews makeHeadsUpContentView() {
        return null;
    }

    /**
     * size is the side of the background bitmap and iconSize the side of the icon drawn onto it.
     */
    public final Bitmap createTintedBitmap(int iconResId, int size, int iconSize) {
        // The background is drawn untinted (color 0) at size x size, or at its own dimensions when
        // size is 0.
        Bitmap createIconBitmap = createIconBitmap(R.drawable.notification_icon_background, 0, size);
        Canvas canvas = new Canvas(createIconBitmap);
        // mutate() stops the white filter below from changing other uses of this drawable;
        // setFilterBitmap smooths the scaling into the bounds.
        Drawable mutate = builder.context.getResources().getDrawable(iconResId).mutate();
        mutate.setFilterBitmap(true);
        // draw the icon centred and white over the background
        int offset = (size - iconSize) / 2;
        // For size 40 and iconSize 24 the offset is 8 and the icon covers 8..32 on both axes. If
        // iconSize exceeds size the offset turns negative and the canvas clips the icon.
        mutate.setBounds(offset, offset, iconSize + offset, iconSize + offset);
        // SRC_ATOP keeps the icon's alpha shape and replaces its color.
        mutate.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP));
        mutate.draw(canvas);
        return createIconBitmap;
    }
}
