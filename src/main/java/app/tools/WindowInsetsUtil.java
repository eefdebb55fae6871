/*
 * Wraps two API 30 window calls: one lets content draw behind the system bars, the other shows
 * hidden bars only briefly after a swipe.
 */
package app.tools;

import android.view.Window;
import android.view.WindowInsetsController;

public abstract class WindowInsetsUtil {
    public static void disableFitsSystemWindows(Window window) {window.setDecorFitsSystemWindows(false);}

    public static void setTransientBarsBehavior(WindowInsetsController controller) {controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);}
}
