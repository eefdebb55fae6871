/*
 * Static pass-through returning the context's external media directories.
 */
package app.tools;

import java.io.File;

public abstract class MediaDirs
{
	public static File[] getMediaDirs(android.content.Context context)
	{
		return context.getExternalMediaDirs();
	}
}
