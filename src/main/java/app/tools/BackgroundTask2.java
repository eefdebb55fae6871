package app.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * kind 0: sends a StatsSender event (kept in the session queue when the server cannot be reached) and,
 * once one gets through, the events kept before (one that fails again is kept again); 1: ends a
 * BackgroundTask that had no arguments; 4: hides a menu that has no games; 5: sets a new side menu
 * closed, its handle at the configured height.
 */
public final class BackgroundTask2 implements Runnable {
    public final int kind;
    public final Object target;

    public BackgroundTask2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /** Posts one event: true once it got through, else it is kept in the session queue. */
    public static boolean postOrKeep(StatsSender sender, JSONObject body) {
        try {
            if (SignedRequestTask.post(ApiConfig.eventUrl, body) != null) {
                return true;
            }
        } catch (Exception e) {
            // kept below
        }
        sender.saveSessionEvent(body);
        return false;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                StatsSender sender = (StatsSender) target;
                JsonParams params = new JsonParams();
                try {
                    sender.process(params);
                    SharedPreferences prefs = sender.appContext.getSharedPreferences("ToolsGameAnalytics", Context.MODE_PRIVATE);
                    params.putObject(sender.appContext.getPackageName(), "package");
                    params.putObject(prefs.getString("ssaid", ""), "ssaid");
                    params.putObject(prefs.getString("uuid", ""), "uuid");
                    if (postOrKeep(sender, JsonParams.toJson((java.util.HashMap) params.target))) {
                        JSONArray kept;
                        synchronized (StatsSender.class) {
                            kept = new JSONArray(prefs.getString("SessionSaveTag", "[]"));
                            prefs.edit().remove("SessionSaveTag").remove("SessionSaveCount").commit();
                        }
                        for (int i = 0; i < kept.length(); i++) {
                            postOrKeep(sender, kept.getJSONObject(i));
                        }
                    }
                } catch (Exception e) {
                    // an event that can't be built is not sent
                }
                break;
            }
            case 1:
                ((BackgroundTask) target).onPostExecute(null);
                break;
            case 4:
                ((View) target).setVisibility(View.GONE);
                break;
            default: {
                // The handle panel is centred vertically: it moves to handlePosition percent of the height.
                SideMenu menu = (SideMenu) target;
                menu.menuHandle.setRotation(180.0f);
                int height = menu.context.getResources().getDisplayMetrics().heightPixels;
                menu.menuPanel.setTranslationY((menu.handlePosition - 50) * height / 100.0f);
                break;
            }
        }
    }
}
