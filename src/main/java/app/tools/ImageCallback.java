/*
 * Callback for an image load with two outcomes: a loaded bitmap or a failure.
 */
package app.tools;

import android.graphics.Bitmap;

public interface ImageCallback {
   void onBitmap(Bitmap bitmap);

   void onFailed();
}
