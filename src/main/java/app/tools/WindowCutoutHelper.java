/*
 * Lets a window lay out into display cutout areas along the screen's short edges by setting its
 * cutout mode.
 */
package app.tools;

import android.view.WindowManager;

public abstract class WindowCutoutHelper {
   /**
    * The field exists from API 28.
    */
   public static void allowCutoutInShortEdges(WindowManager.LayoutParams params) {
      params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
   }
}
