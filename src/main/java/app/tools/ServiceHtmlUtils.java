/*
 * Static helpers: convert an HTML string to Spanned in legacy mode, and stop a CheckService's
 * foreground state while removing its notification. Both calls need API 24.
 */
package app.tools;

import android.app.Service;
import android.text.Html;
import android.text.Spanned;

import com.gameanalytics.tools.utils.nativeManager.CheckService;

public abstract class ServiceHtmlUtils {
    public static Spanned htmlToSpanned(String html) {
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    }

    public static void stopForegroundService(CheckService s){
        s.stopForeground(Service.STOP_FOREGROUND_REMOVE);
    }
}
