/*
 * Static one-line helpers that read the global developer-options flag, let WebView media play
 * without a gesture, and set text alignment or text direction on given views.
 */
package app.tools;

import android.content.ContentResolver;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebSettings;

public abstract class SettingsUtils {

    /**
     * Returns the stored int, or 0 when the setting is absent.
     */
    public static int getDevelopmentSettingsEnabled(ContentResolver resolver) {
        return Settings.Global.getInt(resolver,
                "development_settings_enabled", 0);
    }

    /**
     * false lets media in the WebView start without a user tap.
     */
    public static void disableMediaPlaybackGesture(WebSettings settings) {
        settings.setMediaPlaybackRequiresUserGesture(false);
    }

    public static void alignTextCenter(StyledTextView view) {
        view.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
    }

    /**
     * View-start alignment follows the layout direction, so text sits on the right in
     * right-to-left layouts.
     */
    public static void alignViewStart(StyledTextView view) {
        view.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
    }

    public static void alignTextStart(View view) {
        view.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
    }

    public static void alignTextEnd(View view) {
        view.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END);
    }

    public static void applyTextDirection(View view) {
        // Direction comes from the system locale rather than from the text's content.
        view.setTextDirection(View.TEXT_DIRECTION_LOCALE);
    }
}
