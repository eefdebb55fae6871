/*
 * Wraps Icon.createWithAdaptiveBitmapContentUri, which builds an adaptive icon whose bitmap is
 * read from a content URI.
 */
package app.tools;

import android.graphics.drawable.Icon;
import android.net.Uri;

public abstract class IconFactory {

   public static Icon createAdaptiveIcon(Uri uri) {
      return Icon.createWithAdaptiveBitmapContentUri(uri);
   }
}
