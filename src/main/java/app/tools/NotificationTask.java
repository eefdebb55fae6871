/*
 * Runs inside a NotificationCreationJob. It reads the JSON from the job's extras and parses it.
 * When the click action is 1, it first checks that the target package is installed. It then passes
 * both the parsed notification and the raw JSON to NotificationCreator, and the job's context
 * comes through NotificationEnumHelper.
 */
package app.tools;

import android.app.job.JobParameters;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.util.Log;

import com.gameanalytics.tools.notification.service.NotificationCreationJob;

/**
 * Builds one notification from the job extras, then records a tracking event and finishes the job.
 * Every exception is logged under the job tag and finishes the job, so none escapes run().
 */
public final class NotificationTask implements Runnable {

    public final NotificationCreationJob job;
    public final PersistableBundle extras;
    public final JobParameters params;

    public NotificationTask(PersistableBundle extras,NotificationCreationJob job,JobParameters params) {
        this.extras = extras;
        this.job = job;
        this.params = params;
    }

    @Override
    public void run() {
        NotificationCreationJob job = this.job;
        Context context;
        // Cleared only when the package lookup fails, which triggers the early return below.
        boolean toCreate = true;
        try {
            String  json = CompatHelper.getNotificationJson(extras);
            GameNotification notification = JsonParser.parseGameNotification(json);

            // skip notifications whose target app is not installed
            if(notification.clickAction == 1 && !TextUtils.isEmpty(notification.targetPackageName)) {
                String packageString = notification.targetPackageName;
                PackageManager packageManager = NotificationEnumHelper.creationJobPackageManager(job);
                try {
                    // API 33 and up go through PackageFlags with the default flags, while older
                    // releases call getPackageInfo with flags 0. Either way a missing package
                    // throws NameNotFoundException.
                    if (Build.VERSION.SDK_INT >= 33)
                        PackageFlags.requirePackageInfo(packageManager, packageString, PackageFlags.getDefaultPackageFlags());
                    else
                        packageManager.getPackageInfo(packageString, 0);
                } catch (PackageManager.NameNotFoundException ignored) {
                    toCreate = false;
                }
                // Skipping still finishes the job, so the job is not left open when no
                // notification is shown.
                if (!toCreate) {
                    CompatHelper.finishCreationJob(job, params);
                    return;
                }
            }
                context = NotificationEnumHelper.creationJobContext(job);
                (new NotificationCreator(context)).createNotification(notification, json);
                // Tracking has its own catch, so a failure there cannot skip the finishCreationJob
                // call that follows.
                try {
                    context = NotificationEnumHelper.creationJobContext(job);
                    new NotificationEventTracker(notification,context).send();
                }
                catch (Exception e) {Log.e(job.tag,e.toString());}
                CompatHelper.finishCreationJob(job, params);
        }
        catch (Exception e) {Log.e(job.tag,e.toString()); CompatHelper.finishCreationJob(job, params);}
    }
}
