package app.tools;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public final class PreferencesStore {

    //#region Members

    public final SharedPreferences prefs;
    /**
     * One editor is shared by every put; each put commits at once, so no uncommitted changes
     * linger between calls.
     */
    public final SharedPreferences.Editor prefsEditor;

    //#endregion

    /**
     * Initializes the PreferencesStore class with the context.
     *
     * @param context The context of the application.
     */
    public PreferencesStore(Context context) {
        this(context, "ToolsGameAnalytics");
    }

    /**
     * Initializes the PreferencesStore class with the context and preference name.
     *
     * @param context The context of the application.
     */
    public PreferencesStore(Context context, String prefName) {
        super();

        Preconditions.checkNotNullParameter(context, "context");
        Preconditions.checkNotNullParameter(prefName, "prefName");

        // MODE_PRIVATE keeps the file readable only by this app.
        SharedPreferences preferences = context.getSharedPreferences(prefName, Activity.MODE_PRIVATE);
        Preconditions.checkExpressionValueIsNotNull(preferences, "context.getSharedPrefere\u2026e, Activity.MODE_PRIVATE)");
        this.prefs = preferences;

        SharedPreferences.Editor editor = this.prefs.edit();
        Preconditions.checkExpressionValueIsNotNull(editor, "preferences.edit()");
        this.prefsEditor = editor;
    }

    /**
     * Helper function to read a boolean from the preferences.
     *
     * @param value The key of the value to read.
     */
    public final boolean getBoolean(String value, boolean defaultValue) {
        return this.prefs.getBoolean(value, defaultValue);
    }

    public final String getString(String value, String defaultValue) {
        return this.prefs.getString(value, defaultValue);
    }

    /**
     * Helper function to put a key-value pair into the preferences.
     *
     * @param key The key of the value to be saved.
     * @param txt The value to be saved.
     */
    public final void putBoolean(String key, boolean txt) {
        // commit writes synchronously on the calling thread and its success flag is ignored, so a
        // failed write goes unnoticed.
        this.prefsEditor.putBoolean(key, txt).commit();
    }

    public final void putString(String key, String txt) {
        this.prefsEditor.putString(key, txt).commit();
    }
}
