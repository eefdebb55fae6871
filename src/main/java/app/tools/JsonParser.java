/*
 * Static helpers that turn a home-screen JSON payload into app model objects, plus a few platform
 * utilities: locating the WebView provider factory, reading notification extras on old SDKs,
 * converting time units, checking features and loading bitmaps. parseHome is the main entry point.
 * It delegates to parseConfig, parseUser, parseGiveAway and the game-list parsers, and it also
 * schedules notifications. Several parsers also write into static maps held by other classes, such
 * as regex patterns, colors, assets and localized strings, so they act on global state as well as
 * returning values. Most failures are logged and turned into null, empty or partly filled results
 * instead of being thrown. The static giveAway and pendingAction fields connect setGiveAway to
 * dispatchPendingAction, and both setGiveAway and getGiveAway synchronize on the class.
 */
package app.tools;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.WebView;
import android.widget.ImageView;

import com.gameanalytics.tools.view.activity.AvatarActivity;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Abstract only so it cannot be instantiated; every member is static.
 */
public abstract class JsonParser {
    /**
     * Current give-away. It is written by setGiveAway and read by getGiveAway and
     * dispatchPendingAction. The field is public, so reads outside those synchronized methods
     * bypass the class lock.
     */
    public static GiveAway giveAway;
    /**
     * Action that dispatchPendingAction runs once a give-away is available. While it is null,
     * dispatch does nothing.
     */
    public static AvatarCallback pendingAction;

    /**
     * Returns the provider factory that the WebView support glue creates. The glue class is loaded
     * from the WebView implementation's class loader, not from the app's loader.
     */
    public static InvocationHandler getWebViewProviderHandler() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        ClassLoader webViewClassLoader;
        // On API 28 and later, the class loader comes from TracingUtil. Older releases reach it
        // through the hidden static WebView.getFactory method.
        if (Build.VERSION.SDK_INT >= 28) {
            webViewClassLoader = TracingUtil.getWebViewClassLoader();
        } else {
            try {
                Method method = WebView.class.getDeclaredMethod("getFactory", new Class[0]);
                method.setAccessible(true);
                // getFactory is static, so it is invoked with a null receiver. The loader of the
                // returned factory's class is the one that can see the glue classes.
                webViewClassLoader = method.invoke(null, new Object[0]).getClass().getClassLoader();
            } catch (NoSuchMethodException e) {
                throw new RuntimeException(e);
            } catch (InvocationTargetException e2) {
                throw new RuntimeException(e2);
            } catch (IllegalAccessException e3) {
                throw new RuntimeException(e3);
            }
        }
        // The false argument loads the class without running its static initializer. The static
        // createWebViewProviderFactory result is cast to InvocationHandler; a missing class or
        // method propagates as a checked exception to the caller.
        return (InvocationHandler) Class.forName("org.chromium.support_lib_glue.SupportLibReflectionUtil", false, webViewClassLoader).getDeclaredMethod("createWebViewProviderFactory", new Class[0]).invoke(null, new Object[0]);
    }

    /**
     * On API 19 and later, the public extras field is returned directly. Earlier releases read the
     * same field by reflection under NotificationExtrasCache.lock. A null result means that
     * reflective access failed at some point.
     */
    public static Bundle getNotificationExtras(Notification notification) {
        if (Build.VERSION.SDK_INT >= 19) {
            return notification.extras;
        }
        // The lock serializes the one-time Field lookup and the extras write-back, because several
        // threads may share the cached Field and failure flag.
        synchronized (NotificationExtrasCache.lock) {
            Bundle bundle = null;
            // accessFailed latches. After one failure, every later call skips reflection and
            // returns null straight away.
            if (!NotificationExtrasCache.accessFailed) {
                try {
                    if (NotificationExtrasCache.extrasField == null) {
                        Field declaredField = Notification.class.getDeclaredField("extras");
                        // The field is rejected unless its declared type can hold a Bundle. This
                        // keeps the later cast from failing.
                        if (!Bundle.class.isAssignableFrom(declaredField.getType())) {
                            Log.e("NotificationCompat", "Notification.extras field is not of type Bundle");
                            NotificationExtrasCache.accessFailed = true;
                            return bundle;
                        } else {
                            declaredField.setAccessible(true);
                            NotificationExtrasCache.extrasField = declaredField;
                        }
                    }
                    Bundle bundle2 = (Bundle) NotificationExtrasCache.extrasField.get(notification);
                    // A notification without extras gets a fresh Bundle stored back into it, so
                    // whatever the caller writes into the returned Bundle stays with the
                    // notification.
                    if (bundle2 == null) {
                        bundle2 = new Bundle();
                        NotificationExtrasCache.extrasField.set(notification, bundle2);
                    }
                    return bundle2;
                } catch (IllegalAccessException | NoSuchFieldException e) {
                    Log.e("NotificationCompat", "Unable to access notification extras", e);
                    NotificationExtrasCache.accessFailed = true;
                }
            }
            return bundle;
        }
    }

    /**
     * Synchronized on the class, the same monitor setGiveAway uses, so a reader sees a value
     * written by setGiveAway.
     */
    public static synchronized GiveAway getGiveAway() {
        return giveAway;
    }

    // Units finer than seconds are returned unchanged.
    public static long toMillis(int i, TimeUnit timeUnit) {
        // Each larger unit falls through into the smaller multipliers. For example, 2 HOURS goes 2
        // to 120 to 7200 and then times 1000, giving 7,200,000 ms. The final multiply uses a long
        // literal, so only that last step is done in long arithmetic.
        if (timeUnit != TimeUnit.SECONDS) {
            if (timeUnit != TimeUnit.MINUTES) {
                if (timeUnit != TimeUnit.HOURS) {
                    if (timeUnit != TimeUnit.DAYS) {
                        return i;
                    }
                    i *= 24;
                }
                i *= 60;
            }
            i *= 60;
        }
        return i * 1000L;
    }

    /**
     * Returns true on API 33 and above. It also returns true on an API 32 pre-release build whose
     * codename, compared in upper case, sorts at or after TIRAMISU. It returns false on any other
     * build.
     */
    public static boolean isAndroid13OrLater() {
        boolean z = true;
        if (Build.VERSION.SDK_INT < 33) {
            // "REL" marks a final release, so the codename comparison applies only to preview
            // builds.
            if (Build.VERSION.SDK_INT >= 32 && !"REL".equals(Build.VERSION.CODENAME) && Build.VERSION.CODENAME.toUpperCase(Locale.ROOT).compareTo("Tiramisu".toUpperCase(Locale.ROOT)) >= 0) {
                return z;
            }
            z = false;
        }
        return z;
    }

    public static boolean isFeatureEnabled(String str) {
        // Reading the constant loads the feature list, which registers every feature.
        Feature loaded = FeatureList.FEATURE;
        // Collects every registered feature whose name equals str. The registry is iterated
        // through an unmodifiable view, so this loop cannot change it.
        HashSet<FeatureBase> matches = new HashSet<>();
        for (Object item : Collections.unmodifiableSet(Feature.registry)) {
            FeatureBase candidate = (FeatureBase) item;
            if (((Feature) candidate).name.equals(str)) {
                matches.add(candidate);
            }
        }
        // An unknown name is treated as a programming error and throws, instead of returning
        // false.
        if (matches.isEmpty()) {
            throw new RuntimeException("Unknown feature ".concat(str));
        }
        for (FeatureBase match : matches) {
            Feature feature = (Feature) match;
            // If any matching entry is supported or enabled, the result is true. The result is
            // false only when none of them is.
            if (feature.isSupported() || feature.isEnabled()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the cached bitmap when there is one; otherwise it downloads and decodes the URL.
     * Returns null when the download or decode fails. The network I/O runs on the caller's thread.
     */
    public static Bitmap loadBitmap(Context context, String url) {
        ImageCache bitmapCache;
        Bitmap bitmap = null;
        // A null context skips both the cache lookup and the later cache store, so every call
        // downloads.
        if (context != null) {
            bitmapCache = ImageCache.getAppInstance(context);
            bitmap = bitmapCache.getBitmap(url);
        } else {
            bitmapCache = null;
        }
        if (bitmap == null) {
            try {
                HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
                try {
                    httpURLConnection.setDoInput(true);
                    httpURLConnection.connect();
                    // decodeStream returns null for data it cannot decode, and that null is
                    // returned without being cached.
                    bitmap = BitmapFactory.decodeStream(httpURLConnection.getInputStream());
                } finally {
                    // Releases the stream and the socket once the image is read, or on failure.
                    httpURLConnection.disconnect();
                }
                // Only a successful decode is cached. This keeps a failed URL from being stored as
                // a hit.
                if (context != null && bitmap != null) {
                    bitmapCache.putBitmap(url, bitmap);
                }
            } catch (Exception e) {
                Log.e("ILoad", e.toString());
            }
        }
        return bitmap;
    }

    /**
     * Each call starts its own thread running an ImageLoadTask for the view, URL and callback.
     * Nothing here limits how many threads run at once.
     */
    public static void loadImageInBackground(ImageView imageView, ImageCallback imageCallback, String url) {
        new Thread(new ImageLoadTask(imageView, url, imageCallback, 3)).start();
    }

    /**
     * Index 1 treats the target as an AvatarActivity. Every other index treats it as a
     * SideMenu.
     */
    public static void dispatchPendingAction() {
        // Both static fields are read once into locals, so the null check and the posted task use
        // the same snapshot even if another thread replaces them.
        AvatarCallback pendingAction2 = pendingAction;
        if (pendingAction2 != null) {
            GiveAway giveAway2 = giveAway;
            AvatarCallback actionHolder = pendingAction2;
            int index = actionHolder.index;
            Object target = actionHolder.target;
            switch (index) {
                case 1:
                    AvatarActivity avatarActivity = (AvatarActivity) target;
                    if (giveAway2 != null) {
                        // The dialog task is posted to the main looper so that the AvatarActivity
                        // is touched on the UI thread. pendingAction is not cleared, so a later
                        // setGiveAway dispatches to the same target again.
                        new Handler(Looper.getMainLooper()).post(new WinnersDialogTask(avatarActivity, giveAway2, 0));
                        return;
                    }
                    return;
                default:
                    // The cast assumes that any index other than 1 was stored with a SideMenu
                    // target; any other target type throws ClassCastException.
                    SideMenu sideMenu = (SideMenu) target;
                    if (giveAway2 != null) {
                        new Handler(Looper.getMainLooper()).post(new ShowDialogTask(sideMenu, giveAway2, 0));
                        return;
                    }
                    return;
            }
        }
    }

    /**
     * Reads the asset base URL and asset names into AssetsConfig. Both statics are replaced
     * together, and only when the assets array is present.
     */
    public static void parseAssets(JSONObject jSONObject) {
        if (jSONObject != null) {
            try {
                ArrayList list = new ArrayList<>();
                // baseURL is required. If it is missing, the exception is logged and AssetsConfig
                // keeps its previous values.
                String string = jSONObject.getString("baseURL");
                JSONArray optJSONArray = jSONObject.optJSONArray("assets");
                if (optJSONArray != null) {
                    for (int i = 0; i < optJSONArray.length(); i++) {
                        // replace removes every occurrence of ".png", not just a trailing one. For
                        // example, "coin.png" becomes "coin".
                        list.add(optJSONArray.getString(i).replace(".png", ""));
                    }
                    AssetsConfig.assetNames = list;
                    AssetsConfig.baseUrl = string;
                }
            } catch (Exception e) {
                Log.e("AssetsParser", e.toString());
            }
        }
    }

    /**
     * Merges each key of the object into RegexStore.patterns after URL-decoding its value. An
     * existing key is overwritten, and entries added before a failing key stay in the map.
     */
    public static void parseRegEx(JSONObject jSONObject) {
        if (jSONObject != null) {
            try {
                Iterator<String> keys = jSONObject.keys();
                while (keys.hasNext()) {
                    String next = keys.next();
                    String string = jSONObject.getString(next);
                    HashMap hashMap2 = RegexStore.patterns;
                    // URLDecoder turns '+' into a space. A pattern that needs a literal plus must
                    // arrive as %2B; for example, "a%2Bb" decodes to "a+b".
                    String decode = URLDecoder.decode(string, "UTF-8");
                    hashMap2.put(next, decode);
                }
            } catch (Exception e) {
                Log.e("RegParser", e.toString());
            }
        }
    }

    /**
     * Builds a ThemeConfig in which every scalar key is optional with a default. Along the way it
     * fills the regex, color and asset stores from the regEx, color and design sub-objects.
     * Returns null only for a null input or an exception outside the inner try blocks.
     */
    public static ThemeConfig parseConfig(JSONObject jSONObject) {
        if (jSONObject != null) {
            try {
                // The disable flags for side menu, giveaway, points and shortcut screen default to
                // true, so a config that omits them turns those features off.
                // disableShortcutLaunch defaults to false.
                boolean disableSideMenu = jSONObject.optBoolean("disableSideMenu", true);
                boolean disableGiveaway = jSONObject.optBoolean("disableGiveaway", true);
                boolean disablePoints = jSONObject.optBoolean("disablePoints", true);
                boolean disableShortcutScreen = jSONObject.optBoolean("disableShortcutScreen", true);
                boolean disableShortcutLaunch = jSONObject.optBoolean("disableShortcutLaunch", false);
                boolean showSideMenuInWebGames = jSONObject.optBoolean("showSideMenuInWebGames", true);
                int autoHideDelayMillis = jSONObject.optInt("autoHideDelayMillis", 4000);
                int autoCompleteSuggestionDelayMillis = jSONObject.optInt("autoCompleteSuggestionDelayMillis", 300);
                String appStorePackageName = jSONObject.optString("appStorePackageName", "com.example.appshop");
                String appStoreWebURL = jSONObject.optString("appStoreWebURL", "https://mobile.games.example/");
                String prizePrivacyPolicyURL = jSONObject.optString("prizePrivacyPolicyURL", "https://mobile.games.example/");
                boolean showStoreLogo = jSONObject.optBoolean("showStoreLogo", true);
                boolean showGenericGiveaway = jSONObject.optBoolean("showGenericGiveaway", false);
                boolean userClearedCache = jSONObject.optBoolean("userClearedCache", false);
                int maxDownloadCellular = jSONObject.optInt("maxDownloadCellular", 100);
                int sideMenuHandleVerticalPosition = jSONObject.optInt("sideMenuHandleVerticalPosition", 60);
                int referrerIntentDelayMillis = jSONObject.optInt("referrerIntentDelayMillis", 5000);
                int deleteAPKDelayMillis = jSONObject.optInt("deleteAPKDelayMillis", 60000);
                String referrerIntentAction = jSONObject.optString("referrerIntentAction", "com.gameanalytics.tools.event");
                String referrerIntentClassName = jSONObject.optString("referrerIntentClassName", "com.gameanalytics.tools.EventReceiver");
                String profilePageIcon = jSONObject.optString("profilePageIcon", "profile");
                String initJS = jSONObject.optString("initJS", "javascript:(function(){document.getElementsByClassName('d_navbar')[0].style.display=\"none\";})()");
                int notificationWorkerDelayMinutes = jSONObject.optInt("notificationWorkerDelayMinutes", 1440);
                int sideMenuAnimationDurationMillis = jSONObject.optInt("sideMenuAnimationDurationMillis", 1000);
                int webGameSpinnerTimeout = jSONObject.optInt("webGameSpinnerTimeout", 7000);
                int shortcutDialogMaxRetry = jSONObject.optInt("shortcutDialogMaxRetry", 5);
                float sideMenuHandleWidth = (float) jSONObject.optDouble("sideMenuHandleWidth", 6.0d);
                float sideMenuHandleHeight = (float) jSONObject.optDouble("sideMenuHandleHeight", 3.2d);
                float sideMenuCloseButtonSize = (float) jSONObject.optDouble("sideMenuCloseButtonSize", 2.23d);
                float sideMenuCloseButtonLeftMargin = (float) jSONObject.optDouble("sideMenuCloseButtonLeftMargin", 1.6d);
                // These side effects run before the ThemeConfig is built, so the stores are
                // updated even if a later step fails.
                parseRegEx(jSONObject.optJSONObject("regEx"));
                JSONObject optJSONObject = jSONObject.optJSONObject("color");
                if (optJSONObject != null) {
                    // A failing color entry stops the remaining colors from being read. The inner
                    // catch keeps that failure from discarding the whole config.
                    try {
                        Iterator<String> keys = optJSONObject.keys();
                        while (keys.hasNext()) {
                            String next = keys.next();
                            String string = optJSONObject.getString(next);
                            ColorPalette.colors.put(next, string);
                        }
                    } catch (Exception e) {
                        Log.e("CParser", e.toString());
                    }
                }
                parseAssets(jSONObject.optJSONObject("design"));
                JSONArray optJSONArray = jSONObject.optJSONArray("layout");
                HashMap hashMap = new HashMap();
                if (optJSONArray != null && optJSONArray.length() != 0) {
                    try {
                        for (int i = 0; i < optJSONArray.length(); i++) {
                            JSONObject optJSONObject2 = optJSONArray.optJSONObject(i);
                            if (optJSONObject2 != null) {
                                hashMap.put(optJSONObject2.getString("tag"), optJSONArray.optJSONObject(i));
                            }
                        }
                    } catch (Exception e3) {
                        Log.e("DimParser", e3.toString());
                    }
                }
                // Arguments are passed in ThemeConfig's constructor order, not in the order they
                // were read. Adding a field means matching that signature.
                return new ThemeConfig(disableSideMenu, disableGiveaway, disablePoints, disableShortcutScreen, showStoreLogo, maxDownloadCellular, sideMenuHandleVerticalPosition, notificationWorkerDelayMinutes, autoHideDelayMillis, referrerIntentDelayMillis, deleteAPKDelayMillis, referrerIntentAction, referrerIntentClassName, appStorePackageName, appStoreWebURL, prizePrivacyPolicyURL, autoCompleteSuggestionDelayMillis, sideMenuAnimationDurationMillis, showSideMenuInWebGames, webGameSpinnerTimeout, initJS, disableShortcutLaunch, shortcutDialogMaxRetry, sideMenuHandleWidth, sideMenuHandleHeight, sideMenuCloseButtonSize, sideMenuCloseButtonLeftMargin, profilePageIcon, showGenericGiveaway, userClearedCache);
            } catch (Exception e2) {
                Log.e("ConfigParser", e2.toString());
            }
        }
        return null;
    }

    /**
     * Never returns null. The holder's items are set only if all six required top-level keys
     * parse, so a missing key leaves items at the holder's default.
     */
    public static ItemHolder parseAttribution(String str) {
        ItemHolder attributionResult = new ItemHolder();
        try {
            JSONObject jSONObject = new JSONObject(str);
            String string = jSONObject.getString("type");
            String string2 = jSONObject.getString("version");
            String string3 = jSONObject.getString("attribution");
            String string4 = jSONObject.getString("licence");
            String string5 = jSONObject.getString("query");
            int i = jSONObject.getInt("limit");
            // An absent features array yields an empty list through parseFeatures, not null.
            ArrayList parseFeatures = parseFeatures(jSONObject.optJSONArray("features"));
            attributionResult.items = parseFeatures;
        } catch (Exception e) {
            Log.e("AParser", e.toString());
        }
        return attributionResult;
    }

    /**
     * Returns one GeoFeature per array element, including elements that are not objects. A null
     * array gives an empty list.
     */
    public static ArrayList parseFeatures(JSONArray jSONArray) {
        ArrayList arrayList = new ArrayList();
        if (jSONArray == null) {
            return arrayList;
        }
        try {
            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject optJSONObject = jSONArray.optJSONObject(i);
                GeoFeature geoFeature = new GeoFeature();
                if (optJSONObject != null) {
                    try {
                        // A missing type, or a failure in the properties, is logged per element,
                        // and the feature is still added without its payload.
                        String string = optJSONObject.getString("type");
                        parseGeometry(optJSONObject.optJSONObject("geometry"));
                        StringPair parseAddress = parseAddress(optJSONObject.optJSONObject("properties"));
                        geoFeature.payload = parseAddress;
                    } catch (Exception e) {
                        Log.e("AParser", e.toString());
                    }
                }
                // name holds the element's JSON text. When the element is not an object,
                // String.valueOf turns the null into the text null.
                geoFeature.name = String.valueOf(optJSONObject);
                arrayList.add(geoFeature);
            }
        } catch (Exception e2) {
            Log.e("AParser", e2.toString());
        }
        return arrayList;
    }

    /**
     * Builds a single game from one object and returns null for a null input or any missing
     * required key. Several fields accept a second key name: id or gameId, name or gameName,
     * iconURL or gameImage, and package or packageName.
     */
    public static GameInfo parseGameRecord(JSONObject jSONObject) {
        if (jSONObject == null) {
            return null;
        }
        try {
            int ctr = jSONObject.getInt("CTR");
            int id = jSONObject.has("id") ? jSONObject.getInt("id") : jSONObject.getInt("gameId");
            String category = jSONObject.getString("category");
            String partner = jSONObject.getString("partner");
            String name = jSONObject.has("name") ? jSONObject.getString("name") : jSONObject.getString("gameName");
            String iconURL = jSONObject.has("iconURL") ? jSONObject.getString("iconURL") : jSONObject.getString("gameImage");
            String playURL = jSONObject.getString("playURL");
            String type = jSONObject.getString("type");
            GameInfo gameItem = new GameInfo(ctr, category, partner, iconURL, id, name, playURL, type);
            // A native game needs checksum, size and display size and becomes a GameInfo2. Every
            // other type needs orientation and becomes a ShortcutItem with optional layout
            // settings.
            if (type.equals("native")) {
                String checksum = jSONObject.getString("checksum");
                int size = jSONObject.getInt("size");
                String packageName = jSONObject.has("package") ? jSONObject.getString("package") : jSONObject.getString("packageName");
                String displaySize = jSONObject.getString("displaySize");
                return new GameInfo2(gameItem, checksum, size, packageName, displaySize);
            }
            String orientation = jSONObject.getString("orientation");
            // The paddings default is a colour followed by four zero values, used when the record
            // has no paddings key.
            String paddings = jSONObject.optString("paddings", "#000000,0,0,0,0");
            int sideMenuHandleVerticalPosition = jSONObject.optInt("sideMenuHandleVerticalPosition", 20);
            int shortcutDialogDelayMillis = jSONObject.optInt("shortcutDialogDelayMillis", 10000);
            boolean destroyOnPause = jSONObject.optBoolean("destroyOnPause", false);
            boolean askForShortcut = jSONObject.optBoolean("askForShortcut", true);
            return new ShortcutItem(gameItem, orientation, sideMenuHandleVerticalPosition, shortcutDialogDelayMillis, destroyOnPause, paddings, askForShortcut);
        } catch (Exception e) {
            Log.e("GRParser", e.toString());
            return null;
        }
    }

    /**
     * Parses one notification description. An unknown style, a missing required key or any other
     * exception is logged and returns null. The concrete class returned depends on the style.
     */
    public static GameNotification parseGameNotification(String str) {
        GameNotification notification;
        try {
            JSONObject jSONObject = new JSONObject(str);
            String string = jSONObject.getString("style");
            // The char 65535 is the no-match sentinel. Each hash branch is confirmed with equals
            // against one literal before c is set.
            char c = 65535;
            int hashCode = string.hashCode();
            if (hashCode != -1349088399) {
                if (hashCode != -1039745817) {
                    if (hashCode == 1620105182 && string.equals("bigPicture")) {
                        c = 1;
                    }
                } else if (string.equals("normal")) {
                    c = 2;
                }
            } else if (string.equals("custom")) {
                c = 0;
            }
            if (c != 0 && c != 1 && c != 2) {
                throw new IllegalArgumentException("Invalid style: ".concat(string));
            }
            // Maps custom to 1, bigPicture to 2 and normal to 3. Other strings were already
            // rejected above.
            int style = c != 0 ? c != 1 ? 3 : 2 : 1;
            String partner = jSONObject.getString("partner");
            int gameId = jSONObject.getInt("gameId");
            int notificationId = jSONObject.getInt("notifId");
            String string3 = jSONObject.getString("clickAction");
            // The same hash-then-equals pattern is used for clickAction, with 65535 again as the
            // no-match sentinel.
            char c2 = 65535;
            int hashCode2 = string3.hashCode();
            if (hashCode2 != -1263222921) {
                if (hashCode2 != -1263212695) {
                    if (hashCode2 == -504679242 && string3.equals("openSelf")) {
                        c2 = 1;
                    }
                } else if (string3.equals("openMGM")) {
                    c2 = 2;
                }
            } else if (string3.equals("openApp")) {
                c2 = 0;
            }
            // Maps openApp to 1 and openMGM to 3. openSelf, and any unrecognized string, map to 2.
            int clickAction = c2 != 0 ? (c2 == 1 || c2 != 2) ? 2 : 3 : 1;
            GameNotification gameNotification = new GameNotification(style, clickAction, partner, gameId, notificationId, jSONObject.getInt("notifWindowStartMin"), jSONObject.getInt("notifWindowEndMin"), jSONObject.getString("notifAutoCancel"), jSONObject.getString("notifCategory"), jSONObject.getString("notifPriority"), jSONObject.getString("notifVisibility"), jSONObject.getString("smallIconRessourceName"), jSONObject.getString("sound"), jSONObject.getString("gameName"), jSONObject.optInt("sideMenuHandleVerticalPosition", 20), jSONObject.optInt("shortcutDialogDelayMillis", 10000), jSONObject.optBoolean("destroyOnPause", false), jSONObject.optString("paddings", "#000000,0,0,0,0"), jSONObject.optBoolean("askForShortcut", true));
            // The index from NotificationEnumHelper decides which extra key is required. Index 0
            // needs targetPackageName, index 2 needs the game record fields plus orientation, and
            // other indexes need neither.
            int index = NotificationEnumHelper.toIndex(clickAction);
            if (index != 0) {
                if (index == 2) {
                    // The game is parsed from the same object, so its keys must sit beside the
                    // notification keys. If they are missing, game is set to null, while a missing
                    // orientation throws and makes the whole result null.
                    gameNotification.game = parseGameRecord(jSONObject);
                    gameNotification.orientation = jSONObject.getString("orientation");
                }
            } else {
                gameNotification.targetPackageName = jSONObject.getString("targetPackageName");
            }
            // Each style branch requires its own set of content strings. A missing one fails the
            // whole notification and returns null.
            if (NotificationEnumHelper.matchesOrdinal(style, 3)) {
                ExtendedConfig notificationData = new ExtendedConfig(gameNotification, jSONObject.getString("largeIconUrl"), jSONObject.getString("contentTitle"), jSONObject.getString("contentText"), jSONObject.getString("subText"));
                notification = notificationData;
            } else if (NotificationEnumHelper.matchesOrdinal(style, 2)) {
                BigPictureNotification bigPictureNotification = new BigPictureNotification(gameNotification, jSONObject.getString("largeIconUrl"), jSONObject.getString("bigLargeIconUrl"), jSONObject.getString("bigPictureUrl"), jSONObject.getString("contentTitle"), jSONObject.getString("bigContentTitle"), jSONObject.getString("contentDescription"), jSONObject.getString("contentText"), jSONObject.getString("summaryText"), jSONObject.getString("subText"));
                notification = bigPictureNotification;
            } else {
                CardInfo customNotification = new CardInfo(gameNotification, jSONObject.getString("customBigPictureUrl"), jSONObject.getString("customSmallPictureUrl"), jSONObject.getString("contentTitle"));
                notification = customNotification;
            }
            return notification;
        } catch (Exception e) {
            Log.e("GNRParser", e.toString());
            return null;
        }
    }

    /**
     * Requires a type key when the object is present. A missing key, or a coordinate that is not
     * numeric, is logged.
     */
    public static void parseGeometry(JSONObject jSONObject) {
        if (jSONObject != null) {
            try {
                String string = jSONObject.getString("type");
                JSONArray optJSONArray = jSONObject.optJSONArray("coordinates");
                ArrayList arrayList = new ArrayList();
                if (optJSONArray != null) {
                    for (int i = 0; i < optJSONArray.length(); i++) {
                        arrayList.add(Double.valueOf(optJSONArray.getDouble(i)));
                    }
                }
            } catch (Exception e) {
                Log.e("AParser", e.toString());
            }
        }
    }

    /**
     * Returns null unless the object has a banner key. Required keys elsewhere make the method
     * return null when they are missing, after the error is logged.
     */
    public static GiveAway parseGiveAway(JSONObject jSONObject) {
        if (jSONObject == null) {
            return null;
        }
        try {
            if (jSONObject.has("banner")) {
                String string = jSONObject.getString("endDate");
                String string2 = jSONObject.getString("banner");
                BannerImage bannerImage = null;
                try {
                    // banner holds JSON text, not a nested object. If it fails to parse or lacks
                    // url, bannerImage stays null and the give-away is still built.
                    SafeJSONObject jsonWrapper = new SafeJSONObject(string2);
                    // The size and popupSizes defaults are comma-separated number lists, used when
                    // those keys are absent.
                    String optString = jsonWrapper.optString("size", "40,70,90,28");
                    String string3 = jsonWrapper.getString("url");
                    bannerImage = new BannerImage(string3, optString);
                } catch (Exception e) {
                    Log.e("BParser", e.toString());
                }
                String string4 = jSONObject.getString("month");
                String string5 = jSONObject.getString("startDate");
                String string6 = jSONObject.getString("partner");
                String optString2 = jSONObject.optString("rulesURL", "");
                String optString3 = jSONObject.optString("popupSizes", "85,95,95,75");
                String string7 = jSONObject.getString("text");
                String string8 = jSONObject.getString("title");
                boolean optBoolean = jSONObject.optBoolean("showDialog", false);
                boolean optBoolean2 = jSONObject.optBoolean("showButton", true);
                boolean optBoolean3 = jSONObject.optBoolean("showBackgroundImage", true);
                JSONArray optJSONArray = jSONObject.optJSONArray("lastMonthWinners");
                // An absent or empty winners list selects the constructor without winners. Any
                // other list goes through parseWinners, which therefore never receives null from
                // here.
                if (optJSONArray == null || optJSONArray.length() == 0) {
                    return new GiveAway(string, bannerImage, string4, string5, string6, optString2, optString3, string7, string8, optBoolean, optBoolean2, optBoolean3);
                }
                return new GiveAway(string, bannerImage, string4, string5, string6, optString2, optString3, string7, string8, optBoolean, optBoolean2, optBoolean3, parseWinners(optJSONArray));
            }
        } catch (Exception e2) {
            Log.e("GAParser", e2.toString());
        }
        return null;
    }

    /**
     * Top-level parse of the home payload. It returns null when the text is not valid JSON or when
     * config is missing or unparseable. Static stores such as colors, regexes, assets and locale
     * strings may already be updated even when it returns null.
     */
    public static HomeData parseHome(Context context, String str) {
        try {
            SafeJSONObject jsonWrapper = new SafeJSONObject(str);
            ThemeConfig parseConfig = parseConfig(jsonWrapper.optJSONObject("config"));
            Shortcut parseUser = parseUser(jsonWrapper.optJSONObject("user"));
            GiveAway parseGiveAway = parseGiveAway(jsonWrapper.optJSONObject("giveAway"));
            ArrayList parseRecentGames = parseRecentGames(jsonWrapper.optJSONArray("recentGames"));
            ArrayList parsePopularGames = parsePopularGames(jsonWrapper.optJSONArray("popularGames"));
            JSONArray optJSONArray = jsonWrapper.optJSONArray("moreGames");
            ArrayList arrayList = new ArrayList();
            // Each moreGames element is handed to parseGameRecord, which returns null rather than
            // throwing, so failed records are added as null entries before the list is sorted with
            // ValueComparator(0).
            if (!(optJSONArray == null || optJSONArray.length() <= 0)) {
                try {
                    for (int i = 0; i < optJSONArray.length(); i++) {
                        arrayList.add(parseGameRecord(optJSONArray.optJSONObject(i)));
                    }
                } catch (Exception e) {
                    Log.e("GRParser", e.toString());
                }
                Collections.sort(arrayList, new ValueComparator(0));
            }
            JSONObject optJSONObject = jsonWrapper.optJSONObject("locale");
            if (optJSONObject != null) {
                try {
                    Iterator<String> keys = optJSONObject.keys();
                    while (keys.hasNext()) {
                        String next = keys.next();
                        String string = optJSONObject.getString(next);
                        // Locale entries are merged into LocalizedStrings.strings, overwriting
                        // existing keys. A failing entry stops the rest of the locale object from
                        // being read.
                        LocalizedStrings.strings.put(next, string);
                    }
                } catch (Exception e2) {
                    Log.e("LParser", e2.toString());
                }
            }
            JSONArray optJSONArray2 = jsonWrapper.optJSONArray("notifications");
            // Notifications are scheduled only when a config exists and the array is non-empty,
            // because schedulePull takes the parsed config.
            if (!(parseConfig == null || optJSONArray2 == null || optJSONArray2.length() <= 0)) {
                try {
                    boolean areNotificationsEnabled = new PermissionCheck(context).areNotificationsEnabled();
                    // On API 33 and above, scheduling requires notifications to be enabled. Below
                    // 33 the permission result is ignored. Either way, API 21 is the minimum. For
                    // example, API 33 with notifications off gives 0 and skips; API 30 with them
                    // off gives 1 and schedules.
                    if ((!areNotificationsEnabled && Build.VERSION.SDK_INT >= 33 ? 0 : 1) != 0 && Build.VERSION.SDK_INT >= 21) {
                        NotificationScheduler.schedulePull(context, parseConfig);
                        for (int i2 = 0; i2 < optJSONArray2.length(); i2++) {
                            NotificationScheduler.scheduleCreation(context, optJSONArray2.optJSONObject(i2));
                        }
                    }
                } catch (Exception e3) {
                    Log.e("IRParser", e3.toString());
                }
            }
            if (parseConfig != null) {
                // The raw notifications array is passed along with the parsed lists, even when
                // scheduling was skipped.
                return new HomeData(parseConfig, parseUser, parseGiveAway, arrayList, parseRecentGames, parsePopularGames, optJSONArray2);
            }
            return null;
        } catch (Exception e4) {
            Log.e("IRParser", e4.toString());
            return null;
        }
    }

    /**
     * Reads only the primary keys (id, name, iconURL, package), with no alternate names. A record
     * with a missing key stops the loop, and records already added are kept and still sorted.
     */
    public static ArrayList parsePopularGames(JSONArray jSONArray) {
        ArrayList arrayList = new ArrayList();
        if (jSONArray == null) {
            return arrayList;
        }
        try {
            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject optJSONObject = jSONArray.optJSONObject(i);
                if (optJSONObject != null) {
                    int ctr = optJSONObject.getInt("CTR");
                    int id = optJSONObject.getInt("id");
                    String category = optJSONObject.getString("category");
                    String partner = optJSONObject.getString("partner");
                    String name = optJSONObject.getString("name");
                    String iconURL = optJSONObject.getString("iconURL");
                    String playURL = optJSONObject.getString("playURL");
                    String type = optJSONObject.getString("type");
                    GameInfo gameItem = new GameInfo(ctr, category, partner, iconURL, id, name, playURL, type);
                    if (type.equals("native")) {
                        String checksum = optJSONObject.getString("checksum");
                        int size = optJSONObject.getInt("size");
                        String packageName = optJSONObject.getString("package");
                        String displaySize = optJSONObject.getString("displaySize");
                        arrayList.add(new GameInfo2(gameItem, checksum, size, packageName, displaySize));
                    } else {
                        String orientation = optJSONObject.getString("orientation");
                        String paddings = optJSONObject.optString("paddings", "#000000,0,0,0,0");
                        int sideMenuHandleVerticalPosition = optJSONObject.optInt("sideMenuHandleVerticalPosition", 20);
                        int shortcutDialogDelayMillis = optJSONObject.optInt("shortcutDialogDelayMillis", 10000);
                        boolean destroyOnPause = optJSONObject.optBoolean("destroyOnPause", false);
                        boolean askForShortcut = optJSONObject.optBoolean("askForShortcut", true);
                        arrayList.add(new ShortcutItem(gameItem, orientation, sideMenuHandleVerticalPosition, shortcutDialogDelayMillis, destroyOnPause, paddings, askForShortcut));
                    }
                }
            }
        } catch (Exception e) {
            Log.e("PGParser", e.toString());
        }
        // Sorting uses ValueComparator(1), while moreGames in parseHome uses ValueComparator(0).
        Collections.sort(arrayList, new ValueComparator(1));
        return arrayList;
    }

    /**
     * Always returns an StringPair. label is stored first and id after score, so a record that fails
     * later keeps whichever of them were already set. The remaining reads only require their keys
     * to be present.
     */
    public static StringPair parseAddress(JSONObject jSONObject) {
        // When the input is null, the returned pair has neither field set by this method.
        StringPair address = new StringPair();
        if (jSONObject == null) {
            return address;
        }
        try {
            address.first = jSONObject.getString("label");
            double d = jSONObject.getDouble("score");
            if (jSONObject.has("housenumber")) {
                jSONObject.getString("housenumber");
            }
            address.second = jSONObject.getString("id");
            String string = jSONObject.getString("name");
            String string2 = jSONObject.getString("postcode");
            String string3 = jSONObject.getString("citycode");
            double d2 = jSONObject.getDouble("x");
            double d3 = jSONObject.getDouble("y");
            String string4 = jSONObject.getString("city");
            if (jSONObject.has("district")) {
                jSONObject.getString("district");
            }
            String string5 = jSONObject.getString("context");
            String string6 = jSONObject.getString("type");
            double d4 = jSONObject.getDouble("importance");
            String string7 = jSONObject.getString("street");
        } catch (Exception e) {
            Log.e("AParser", e.toString());
        }
        return address;
    }

    /**
     * Every recent game becomes a LayoutCopy wrapping a ShortcutItem built with the flat
     * constructor, including native games. orientation defaults to portrait when absent.
     */
    public static ArrayList parseRecentGames(JSONArray jSONArray) {
        ArrayList arrayList = new ArrayList();
        if (jSONArray == null) {
            return arrayList;
        }
        try {
            if (jSONArray.length() > 0) {
                for (int i = 0; i < jSONArray.length(); i++) {
                    JSONObject optJSONObject = jSONArray.optJSONObject(i);
                    if (optJSONObject != null) {
                        int i2 = optJSONObject.getInt("CTR");
                        int i3 = optJSONObject.getInt("id");
                        String string = optJSONObject.getString("category");
                        String string2 = optJSONObject.getString("partner");
                        String string3 = optJSONObject.getString("name");
                        String string4 = optJSONObject.getString("iconURL");
                        String string5 = optJSONObject.getString("playURL");
                        long optLong = optJSONObject.optLong("timestamp", 0L);
                        String optString = optJSONObject.optString("orientation", "portrait");
                        String optString2 = optJSONObject.optString("paddings", "#000000,0,0,0,0");
                        int optInt = optJSONObject.optInt("sideMenuHandleVerticalPosition", 20);
                        int optInt2 = optJSONObject.optInt("shortcutDialogDelayMillis", 10000);
                        // A record missing CTR, id, category, partner, name, iconURL or playURL
                        // throws, which ends the loop. Earlier games are kept.
                        ShortcutItem shortcutItem = new ShortcutItem(i2, string, string2, string4, i3, string3, string5, optString, optInt, optInt2, optJSONObject.optBoolean("destroyOnPause", false), optString2, optJSONObject.optBoolean("askForShortcut", true));
                        ShortcutItem recentGame = new LayoutCopy(shortcutItem);
                        // text is set to the same orientation value that was passed into the
                        // ShortcutItem.
                        recentGame.text = optString;
                        arrayList.add(recentGame);
                    }
                }
            }
        } catch (Exception e) {
            Log.e("RGParser", e.toString());
        }
        return arrayList;
    }

    /**
     * Every user field has a default, so only a null input or an unexpected exception returns
     * null. Points default to 10 and avatar to 8.
     */
    public static Shortcut parseUser(JSONObject jSONObject) {
        if (jSONObject == null) {
            return null;
        }
        try {
            String optString = jSONObject.optString("ssaid", "");
            String optString2 = jSONObject.optString("referrer", "");
            int optInt = jSONObject.optInt("points", 10);
            String optString3 = jSONObject.optString("ranking", "Top 50%");
            int optInt2 = jSONObject.optInt("avatar", 8);
            JSONObject jSONObject2 = null;
            // A prize key whose value is not an object is swallowed here, and the user is built
            // without a prize.
            try {
                if (jSONObject.has("prize")) {
                    jSONObject2 = jSONObject.getJSONObject("prize");
                }
            } catch (Exception unused) {
            }
            if (jSONObject2 == null) {
                return new Shortcut(optString, optString2, optInt, optString3, optInt2);
            }
            Prize prize;
            try {
                String string = jSONObject2.getString("imageUrl");
                String string2 = jSONObject2.getString("title");
                String string3 = jSONObject2.getString("text");
                prize = new Prize(string, string2, string3);
            } catch (Exception e2) {
                Log.e("PrParser", e2.toString());
                prize = null;
            }
            return new Shortcut(optString, optString2, optInt, optString3, optInt2, prize);
        } catch (Exception e) {
            Log.e("UParser", e.toString());
            return null;
        }
    }

    /**
     * Expects a non-null array. Only elements with both a prize object and a winner object produce
     * an entry.
     */
    public static ArrayList parseWinners(JSONArray jSONArray) {
        ArrayList arrayList = new ArrayList();
        int i = 0;
        try {
            while (i < jSONArray.length()) {
                JSONObject optJSONObject = jSONArray.optJSONObject(i);
                if (optJSONObject != null) {
                    JSONObject optJSONObject2 = optJSONObject.optJSONObject("prize");
                    if (optJSONObject2 != null) {
                        // A missing prize name, avatar, displayName or displayLocation throws.
                        // This ends the loop, and only the winners parsed before it are kept.
                        String string = optJSONObject2.getString("name");
                        JsonParams prizeName = new JsonParams(6, string);
                        JSONObject optJSONObject3 = optJSONObject.optJSONObject("winner");
                        if (optJSONObject3 != null) {
                            int i2 = optJSONObject3.getInt("avatar");
                            String string2 = optJSONObject3.getString("displayName");
                            String string3 = optJSONObject3.getString("displayLocation");
                            arrayList.add(new ResultPair(prizeName, new Winner(i2, string2, string3)));
                        }
                    }
                }
                i++;
            }
        } catch (Exception e) {
            Log.e("PrWiParser", e.toString());
        }
        return arrayList;
    }

    /**
     * Stores the give-away and then runs dispatchPendingAction, so a waiting action sees the new
     * value. The inner block locks the same class monitor that the synchronized method already
     * holds, which Java allows because the lock is reentrant.
     */
    public static synchronized void setGiveAway(GiveAway giveAway2) {
        synchronized (JsonParser.class) {
            giveAway = giveAway2;
            dispatchPendingAction();
        }
    }
}
