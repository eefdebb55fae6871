/*
 * Keeps a preferences store named "ToolsGameAnalytics" and the application context for subclasses,
 * which implement process to handle a JsonParams. saveSessionEvent buffers events in that store as
 * a JSON array string. send starts a new thread running BackgroundTask2 with this sender, so that
 * work happens off the caller's thread.
 */
package app.tools;

import android.content.Context;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class StatsSender {
    public final PreferencesStore prefs;
    public final Context appContext;
    public final String trackingId;

    public StatsSender(Context context, String code) {
        super();
        prefs = new PreferencesStore(context, "ToolsGameAnalytics");
        appContext = context.getApplicationContext();
        trackingId = code;
    }

    public abstract void process(JsonParams params);

    /**
     * Appends the event only while the stored count is at most 100, which allows 101 events
     * (counts 0 to 100), yet the count rises on every successful call. An exception before the
     * increment is logged and leaves the count unchanged.
     */
    public final void saveSessionEvent(final JSONObject jsonObject) {
        final PreferencesStore p = prefs;
        try {
            final int i = p.prefs.getInt("SessionSaveCount", 0);
            if (i <= 100) {
                final String string = p.getString("SessionSaveTag", null);
                JSONArray arr = null;
                if (string==null) arr = new JSONArray();
                else arr = new JSONArray(string);
                arr.put(jsonObject);
                p.putString("SessionSaveTag", arr.toString());
            }
            p.prefsEditor.putInt("SessionSaveCount", i + 1).commit();
        } catch (Exception e) {
            Log.e("SendEventStats", e.toString());
        }
    }

    public final void send() {
        startSending();
    }

    public final void startSending() {
        new Thread(new BackgroundTask2(0, this)).start();
    }
}
