package app.tools;

import android.view.WindowManager;

public abstract class WindowCutoutHelper {
   /**
    * 1 is LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES; the field exists from API 28.
    */
   public static void allowCutoutInShortEdges(WindowManager.LayoutParams params) {
      params.layoutInDisplayCutoutMode = 1;
   }
}
