package app.tools;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.graphics.drawable.IconCompat;

import java.io.InputStream;

/**
 * Base for notification styles holding a title, summary text and the NotificationData they are
 * attached to. Subclasses supply the class name and how they apply themselves to a builder.
 */
public abstract class IconStyle {
    public CharSequence bigContentTitle;
    public NotificationData builder;
    public CharSequence summaryText;
    public boolean summaryTextSet = false;

    /**
     * Renders a drawable resource into a new ARGB_8888 bitmap. An iconSize of 0 uses the
     * drawable's intrinsic width and height, and any other value gives a square of that side. An
     * iconColor of 0 keeps the drawable's colors. Requires builder to be set.
     */
    public final Bitmap createIconBitmap(int iconResId, int iconColor, int iconSize) {
        Context context = builder.context;
        Resources resources = context.getResources();
        String packageName = context.getPackageName();
        // Checked before the IconCompat is built, so a zero id fails at once instead of during
        // drawable loading.
        if (iconResId == 0) {
            throw new IllegalArgumentException("Drawable resource ID must not be 0");
        }
        // Type 2 marks a resource icon, which the name re-resolution and the switch below rely on.
        IconCompat iconCompat = new IconCompat(2);
        iconCompat.mInt1 = iconResId;
        if (resources != null) {
            try {
                iconCompat.mObj1 = resources.getResourceName(iconResId);
            } catch (Resources.NotFoundException e) {
                // An id missing from this app's resources is rejected here, before any drawing.
                throw new IllegalArgumentException("Icon resource cannot be found");
            }
        } else {
            iconCompat.mObj1 = packageName;
        }
        iconCompat.mString1 = packageName;
        // Re-resolve the resource id from its full name in case it has changed
        if (iconCompat.mType == 2) {
            Object resourceName = iconCompat.mObj1;
            if (resourceName != null) {
                String fullName = (String) resourceName;
                // mObj1 holds "package:type/entry", or the bare package name when resources were
                // null; the bare name has no colon and skips re-resolution.
                if (fullName.contains(":")) {
                    // For example, "pkg:drawable/icon" gives package "pkg", type "drawable" and
                    // entry "icon".
                    String typeAndEntry = fullName.split(":", -1)[1];
                    String resourceType = typeAndEntry.split("/", -1)[0];
                    String resourceEntry = typeAndEntry.split("/", -1)[1];
                    String resourcePackage = fullName.split(":", -1)[0];
                    // An entry with this fixed name cannot be found by name, so its id is kept.
                    if ("0_resource_name_obfuscated".equals(resourceEntry)) {
                        Log.i("IconCompat", "Found obfuscated resource, not trying to update resource id for it");
                    } else {
                        String resPackage = iconCompat.getResPackage();
                        // getIdentifier returns 0 for an unknown name, and mInt1 then becomes 0.
                        int identifier = IconCompat.getResources(context, resPackage)
                                .getIdentifier(resourceEntry, resourceType, resourcePackage);
                        if (iconCompat.mInt1 != identifier) {
                            Log.i("IconCompat", "Id has changed for " + resPackage + " " + fullName);
                            iconCompat.mInt1 = identifier;
                        }
                    }
                }
            }
        }
        int intrinsicWidth;
        // From API 23 the platform Icon loads the drawable, so the per-type switch below only
        // serves older releases.
        if (Build.VERSION.SDK_INT >= 23) {
            Drawable drawable = IconDrawableHelper.createDrawable(iconCompat.toIcon(context), context);
            // For example, iconSize 0 with a 24x32 drawable gives a 24x32 bitmap, while iconSize
            // 48 gives 48x48.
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
                // mutate() keeps the filter from reaching other users of the same drawable state.
                // SRC_IN paints every non-transparent pixel in iconColor.
                drawable.mutate().setColorFilter(new PorterDuffColorFilter(iconColor, PorterDuff.Mode.SRC_IN));
            }
            drawable.draw(new Canvas(createBitmap));
            return createBitmap;
        }
        // Loads the drawable by icon type on releases before API 23. Unhandled types leave
        // loadDrawable null.
        Drawable loadDrawable;
        switch (iconCompat.mType) {
            case 1:
                loadDrawable = new BitmapDrawable(context.getResources(), (Bitmap) iconCompat.mObj1);
                break;
            case 2: {
                String resPackage = iconCompat.getResPackage();
                // An empty package falls back to this app's own resources.
                Resources iconResources = IconCompat.getResources(context,
                        TextUtils.isEmpty(resPackage) ? context.getPackageName() : resPackage);
                try {
                    int resId = iconCompat.mInt1;
                    Resources.Theme theme = context.getTheme();
                    if (Build.VERSION.SDK_INT >= 21) {
                        loadDrawable = ThemedDrawableLoader.getDrawable(iconResources, resId, theme);
                        break;
                    }
                    loadDrawable = iconResources.getDrawable(resId);
                } catch (RuntimeException e) {
                    // A failed resource load is logged and yields a null drawable.
                    Log.e("IconCompat",
                            String.format("Unable to load resource 0x%08x from pkg=%s",
                            Integer.valueOf(iconCompat.mInt1), iconCompat.mObj1), e);
                    loadDrawable = null;
                }
                break;
            }
            case 3:
                loadDrawable = new BitmapDrawable(context.getResources(),
                        BitmapFactory.decodeByteArray((byte[]) iconCompat.mObj1, iconCompat.mInt1, iconCompat.mInt2));
                break;
            case 4: {
                InputStream stream = iconCompat.getUriInputStream(context);
                if (stream != null) {
                    loadDrawable = new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(stream));
                } else {
                    loadDrawable = null;
                }
                break;
            }
            case 5:
                loadDrawable = new BitmapDrawable(context.getResources(),
                        IconCompat.createLegacyIconFromAdaptiveIcon((Bitmap) iconCompat.mObj1, false));
                break;
            case 6: {
                InputStream stream = iconCompat.getUriInputStream(context);
                if (stream != null) {
                    if (Build.VERSION.SDK_INT >= 26) {
                        loadDrawable = AdaptiveIconHelper.create(null,
                                new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(stream)));
                    } else {
                        loadDrawable = new BitmapDrawable(context.getResources(),
                                IconCompat.createLegacyIconFromAdaptiveIcon(BitmapFactory.decodeStream(stream), false));
                    }
                } else {
                    loadDrawable = null;
                }
                break;
            }
            default:
                loadDrawable = null;
                break;
        }
        // Tint is applied only when the icon has a tint list or a non-default mode, and only from
        // API 21.
        if (loadDrawable != null && (iconCompat.mTintList != null || iconCompat.mTintMode != IconCompat.DEFAULT_TINT_MODE)) {
            loadDrawable.mutate();
            ColorStateList colorStateList = iconCompat.mTintList;
            if (Build.VERSION.SDK_INT >= 21) {
                DrawableTintHelper.setTintList(loadDrawable, colorStateList);
            }
            PorterDuff.Mode mode = iconCompat.mTintMode;
            if (Build.VERSION.SDK_INT >= 21) {
                DrawableTintHelper.setTintMode(loadDrawable, mode);
            }
        }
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
     * Does nothing when newBuilder is already attached, so attach is never repeated for the same
     * pair. Passing null does not notify the old builder.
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
     * Defaults to no custom view; subclasses override this.
     */
    public RemoteViews makeBigContentView() {
        return null;
    }

    /**
     * Defaults to no custom view; subclasses override this.
     */
    public RemoteViews makeHeadsUpContentView() {
        return null;
    }

    /**
     * Draws the iconResId drawable in white, centred over a background bitmap of size by size.
     */
    public final Bitmap createTintedBitmap(int iconResId, int size, int iconSize) {
        Bitmap createIconBitmap = createIconBitmap(2130968658, 0, size);
        Canvas canvas = new Canvas(createIconBitmap);
        Drawable mutate = builder.context.getResources().getDrawable(iconResId).mutate();
        mutate.setFilterBitmap(true);
        // draw the icon centred and white over the background
        int offset = (size - iconSize) / 2;
        // For example, size 64 and iconSize 40 give offset 12 and bounds from 12 to 52.
        mutate.setBounds(offset, offset, iconSize + offset, iconSize + offset);
        // -1 is opaque white. SRC_ATOP keeps the icon's alpha shape and replaces its color.
        mutate.setColorFilter(new PorterDuffColorFilter(-1, PorterDuff.Mode.SRC_ATOP));
        mutate.draw(canvas);
        return createIconBitmap;
    }
}
