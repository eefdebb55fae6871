/*
 * Drives the launch activity through two callbacks that share its state. onThemeChanged stores the
 * theme on the activity and posts a ShortcutCheckTask, which registers a LaunchHandler for the
 * item list if a config is set. In mode 0, the item handler finds the game whose id matches the
 * intent's gameId and then either shows a confirmation dialog or starts the game from a pinned
 * shortcut. In any other mode it checks a notification token from the intent, records an open
 * event and routes by the notification's click action. Failures end in the activity's error dialog
 * or in finishing it.
 */
package app.tools;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.util.Log;

import com.buongiorno.wrapper.StartActivity;
import com.gameanalytics.tools.view.activity.MWActivity;
import com.gameanalytics.tools.view.activity.ShortcutActivity;

import java.util.Iterator;
import java.util.List;

public final class LaunchHandler implements ThemeListener, ItemsCallback {
    /**
     * Selects the behavior in both callbacks: 0 for the shortcut launch path, any other value for
     * the notification path.
     */
    public final int mode;
    /**
     * The activity whose config, pendingItems and dialog fields both callbacks read and write.
     */
    public final MWActivity activity;

    public LaunchHandler(MWActivity activity, int mode) {
        super();
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onThemeChanged(ThemeConfig config) {
        // Both modes store the config before posting, because ShortcutCheckTask reads
        // activity.config on the UI thread. The posted task always gets the same mode as this
        // handler.
        switch (mode) {
            case 0:
                activity.config = config;
                activity.runOnUiThread(new ShortcutCheckTask(activity, 0));
                break;
            default:
                activity.config = config;
                activity.runOnUiThread(new ShortcutCheckTask(activity, 1));
                break;
        }

    }

    @Override
    public void onItemsChanged(List items) {
        switch (mode) {
            case 0:
                // The list is stored before the null check, so a null list also clears the
                // activity's pending items.
                activity.pendingItems = items;
                if (items == null) {
                    activity.showErrorDialog();
                    return;
                }

                try {
                    Context context = activity.getApplicationContext();
                    InitPostBuilder builder = new InitPostBuilder(context);
                    Intent intent = activity.getIntent();
                    // Defaults to 0 when the intent has no gameId extra, so the lookup then
                    // matches only an item whose id is 0.
                    int gameId = intent.getIntExtra("gameId", 0);
                    GameInfo newGameInfo = null;
                    // The linear scan keeps the first match; later items with a duplicate id are
                    // ignored.
                    Iterator iterator = activity.pendingItems.iterator();
                    while (iterator.hasNext()) {
                        GameInfo info = (GameInfo) iterator.next();
                        // Is there an item with the expected `gameId`?
                        if (info.id == gameId) {
                            newGameInfo = info;
                            break;
                        }
                    }

                    if (newGameInfo == null) {
                        activity.showErrorDialog();
                        return;
                    }

                    // A dirty config routes through a confirmation dialog instead of launching
                    // directly; the dialog receives the found game and its id.
                    if (activity.config != null && activity.config.dirty) {
                        if (activity.dialog != null) {
                            // A dialog is already showing
                            return;
                        }

                        activity.dialog =
                            new ExitShortcutTask(
                                activity,
                                activity,
                                ColorRegistry.lookupString("disableShortcutLaunchDialogText"),
                                ColorRegistry.lookupString("disableShortcutLaunchDialogButton"),
                                newGameInfo,
                                gameId
                            );
                        activity.dialog.show();
                        return;
                    } else {
                        // Only a ShortcutItem carries the play URL and styling that the launch
                        // intent needs; any other GameInfo ends in the error dialog.
                        if (newGameInfo instanceof ShortcutItem) {
                            ShortcutItem styledItem = (ShortcutItem) newGameInfo;
                            String playURL = styledItem.playURL;
                            String name = styledItem.name;
                            String url = styledItem.iconURL;
                            String partner = styledItem.partner;
                            String text = styledItem.text;
                            String shadow = styledItem.getShadow();

                            // An empty or null shadow falls back to a fixed default string, so the
                            // launch intent always carries a shadow value.
                            if (TextUtils.isEmpty(shadow)) {
                                shadow = "#000000,0,0,0,0";
                            }

                            // locked defaults to true when no config is stored, and the literal
                            // PinnedShortcut is passed among the styling arguments.
                            Intent startIntent =
                                builder.createLaunchIntent(
                                    playURL,
                                    name,
                                    url,
                                    gameId,
                                    partner,
                                    text,
                                    activity.config != null
                                        ? activity.config.locked
                                        : true,
                                    false,
                                    styledItem.paddingX,
                                    "PinnedShortcut",
                                    styledItem.paddingY,
                                    styledItem.bold,
                                    shadow,
                                    false
                                );
                            // NEW_TASK is needed because the intent is started from the
                            // application context, not from an activity.
                            startIntent.addFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK
                            );
                            StartActivity.startActivity(activity.getApplicationContext(), startIntent);
                            // The activity closes right after handing off the launch.
                            activity.finish();
                            return;
                        } else {
                            activity.showErrorDialog();
                            return;
                        }
                    }
                } catch (Exception exception) {
                    // Any exception in this branch is logged and closes the activity without
                    // showing the error dialog.
                    Log.e("MWActivity", exception.toString());
                    activity.finish();
                    return;
                }
            // Every path in case 0 returns, so control never falls through into this notification
            // branch.
            default:
                activity.pendingItems = items;
                if (items == null) {
                    activity.showErrorDialog();
                    return;
                }

                try {
                    // A missing token or notification extra ends the handler quietly without
                    // finishing the activity.
                    if (
                        !activity.getIntent().hasExtra("token") ||
                            !activity.getIntent().hasExtra("notificationJSON") ||
                            activity.getIntent().getStringExtra("notificationJSON") == null
                    ) {
                        return;
                    }

                    GameNotification notification =
                        JsonParser.parseGameNotification(
                            activity.getIntent().getStringExtra("notificationJSON")
                        );

                    String token = activity.getIntent().getStringExtra("token");
                    // A null parse result or an empty token also returns without finishing.
                    if (token == null || TextUtils.isEmpty(token) || notification == null) {
                        return;
                    }

                    int id = notification.notificationId;
                    SharedPreferences preferences =
                        activity.getSharedPreferences("ToolsGameAnalytics",
                                Context.MODE_PRIVATE
                        );
                    SharedPreferences.Editor editor = preferences.edit();

                    // Stored tokens are keyed by notification id, so id 7 reads notif-7. A missing
                    // entry reads as an empty string, which never equals the non-empty token, and
                    // removing the entry afterwards lets each stored token open the notification
                    // only once.
                    if (!TextUtils.equals(token, preferences.getString("notif-" + id, ""))) {
                        // Token did not match
                        return;
                    }

                    // Drop the used token
                    editor.remove("notif-" + id).commit();

                    // A tracking failure is only logged and does not stop the navigation below.
                    try {
                        new NotificationEventTracker(
                            activity,
                            activity,
                            "OpenNotification",
                            notification,
                            2
                        ).send();
                    } catch (Exception ts) {
                        Log.e("MWActivity", ts.toString());
                    }

                    // Fall back to the shared configuration
                    if (activity.config == null) {
                        activity.config = SharedStateHolder.listener;
                    }

                    // The click-action index picks the destination: 0 opens the target package, 1
                    // starts this app's launcher activity and 2 opens the game in
                    // ShortcutActivity. Any other value returns without finishing the activity.
                    int type = NotificationEnumHelper.toIndex(notification.clickAction);
                    if (type == 0) {
                        try {
                            // The broadcast goes out before the launch intent is resolved, so it
                            // is sent even when the target package has no launcher entry.
                            activity.sendNotifBroadcast(activity, notification.targetPackageName);

                            // Open the app
                            PackageManager manager = activity.getPackageManager();
                            String destination = notification.targetPackageName;
                            Intent launchIntent =
                                manager.getLaunchIntentForPackage(destination);

                            // getLaunchIntentForPackage yields null when the package is not
                            // installed or has no launcher activity. Nothing starts then, but the
                            // activity still finishes below.
                            if (launchIntent != null) {
                                launchIntent.addFlags(
                                    Intent.FLAG_ACTIVITY_NEW_TASK
                                );
                                StartActivity.startActivity(activity, launchIntent);
                            }
                        } catch (Exception e) {
                            Log.e("MWActivity", e.toString());
                        }
                    } else if (type == 1) {
                        try {
                            // Actions 1 and 2 both store the referrer before navigating; action 0
                            // does not.
                            MWActivity.storeNotifReferrer(activity);
                            PackageManager manager = activity.getPackageManager();
                            Intent intent = new Intent("android.intent.action.MAIN");
                            intent.addCategory("android.intent.category.LAUNCHER");
                            intent.setPackage(activity.getPackageName());
                            // Resolving with flags 0 finds this package's MAIN/LAUNCHER activity,
                            // and setting the explicit component then targets exactly that class.
                            // When nothing resolves, nothing starts.
                            ResolveInfo resolveInfo = manager.resolveActivity(intent, 0);
                            if (resolveInfo != null) {
                                String activityClass = resolveInfo.activityInfo.name;
                                intent.setComponent(
                                    new ComponentName(activity.getPackageName(), activityClass)
                                );
                                intent.setFlags(
                                    Intent.FLAG_ACTIVITY_NEW_TASK
                                );
                                StartActivity.startActivity(activity, intent);
                            }
                        } catch (Exception e) {
                            Log.e("MWActivity", e.toString());
                        }
                    } else if (type == 2) {
                        try {
                            MWActivity.storeNotifReferrer(activity);
                            boolean shouldGoNative;
                            Intent gameIntent;
                            // Any game type other than html, including a null type, takes the
                            // native path and casts the game to GameInfo2.
                            if ("html".equals(notification.game.type)) {
                                shouldGoNative = false;
                            } else {
                                shouldGoNative = true;
                            }

                            if (shouldGoNative) {
                                GameInfo2 nativeGame = (GameInfo2) notification.game;
                                int value = notification.sideMenuHandleVerticalPosition;
                                gameIntent = new Intent(activity, ShortcutActivity.class);
                                gameIntent.putExtra("gameNative", nativeGame);
                                gameIntent.putExtra("shouldPlay", true);
                                gameIntent.putExtra("sideMenuHandleVerticalPosition", value);
                                gameIntent.putExtra("origin", "Notification");
                            } else {
                                // The html path forwards more notification settings than the
                                // native path: the dialog delay, destroy-on-pause, the paddings
                                // and the shortcut prompt flag.
                                ShortcutItem html = (ShortcutItem) notification.game;
                                int sideMenuPosition = notification.sideMenuHandleVerticalPosition;
                                int shortcutDialogDelayTime = notification.shortcutDialogDelayMillis;
                                boolean shouldDestroyOnPause = notification.destroyOnPause;
                                String paddings = notification.paddings;
                                boolean askForShortcut = notification.askForShortcut;
                                gameIntent = new Intent(activity, ShortcutActivity.class);
                                gameIntent.putExtra("gameHtml", html);
                                gameIntent.putExtra("shouldPlay", true);
                                gameIntent.putExtra(
                                    "sideMenuHandleVerticalPosition",
                                    sideMenuPosition
                                );
                                gameIntent.putExtra("origin", "Notification");
                                gameIntent.putExtra(
                                    "shortcutDialogDelayMillis",
                                    shortcutDialogDelayTime
                                );
                                gameIntent.putExtra("destroyOnPause", shouldDestroyOnPause);
                                gameIntent.putExtra("paddings", paddings);
                                gameIntent.putExtra("askForShortcut", askForShortcut);
                            }

                            gameIntent.addFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK
                            );
                            StartActivity.startActivity(activity, gameIntent);
                        } catch (Exception e) {
                            Log.e("MWActivity", e.toString());
                        }
                    } else {
                        return;
                    }
                } catch (Exception exception) {
                    // Errors while parsing the notification or reading preferences are logged and
                    // close the activity.
                    Log.e("MWActivity", exception.toString());
                    activity.finish();
                    return;
                }

                // Reached after each handled click action, so the activity closes whether the
                // navigation started or its failure was logged. If finish throws, the error is
                // logged and finish is called once more.
                try {
                    activity.finish();
                } catch (Exception e) {
                    Log.e("MWActivity", e.toString());
                    activity.finish();
                }
                break;
        }

    }
}
