/*
 * Checks when the app asks for POST_NOTIFICATIONS and what each answer does. Notifications start
 * disabled; each open goes through the splash, and a permission request recorded on its shadow
 * means the app asked. The answer is fed back by calling onRequestPermissionsResult directly, and
 * effects are read from pending jobs and from the server's events other than Open.
 */
package app.tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.pm.PackageManager;

import com.gameanalytics.tools.view.activity.GALaunchActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

import java.util.ArrayList;
import java.util.List;

/** Job 4: on API 33+ (here 35) the second open asks for notifications once; each answer is sent. */
@RunWith(RobolectricTestRunner.class)
public class NotificationPermissionTest {
    /**
     * Compared with what the splash requests and passed back unchanged with each answer.
     */
    private static final String[] PERMISSION = {Manifest.permission.POST_NOTIFICATIONS};
    private WrapperTestSupport app;
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The most recent splash, kept so a test can answer its request.
     */
    private GALaunchActivity splash;

    @Before
    public void start() throws Exception {
        app = new WrapperTestSupport();
        // Notifications are disabled before any open, which makes the app ask instead of
        // scheduling straight away.
        shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
    }

    @After
    public void stop() {
        app.stop();
    }

    /** Opens the app and, unless it asks first, follows it into the game; returns what it asked. */
    private PermissionsRequest open() throws Exception {
        splash = app.open().get();
        app.await(() -> SharedList.getItems() != null);
        SharedList.items = null; // so the next open waits for its own answer
        PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // A splash that asked stays open for its answer, so the caller answers and follows it
        // itself.
        if (request == null) app.follow(splash).pause().stop().destroy();
        return request;
    }

    private List<String> permissionEvents() throws Exception {
        List<String> types = new ArrayList<>();
        for (JSONObject event : app.server.events()) if (!event.getString("eventType").equals("Open")) types.add(event.getString("eventType"));
        return types;
    }

    private List<Integer> jobs() {
        List<Integer> ids = new ArrayList<>();
        for (JobInfo job : ((JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs()) ids.add(job.getId());
        return ids;
    }

    @Test
    public void secondOpenAsksOnceAndAGrantSchedulesTheNotifications() throws Exception {
        assertNull("first open", open());
        // The first open neither asks nor schedules anything while notifications are off.
        assertEquals(List.of(), jobs());

        PermissionsRequest request = open();
        // The answer below must carry the same request code 1278 for the splash to accept it.
        assertEquals(1278, request.requestCode);
        assertArrayEquals(PERMISSION, request.requestedPermissions);
        // The splash waits, unfinished and with no jobs scheduled, until the answer arrives.
        assertFalse(splash.isFinishing());
        assertEquals(List.of(), jobs());
        splash.onRequestPermissionsResult(1278, PERMISSION, new int[] {PackageManager.PERMISSION_GRANTED});
        assertTrue(splash.isFinishing());
        // After a grant the dispatcher's listener holds the answering splash.
        assertSame(splash, NotificationDispatcher.sListener.activity);
        // A grant schedules the pull job and at least notifications 501 and 502; the list is
        // printed on failure.
        assertTrue(jobs().toString(), jobs().containsAll(List.of(12753, 501, 502)));
        app.follow(splash).pause().stop().destroy();
        app.await(() -> permissionEvents().size() == 1);
        assertEquals(List.of("GrantedNotificationPermission"), permissionEvents());

        // A third open does not ask again and sends no second permission event.
        assertNull("third open", open());
        assertEquals(1, permissionEvents().size());
    }

    @Test
    public void refusedAndIgnoredAnswersAreSent() throws Exception {
        open();
        // A denial, then an empty result array, which is what Android delivers when the request is
        // dismissed without an answer.
        for (int[] answer : new int[][] {{PackageManager.PERMISSION_DENIED}, {}}) {
            // Removing askedNotificationPermission lets the next open ask again despite the
            // earlier prompt.
            context.getSharedPreferences("ToolsGameAnalytics", 0).edit().remove("askedNotificationPermission").commit();
            assertNotNull(open());
            splash.onRequestPermissionsResult(1278, PERMISSION, answer);
            app.follow(splash).pause().stop().destroy();
        }
        app.await(() -> permissionEvents().size() == 2);
        assertEquals(List.of("RefusedNotificationPermission", "IgnoredNotificationPermission"), permissionEvents());
        // After a refusal or an ignored prompt the dispatcher keeps no listener.
        assertNull(NotificationDispatcher.sListener);
    }
}
