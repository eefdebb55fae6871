/*
 * onStartCommand copies the install details from the intent into public fields and schedules two
 * InstallCheckTasks on one main-looper Handler: mode 0 after checkInterval and mode 1 at the
 * give-up delay. The static callbacks post a FeatureListUpdater on that handler, carrying an
 * intent aimed at this app. The handler must exist, so onStartCommand has to run before either
 * callback.
 */
package com.gameanalytics.tools.utils.nativeManager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import app.tools.FeatureListUpdater;
import app.tools.InstallCheckTask;
import app.tools.NotificationCreator;
import app.tools.SharedStateHolder;

/**
 * Runs in the foreground while a downloaded game installs: checks every second whether the package is
 * there (then sends InstallCompleted and deletes the APK), and gives up after deleteAPKDelayMillis.
 */
public class CheckService extends Service {
    public final String tag = "CheckService";
    public String targetPackageName;
    public String installFileName;
    public String appName;
    public String partner;
    public String origin;
    public String gameId;
    public Handler handler;
    public long checkInterval = 1000L;
    public Runnable checkTask;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // From API 26 a notification channel is required to post the foreground notification, so
        // the service goes foreground only on those versions.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel(NotificationCreator.CHANNEL_ID, getApplicationInfo().loadLabel(getPackageManager()), NotificationManager.IMPORTANCE_LOW);
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(channel);
            Notification notification = new Notification.Builder(this, NotificationCreator.CHANNEL_ID)
                    .setSmallIcon(getApplicationInfo().icon)
                    .setContentTitle(intent.getStringExtra("appName"))
                    .build();
            startForeground(1, notification);
        }
        // Each start overwrites these from the new intent; result() reads targetPackageName from
        // here.
        targetPackageName = intent.getStringExtra("targetPackageName");
        installFileName = intent.getStringExtra("installFileName");
        appName = intent.getStringExtra("appName");
        partner = intent.getStringExtra("partner");
        origin = intent.getStringExtra("origin");
        gameId = intent.getStringExtra("gameId");
        // Created once and on the main looper, so the tasks and callbacks run on the main thread
        // and repeated starts reuse it.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        // Drops the checks of any earlier start, so a new command restarts the schedule instead of
        // running two at once.
        handler.removeCallbacksAndMessages(null);
        checkTask = new InstallCheckTask(this, 0);
        handler.postDelayed(checkTask, checkInterval);
        // Uses SharedStateHolder.listener.rows as the give-up delay when a listener is set,
        // otherwise 60000 ms.
        long giveUp = SharedStateHolder.listener != null ? SharedStateHolder.listener.rows : 60000L;
        handler.postDelayed(new InstallCheckTask(this, 1), giveUp);
        // The system does not recreate the service with this intent if it is killed.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // Stops every pending check so none runs on a destroyed service.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /** Tells this app that the APK of targetPackageName was deleted. */
    public static void onInstallFileDeleted(CheckService service) {
        // Posted on the handler, so the update runs on the main thread.
        service.handler.post(new FeatureListUpdater(service, result(service, ".INSTALL_FILE_DELETED"), 0));
    }

    /** Tells this app that targetPackageName is installed. */
    public static void onInstallCompleted(CheckService service) {
        service.handler.post(new FeatureListUpdater(service, result(service, ".INSTALL_COMPLETED"), 1));
    }

    /**
     * The action is the package name plus the suffix, such as "<package>.INSTALL_COMPLETED", and
     * setPackage keeps delivery inside this app.
     */
    public static Intent result(CheckService service, String action) {
        return new Intent(service.getPackageName() + action)
                .setPackage(service.getPackageName())
                .putExtra("targetPackageName", service.targetPackageName);
    }
}
