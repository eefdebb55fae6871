/*
 * Static getters that cast a plain Object to Icon and read its type, resource id, URI or resource
 * package. An argument that is not an Icon throws ClassCastException.
 */
package app.tools;

import android.graphics.drawable.Icon;
import android.net.Uri;

public abstract class IconReflector
{
	public static int getIconType(Object icon)
	{
		return ((Icon)icon).getType();
	}

	public static int getResourceId(Object obj)
	{
		return ((Icon)obj).getResId();
	}

	public static Uri getIconUri(Object obj)
	{
		return ((Icon)obj).getUri();
	}

	public static String getResourcePackage(Object obj)
	{
		return ((Icon)obj).getResPackage();
	}
}
