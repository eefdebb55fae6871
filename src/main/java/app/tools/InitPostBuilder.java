package app.tools;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.gameanalytics.tools.view.activity.ShortcutActivity;
import com.gameanalytics.tools.view.activity.WGActivity;

import java.util.HashMap;
import java.util.UUID;

import org.json.JSONObject;

public final class InitPostBuilder {
    public final Context context;

    public InitPostBuilder(Context context) {
        this.context = context;
    }

    /**
     * Returns JSON with ssaid, toolsVersion and the two avatar indices as integers, e.g.
     * currentAvatar 2 and chosenAvatar 5. A failure while reading or writing ssaid is only logged
     * and leaves that key out.
     */
    public final JSONObject buildInitParams(int currentAvatar, int chosenAvatar) {
        Context context = this.context;
        HashMap hashMap = new HashMap();
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences("ToolsGameAnalytics", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            try {
                String savedSsaid = sharedPreferences.getString("ssaid", null);
                if (savedSsaid == null) {
                    String androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
                    // The fallback drops the 4 dashes of a 36-character UUID, so 32 hex digits
                    // plus the 4-letter prefix again make 36 characters.
                    String ssaid = androidId != null ? androidId : "uuid" + UUID.randomUUID().toString().replace("-", "");
                    hashMap.put("ssaid", ssaid);
                    SharedPreferences.Editor explicitCommit = editor.putString("ssaid", ssaid);
                    // commit writes synchronously, so the next call to either builder reads back
                    // this same id.
                    explicitCommit.commit();
                } else {
                    hashMap.put("ssaid", savedSsaid);
                }
            } catch (Exception e) {
                String type = e.toString();
                Log.e("InitPostB", type);
            }
            hashMap.put("toolsVersion", "2.0.2-MGM-INGPROD");
            hashMap.put("currentAvatar", Integer.valueOf(currentAvatar));
            hashMap.put("chosenAvatar", Integer.valueOf(chosenAvatar));
            return JsonParams.toJson(hashMap);
        } catch (Exception e) {
            String type2 = e.toString();
            Log.e("InitPostB", type2);
            return null;
        }
    }

    /**
     * Uses the same preferences file as buildInitParams, and also tracks first launch and a
     * persistent uuid. Each inner try confines a failure to its own group of values.
     */
    public final JSONObject buildInitData() {
        boolean firstInit;
        Context context = this.context;
        SharedPreferences sharedPreferences = context.getSharedPreferences("ToolsGameAnalytics", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        JsonParams jsonParams = new JsonParams();
        try {
            jsonParams.putObject(context.getPackageName(), "package");
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                // getLongVersionCode exists only from API 28, so older releases fall back to the
                // int versionCode. Both are sent as strings.
                jsonParams.putObject(Build.VERSION.SDK_INT >= 28 ? Long.toString(packageInfo.getLongVersionCode()) : Integer.toString(packageInfo.versionCode), "hostAppVersion");
            } catch (Exception e) {
                String type = e.toString();
                Log.e("InitPostB", type);
            }
            try {
                String string = sharedPreferences.getString("ssaid", null);
                if (string == null) {
                    String string2 = Settings.Secure.getString(context.getContentResolver(), "android_id");
                    String string3 = string2 != null ? string2 : "uuid" + UUID.randomUUID().toString().replace("-", "");
                    jsonParams.putObject(string3, "ssaid");
                    SharedPreferences.Editor explicitCommit = editor.putString("ssaid", string3);
                    explicitCommit.commit();
                } else {
                    jsonParams.putObject(string, "ssaid");
                }
            } catch (Exception e) {
                String type2 = e.toString();
                Log.e("InitPostB", type2);
            }
            jsonParams.putObject(Build.VERSION.RELEASE, "os");
            jsonParams.putObject("2.0.2-MGM-INGPROD", "toolsVersion");
            jsonParams.putObject(String.valueOf(Build.VERSION.SDK_INT), "sdk");
            jsonParams.putObject(Build.MODEL, "deviceModel");
            jsonParams.putObject(Build.MANUFACTURER, "deviceManufacturer");
            jsonParams.putObject(Preconditions.getNetworkOperator(context), "operator");
            // The active network is turned into a connection type name for the bearer value.
            jsonParams.putObject(NotificationEnumHelper.connectionTypeName(Preconditions.getActiveNetwork(context)), "bearer");
            jsonParams.putObject(Build.FINGERPRINT, "deviceFingerPrint");
            // a failure here only skips the first-init, referrer and uuid values
            try {
                // A missing key counts as a first init. The very first call sends firstInit true
                // and records the current time in milliseconds as a string. Every later call sends
                // false, plus the stored time when it is present.
                firstInit = sharedPreferences.getBoolean("firstInit", true);
                if (firstInit) {
                    jsonParams.putObject(Boolean.TRUE, "firstInit");
                    SharedPreferences.Editor explicitCommit2 = editor.putBoolean("firstInit", false);
                    explicitCommit2.commit();
                    String string4 = String.valueOf(System.currentTimeMillis());
                    jsonParams.putObject(string4, "firstInitTime");
                    SharedPreferences.Editor explicitCommit3 = editor.putString("firstInitTime", string4);
                    explicitCommit3.commit();
                } else {
                    jsonParams.putObject(Boolean.FALSE, "firstInit");
                    String string5 = sharedPreferences.getString("firstInitTime", null);
                    if (string5 != null) {
                        jsonParams.putObject(string5, "firstInitTime");
                    }
                }
                // Only read here and sent when present; nothing in this class writes it.
                String string6 = sharedPreferences.getString("referrer", null);
                if (string6 != null) {
                    jsonParams.putObject(string6, "referrer");
                }
                String string7 = sharedPreferences.getString("uuid", null);
                if (string7 != null) {
                    jsonParams.putObject(string7, "uuid");
                } else {
                    // Created once with its dashes kept, unlike the ssaid fallback, and reused on
                    // every later call.
                    String uuid = UUID.randomUUID().toString();
                    jsonParams.putObject(uuid, "uuid");
                    SharedPreferences.Editor explicitCommit4 = editor.putString("uuid", uuid);
                    explicitCommit4.commit();
                }
            } catch (Exception e) {
                String type3 = e.toString();
                Log.e("InitPostB", type3);
            }
            // jsonParams.target is cast to HashMap for conversion, the same JsonParams.toJson path
            // buildInitParams uses with its own map.
            return JsonParams.toJson((HashMap) jsonParams.target);
        } catch (Exception e) {
            String type4 = e.toString();
            Log.e("InitPostB", type4);
            return null;
        }
    }

    /**
     * shouldPlay picks WGActivity when true and ShortcutActivity otherwise, and it is also sent as
     * an extra. Several parameters go under differently named keys: padding as paddings,
     * dialogMillis as shortcutDialogDelayMillis, isPhoneGame as destroyOnPause and isFullscreen as
     * askForShortcut.
     */
    public final Intent createLaunchIntent(String url, String name, String imgUrl, int gameId, String partner, String orientation, boolean shouldPlay, boolean isFormSideMenu, int sideMenuHandleVerticalPosition, String origin, int dialogMillis, boolean isPhoneGame, String padding, boolean isFullscreen) {
        Context context = this.context;
        Intent intent = shouldPlay ? new Intent(context, WGActivity.class) : new Intent(context, ShortcutActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("gameName", name);
        intent.putExtra("gameImage", imgUrl);
        intent.putExtra("gameId", gameId);
        intent.putExtra("partner", partner);
        intent.putExtra("orientation", orientation);
        intent.putExtra("paddings", padding);
        intent.putExtra("isFormSideMenu", isFormSideMenu);
        intent.putExtra("shouldPlay", shouldPlay);
        intent.putExtra("sideMenuHandleVerticalPosition", sideMenuHandleVerticalPosition);
        intent.putExtra("origin", origin);
        intent.putExtra("shortcutDialogDelayMillis", dialogMillis);
        intent.putExtra("destroyOnPause", isPhoneGame);
        intent.putExtra("askForShortcut", isFullscreen);
        return intent;
    }
}
