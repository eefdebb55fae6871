/*
 * Schedules two kinds of persisted JobScheduler jobs that need any network: a one-off
 * NotificationCreationJob for each notification JSON, and a periodic NotificationPullJob. Both are
 * skipped below Lollipop. Every exception is caught and logged under ScheduleUtil, so bad input
 * leaves nothing scheduled and nothing thrown.
 */
package app.tools;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.PersistableBundle;
import android.util.Log;

import com.gameanalytics.tools.notification.service.NotificationCreationJob;
import com.gameanalytics.tools.notification.service.NotificationPullJob;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public abstract class NotificationScheduler {
    // Requires Android 5+ (API 21+)
    public static void scheduleCreation(Context context, JSONObject jsonObject) {
        try {
            if (jsonObject == null) return;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                ComponentName serviceName = new ComponentName(context, NotificationCreationJob.class);
                // The job id is the notification's notifId, so scheduling another JSON with the
                // same id replaces the pending job. A missing key throws JSONException, which
                // lands in the catch.
                JobInfo.Builder builder = new JobInfo.Builder(jsonObject.getInt("notifId"), serviceName);

                // The job may run no earlier than notifWindowStartMin and must run by
                // notifWindowEndMin, both given in minutes and converted to milliseconds.
                builder.setMinimumLatency(JsonParser.toMillis(jsonObject.getInt("notifWindowStartMin"), TimeUnit.MINUTES));
                builder.setOverrideDeadline(JsonParser.toMillis(jsonObject.getInt("notifWindowEndMin"), TimeUnit.MINUTES));

                PersistableBundle extras = new PersistableBundle();
                // The whole JSON travels as a string, since a PersistableBundle cannot hold a
                // JSONObject.
                extras.putString("notificationJSON", jsonObject.toString());
                builder.setExtras(extras);

                // Keeping a job across reboots needs the RECEIVE_BOOT_COMPLETED permission.
                // Without it scheduling throws, and the error is only logged.
                builder.setPersisted(true);
                builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);

                JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
                scheduler.schedule(builder.build());

            }
        } catch (Exception e) {
            Log.e("ScheduleUtil", e.toString());
        }
    }

    // Requires Android 5+ (API 21+)
    public static void schedulePull(Context context, ThemeConfig config) {
        try {
            // A null context or config skips scheduling silently.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && context != null && config != null) {

                ComponentName serviceName = new ComponentName(context, NotificationPullJob.class);
                // With the fixed id 12753, each call replaces the previous pull job instead of
                // adding another.
                JobInfo.Builder builder = new JobInfo.Builder(12753, serviceName);

                // config.size is the period in minutes. Newer Android versions raise periods below
                // 15 minutes to that minimum.
                builder.setPeriodic(JsonParser.toMillis(config.size, TimeUnit.MINUTES));
                builder.setPersisted(true);
                builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);

                JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
                scheduler.schedule(builder.build());

            }
        } catch (Exception e) {
            Log.e("ScheduleUtil", e.toString());
        }
    }

}
