/*
 * Entry screen opened either from a notification carrying a notificationJSON extra or from a
 * shortcut carrying a gameId extra. onCreate checks connectivity, starts a RequestTask thread
 * labelled notification or shortcut, and registers a LaunchHandler with SharedStateHolder; config
 * and pendingItems are public and are not assigned in this class. onResume closes any open dialog,
 * shows a no-internet dialog when offline, and for a notification launch whose config is set
 * stores a referrer id and starts this app's launcher activity before finishing.
 * sendNotifBroadcast posts a BroadcastRunnable that carries a referrer id to another package after
 * a delay read from config.
 */
package com.gameanalytics.tools.view.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.buongiorno.wrapper.StartActivity;
import com.buongiorno.wrapper.SuperStartActivity;

import app.tools.PackageFlags;
import app.tools.Preconditions;
import app.tools.RequestTask;
import app.tools.LaunchHandler;
import app.tools.ThemeConfig;
import app.tools.BroadcastRunnable;
import app.tools.ExitDialog;
import app.tools.SharedStateHolder;
import app.tools.ColorRegistry;
import app.tools.ConnectionUtil;
import app.tools.ConsentDialog;

import java.util.List;
import java.util.UUID;

public class MWActivity extends SuperStartActivity {

    public ThemeConfig config;
    public boolean notificationLaunch = false;
    /**
     * Keeps one dialog at a time: both show methods return early while it is non-null, and
     * onResume dismisses and clears it.
     */
    public ConsentDialog dialog = null;

    public List pendingItems;

    /**
     * Used as the gameId when the launching intent has no such extra.
     */
    public static final int DEFAULT_GAME_ID;


    static {
        DEFAULT_GAME_ID = 0;
    }

    /**
     * Writes a notif- prefixed random UUID under notifReferrer only if the stored value is null or
     * empty, so the first id stays for later reads.
     */
    public static void storeNotifReferrer(Context context) {
        SharedPreferences preferences =
                context.getSharedPreferences("ToolsGameAnalytics", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        if (TextUtils.isEmpty(preferences.getString("notifReferrer", ""))) {
            editor.putString("notifReferrer",
                    "notif-" + UUID.randomUUID().toString()).commit();
        }
    }

    /**
     * Builds an intent whose action is config.label, limited to packageName, carrying a fresh
     * notif- UUID. If a receiver resolves, the intent is aimed at the first match and posted as
     * BroadcastRunnable code 1; otherwise it is aimed at config.subtitle in that package as code
     * 0. Both wait config.columns milliseconds, and a null config raises an exception that is
     * caught and logged.
     */
    public final void sendNotifBroadcast(
            MWActivity activity, String packageName) {
        try {
            String id = "notif-" + UUID.randomUUID().toString();
            final Intent broadcastIntent = new Intent(config.label);
            broadcastIntent.setPackage(packageName);
            broadcastIntent.putExtra("notifReferrer", id);
            List<ResolveInfo> list = null;
            try {
                PackageManager packageManager = activity.getPackageManager();
                if (packageManager != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        list = packageManager.queryBroadcastReceivers(broadcastIntent,
                                PackageFlags.getDefaultResolveFlags());
                    } else {
                        list = packageManager.queryBroadcastReceivers(broadcastIntent, 0);
                    }
                }
            }catch (Exception e){
                Log.e("MWActivity",e.toString());
            }
            // The no-argument Handler binds to the calling thread's looper, so this must be called
            // from a thread that has one, such as the main thread.
            Handler handler = new Handler();
            if (list != null) {
                if (!list.isEmpty()) {
                    broadcastIntent.setClassName(list.get(0).activityInfo.packageName, list.get(0).activityInfo.name);
                    BroadcastRunnable broadcastRunnable = new BroadcastRunnable(this, broadcastIntent, 1);
                    handler.postDelayed(broadcastRunnable, config.columns);
                    return;
                }
            }
            broadcastIntent.setClassName(packageName, config.subtitle);
            BroadcastRunnable broadcastRunnable1 = new BroadcastRunnable(this, broadcastIntent, 0);
            handler.postDelayed(broadcastRunnable1, config.columns);

        }catch (Exception e){
            Log.e("MWActivity",e.toString());
        }
    }


    /**
     * Does nothing while any dialog is showing; otherwise shows an ExitDialog with code 1 using
     * texts looked up in ColorRegistry.
     */
    public final void showErrorDialog() {
        if (dialog != null) {
            return;
        }
        String title = ColorRegistry.lookupString("errorMessageDialogText");
        String button = ColorRegistry.lookupString("errorMessageDialogButton");
        dialog = new ExitDialog(this, this, title, button, 1);
        dialog.show();
    }

    /**
     * Same guard as the error dialog, but with the no-internet texts and code 0.
     */
    public final void showNoInternetDialog() {
        if (dialog != null) {
            return;
        }
        String title = ColorRegistry.lookupString("noInternetDialogText");
        String button = ColorRegistry.lookupString("noInternetDialogButton");
        dialog = new ExitDialog(this, this, title, button, 0);
        dialog.show();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Preconditions.prepareActivity(this);
        try {
         ConnectionUtil.getInstance(this);
            try {
                ConnectionUtil connectionUtil = ConnectionUtil.instance;
                if (!connectionUtil.connected) {
                    connectionUtil.connected = connectionUtil.registerNetworkCallback();
                }
            } catch (Exception e) {
                Log.e("ConnectionUtil", e.toString());
            }
        }catch (Exception e){
            Log.e("MWActivity",e.toString());
        }

        try {
            // When offline only the dialog is shown and no request starts; onResume checks
            // connectivity again.
            if (!ConnectionUtil.isConnectedCached(this)) {
                showNoInternetDialog();
            } else {
                String notificationJson =
                        getIntent().getStringExtra("notificationJSON");
                if (notificationJson != null) {
                    // This flag is what makes onResume start the launcher activity and finish.
                    notificationLaunch = true;
                    Thread thread = new Thread(new RequestTask(0, this, "notification"));
                    thread.start();
                    SharedStateHolder.setCallback(new LaunchHandler(this, 0));
                } else {
                    int id = getIntent().getIntExtra("gameId", DEFAULT_GAME_ID);
                    Thread thread2 = new Thread(new RequestTask(id, this, "shortcut"));
                    thread2.start();
                    SharedStateHolder.setCallback(new LaunchHandler(this, 1));
                }
            }
        }catch (Exception e){
            Log.e("MWActivity",e.toString());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume follows onCreate, so a no-internet dialog shown there is dismissed here and, if
        // still offline, shown again below.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (!ConnectionUtil.isConnectedCached(this)) {
                showNoInternetDialog();
            return;
        }
        // If config is still null at this resume the branch is skipped and runs on a later resume
        // once config is set.
        if (notificationLaunch && config != null) {
            try {
                storeNotifReferrer(this);
                PackageManager packageManager = getPackageManager();

                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setPackage(getPackageName());

                // Resolves this package's own launcher activity; if none resolves nothing is
                // started, but the activity still finishes.
                ResolveInfo resolveInfo = packageManager.resolveActivity(intent, 0);

                if (resolveInfo != null) {
                    String className = resolveInfo.activityInfo.name;
                    intent.setComponent(new ComponentName(getPackageName(), className));
                    // setFlags replaces any flags already on the intent with NEW_TASK alone.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    StartActivity.startActivity(this, intent);
                }
            } catch (Exception e) {
                Log.e("MWActivity", e.toString());
            }
            finish();
        }
    }
}
