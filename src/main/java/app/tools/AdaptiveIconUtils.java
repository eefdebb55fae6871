/*
 * Static helpers over the platform adaptive-icon APIs: one wraps a bitmap as an adaptive Icon, the
 * other layers a background and a foreground drawable into one AdaptiveIconDrawable.
 */
package app.tools;

import android.graphics.Bitmap;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;

public abstract class AdaptiveIconUtils
{
	public static Icon createAdaptiveIcon(Bitmap bitmap)
	{
		return Icon.createWithAdaptiveBitmap(bitmap);
	}

	public static Drawable createAdaptiveDrawable(Drawable backgroundDrawable,Drawable foregroundDrawable)
	{
		return new AdaptiveIconDrawable(backgroundDrawable,foregroundDrawable);
	}
}
