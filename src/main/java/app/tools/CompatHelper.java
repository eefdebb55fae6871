/*
 * Static wrappers that each forward to one framework call. They read notification JSON from job
 * extras, shape a view's outline and elevation, and enable third-party cookies for a WebView. They
 * also finish notification jobs with or without rescheduling, and test network capabilities and
 * transports. The class keeps no state, and each method dereferences its first argument, so none
 * accepts null there.
 */
package app.tools;

import android.app.job.JobParameters;
import android.graphics.Outline;
import android.net.NetworkCapabilities;
import android.os.PersistableBundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.gameanalytics.tools.notification.service.NotificationCreationJob;
import com.gameanalytics.tools.notification.service.NotificationPullJob;

public abstract class CompatHelper {

    /** Extract notification JSON from PersistableBundle */
    public static String getNotificationJson(PersistableBundle ext) {
        // Returns null when the bundle has no value under this key.
        return ext.getString("notificationJSON");
    }

    /** Set an oval outline covering the given size */
    public static void setOvalOutline(Outline outline, int width, int height) {
        // The oval fills the rectangle from the origin to width by height, so 48 by 48 gives a
        // circle of diameter 48.
        outline.setOval(0, 0, width, height);
    }

    public static void resetElevation(View view) {
        view.setElevation(-1.0F);
    }

    /** Allow third-party cookies on CookieManager */
    public static void allowThirdPartyCookies(CookieManager cookieManager, WebView webView) {
        // The setting applies to the given WebView only.
        cookieManager.setAcceptThirdPartyCookies(webView, true);
    }

    public static void finishCreationJob(NotificationCreationJob job, JobParameters params) {
        // Passing false tells JobScheduler the job is done and needs no reschedule.
        job.jobFinished(params, false);
    }

    public static void finishPullJob(NotificationPullJob job, JobParameters params) {
        job.jobFinished(params, false);
    }

    public static boolean hasInternetCapability(NetworkCapabilities capabilities) {
        // This only says the network is meant to reach the internet; the validated check below
        // says the system confirmed it.
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    public static boolean hasValidatedCapability(NetworkCapabilities capabilities) {
        // The system checked that this network really reaches the internet.
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
    }

    public static void finishPullJobWithReschedule(NotificationPullJob job, JobParameters params) {
        // Passing true asks JobScheduler to run the job again under its backoff policy.
        job.jobFinished(params, true);
    }

    public static boolean hasWifiTransport(NetworkCapabilities capabilities) {
        // A network can report more than one transport, so this and the cellular check are
        // independent.
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }

    public static boolean hasCellularTransport(NetworkCapabilities capabilities) {
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
    }
}
