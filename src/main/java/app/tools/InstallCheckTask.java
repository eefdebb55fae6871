/*
 * Runs one of two jobs for a CheckService, chosen by kind. Kind 0 polls whether targetPackageName
 * is installed. If it is not, the task reposts itself on the service handler after checkInterval.
 * Once the package is found, it records hasInstallPermission in preferences, sends an
 * InstallCompleted event, deletes the install file, notifies the service and stops it. Any other
 * kind deletes the install file, removes the service's checkTask callbacks, calls
 * ServiceHtmlUtils.stopForegroundService on API 24 and up, and stops the service.
 */
package app.tools;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.gameanalytics.tools.utils.nativeManager.CheckService;

import java.io.File;

public final class InstallCheckTask implements Runnable {
    public final int kind;
    public final CheckService service;

    public InstallCheckTask(CheckService checkService, int kind) {
        this.kind = kind;
        this.service = checkService;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // This is 1 when the package lookup succeeds and 0 when it throws NameNotFoundException.
        int found;
        switch (this.kind) {
            case 0:
                try {
                    String str = this.service.targetPackageName;
                    if (str == null) {
                        Preconditions.throwUninitializedProperty("targetPackageName");
                        throw null;
                    }
                    try {
                        // API 33 and up use the flags-based lookup through PackageFlags, and older
                        // versions call getPackageInfo with flags 0. The returned info is
                        // discarded, because only success or NameNotFoundException matters.
                        if (Build.VERSION.SDK_INT >= 33) {
                            PackageFlags.requirePackageInfo(this.service.getPackageManager(), str, PackageFlags.getDefaultPackageFlags());
                        } else {
                            this.service.getPackageManager().getPackageInfo(str, 0);
                        }
                        found = 1;
                    } catch (PackageManager.NameNotFoundException notFound) {
                        found = 0;
                    }
                    if (found != 0) {
                        try {
                            Context applicationContext = this.service.getApplicationContext();
                            Preconditions.checkNotNullValue(applicationContext, "applicationContext");
                            // commit writes synchronously, so the flag is stored before the event
                            // is sent.
                            applicationContext.getSharedPreferences("ToolsGameAnalytics", Context.MODE_PRIVATE).edit().putBoolean("hasInstallPermission", true).commit();
                            Context applicationContext2 = this.service.getApplicationContext();
                            // The task itself is the event source, and EventParamsBuilder kind 0
                            // reads the service fields through it.
                            new EventParamsBuilder(this, applicationContext2, "InstallCompleted", 0).startSending();
                        } catch (Exception e) {
                            String str2 = this.service.tag;
                            Log.e(str2, e.toString());
                        }
                        str = this.service.installFileName;
                        if (str == null) {
                            Preconditions.throwUninitializedProperty("installFileName");
                            throw null;
                        }
                        File file = new File(str);
                        // onInstallFileDeleted runs only when a file actually existed, while
                        // onInstallCompleted runs either way.
                        if (file.exists()) {
                            file.delete();
                            CheckService.onInstallFileDeleted(this.service);
                        }
                        CheckService.onInstallCompleted(this.service);
                        this.service.stopSelf();
                        return;
                    }
                    Handler handler = this.service.handler;
                    if (handler == null) {
                        Preconditions.throwUninitializedProperty("handler");
                        throw null;
                    }
                    // Reposting the same Runnable keeps checking every checkInterval until the
                    // package appears or an exception ends the loop.
                    handler.postDelayed(this, this.service.checkInterval);
                    return;
                } catch (Exception e2) {
                    String str3 = this.service.tag;
                    Log.e(str3, e2.toString());
                    return;
                }
            default:
                String str4 = this.service.installFileName;
                if (str4 == null) {
                    Preconditions.throwUninitializedProperty("installFileName");
                    throw null;
                }
                File file2 = new File(str4);
                if (file2.exists()) {
                    file2.delete();
                    CheckService.onInstallFileDeleted(this.service);
                }
                if (Build.VERSION.SDK_INT >= 24) {
                    Handler handler2 = this.service.handler;
                    if (handler2 == null) {
                        Preconditions.throwUninitializedProperty("handler");
                        throw null;
                    }
                    // Pending runs of checkTask are removed, so polling does not continue after
                    // the service stops.
                    handler2.removeCallbacks(this.service.checkTask);
                    ServiceHtmlUtils.stopForegroundService(this.service);
                } else {
                    Handler handler4 = this.service.handler;
                    if (handler4 == null) {
                        Preconditions.throwUninitializedProperty("handler");
                        throw null;
                    }
                    handler4.removeCallbacks(this.service.checkTask);
                }
                this.service.stopSelf();
                return;
        }
    }
}
