/*
 * Drives the notification jobs end to end against the PromoServer held by WrapperTestSupport.
 * Before each test the app is opened once and followed into the game, which leaves one periodic
 * pull job and three creation jobs pending, as the first test shows. Helpers run a pending job the
 * way the scheduler would, make the custom notification's target app resolvable, and replay a tap
 * through MWActivity. The tests then read JobScheduler, the shadow NotificationManager, started
 * intents, broadcasts and the server's recorded requests and events. showAll replaces app, so
 * tests that call it count only requests and events that come after the replacement.
 */
package app.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import com.dalvatix.forest_match_premium.R;
import com.gameanalytics.tools.notification.service.NotificationCreationJob;
import com.gameanalytics.tools.notification.service.NotificationPullJob;
import com.gameanalytics.tools.view.activity.GALaunchActivity;
import com.gameanalytics.tools.view.activity.MWActivity;
import com.gameanalytics.tools.view.activity.ShortcutActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import promoserver.PromoServer;

/** Issue 8: the server's notifications scheduled, pulled, shown and opened (API 35, notifications on). */
@RunWith(RobolectricTestRunner.class)
public class NotificationJobsTest {
    /**
     * Package of the second app that notification 503 opens; installRiverRun gives it a launcher
     * activity.
     */
    private static final String RIVER_RUN = "com.example.riverrun";
    private WrapperTestSupport app;
    /**
     * Scheduler and notification manager come from the Robolectric application, so assertions read
     * them through their shadows.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final JobScheduler jobs = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
    private final NotificationManager shown = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    @Before
    public void start() throws Exception {
        // The init answer must be handed on (SharedList items set) before the game is closed, or
        // the jobs checked below would not yet be scheduled.
        app = new WrapperTestSupport();
        GALaunchActivity splash = app.open().get();
        app.await(() -> SharedList.getItems() != null);
        app.follow(splash).pause().stop().destroy();
    }

    @After
    public void stop() {
        app.stop();
    }

    /** Runs a scheduled job as the system does when it is due: its service, given the job's id and extras. */
    private JobService run(Class<? extends JobService> type, int id) throws Exception {
        // Reading the pending JobInfo lets the service get the extras and transient extras exactly
        // as scheduled; an id with no pending job gives null and fails on the next line.
        JobInfo info = jobs.getPendingJob(id);
        assertEquals(type.getName(), info.getService().getClassName());
        JobService service = Robolectric.buildService(type).create().get();
        // Of the hidden constructor's arguments only the job id and the two extras bundles carry
        // values; the rest are null, 0 or false.
        JobParameters params = new JobParameters(null, null, id, info.getExtras(), info.getTransientExtras(), null, 0, false, false, false, null, null, null);
        // true from onStartJob means the work goes on after the call returns, so the helper then
        // waits for jobFinished, whose reschedule flag the shadow keeps for callers to check.
        assertTrue(service.onStartJob(params));
        app.await(() -> shadowOf(service).getIsJobFinished());
        return service;
    }

    private List<String> events(String key) throws Exception {
        List<String> values = new ArrayList<>();
        // Only types ending in "Notification" match, such as ScheduledNotification and
        // OpenNotification, in the order the server got them; permission events like
        // GrantedNotificationPermission do not.
        for (JSONObject event : app.server.events()) if (event.getString("eventType").endsWith("Notification")) values.add(event.getString(key));
        return values;
    }

    private void installRiverRun() {
        // Both the component and a MAIN/LAUNCHER filter are needed for the package manager to
        // resolve a launch for RIVER_RUN; the missing-app test skips this so 503 is dropped.
        ComponentName main = new ComponentName(RIVER_RUN, RIVER_RUN + ".Main");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    /** Shows the three notifications; then the process ends, as it may before the user taps one. */
    private void showAll() throws Exception {
        installRiverRun();
        // Runs creation jobs 501, 502 and 503 in that order; each waits for its own jobFinished.
        for (int id : new int[] {501, 502, 503}) run(NotificationCreationJob.class, id);
        // The shown notifications stay in the shadow NotificationManager while app is stopped and
        // replaced.
        app.stop();
        app = new WrapperTestSupport();
        // The active network of the new instance gets internet and validated capabilities, so code
        // reading its capabilities finds a working connection.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), wifi);
    }

    /** Taps a notification: the system starts the activity of its content intent (not resumed if it finished in onCreate). */
    private void tap(int id) throws Exception {
        // The saved intent of the content PendingIntent is what the system would deliver on a tap.
        Intent intent = shadowOf(shadowOf(shown).getNotification(id).contentIntent).getSavedIntent();
        ActivityController<MWActivity> activity = Robolectric.buildActivity(MWActivity.class, intent).create();
        if (!activity.get().isFinishing()) activity.start().resume();
        app.await(() -> activity.get().isFinishing());
    }

    @Test
    public void job1_initSchedulesEachNotificationInItsWindowAndThePeriodicPull() throws Exception {
        // 12753 is the pull job; 720 × 60,000 ms is a 12-hour period, and being persisted keeps it
        // across reboots.
        JobInfo pull = jobs.getPendingJob(12753);
        assertEquals(NotificationPullJob.class.getName(), pull.getService().getClassName());
        assertEquals(720 * 60_000L, pull.getIntervalMillis());
        assertTrue(pull.isPersisted());
        JobInfo normal = jobs.getPendingJob(501);
        assertEquals(NotificationCreationJob.class.getName(), normal.getService().getClassName());
        // Notification 501 may run no sooner than 60 minutes and no later than 120 minutes after
        // scheduling; its server JSON rides in the extras under notificationJSON.
        assertEquals(60 * 60_000L, normal.getMinLatencyMillis());
        assertEquals(120 * 60_000L, normal.getMaxExecutionDelayMillis());
        assertEquals("The forest misses you", new JSONObject(normal.getExtras().getString("notificationJSON")).getString("contentTitle"));
        // 502 waits at least 240 minutes (4 hours), 503 at least 30 minutes.
        assertEquals(240 * 60_000L, jobs.getPendingJob(502).getMinLatencyMillis());
        assertEquals(30 * 60_000L, jobs.getPendingJob(503).getMinLatencyMillis());
    }

    @Test
    public void job2_thePullSchedulesWhatTheServerSendsAndFinishes() throws Exception {
        // Cancelling 501 and 503 first means finding them pending afterwards proves the pull
        // rescheduled them from the server's answer.
        jobs.cancel(501);
        jobs.cancel(503);
        JobService job = run(NotificationPullJob.class, 12753);
        // A false reschedule flag marks a pull that reached the server.
        assertFalse(shadowOf(job).getIsRescheduleNeeded());
        PromoServer.Request request = app.server.received("pull").get(0);
        // The pull sends the API key as a header and this package's name in its JSON body.
        assertEquals(WrapperTestSupport.KEY, request.headers.get("x-api-key"));
        assertEquals(context.getPackageName(), new JSONObject(request.body).getString("package"));
        assertNotNull(jobs.getPendingJob(501));
        assertEquals(30 * 60_000L, jobs.getPendingJob(503).getMinLatencyMillis());

        app.server.stop(); // unreachable: finished, to be run again
        // The same job run with the server down must ask to be rescheduled.
        assertTrue(shadowOf(run(NotificationPullJob.class, 12753)).getIsRescheduleNeeded());
    }

    @Test
    public void job3_eachStyleIsShownWithItsPicturesAndReported() throws Exception {
        installRiverRun();
        // Each creation job finishes without a reschedule request once its notification is posted.
        for (int id : new int[] {501, 502, 503}) assertFalse(shadowOf(run(NotificationCreationJob.class, id)).getIsRescheduleNeeded());
        assertEquals(3, shadowOf(shown).size());
        // All three notifications use the channel the creator registers, which is the first
        // channel the manager holds.
        assertEquals(NotificationCreator.CHANNEL_ID, shadowOf(shown).getNotificationChannels().get(0).getId());

        Notification normal = shadowOf(shown).getNotification(501);
        assertEquals("The forest misses you", normal.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("New levels are waiting.", normal.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("Forest Match", normal.extras.getString(Notification.EXTRA_SUB_TEXT));
        assertNotNull(normal.getLargeIcon());
        assertEquals(R.drawable.ing_wrapper_gift_icon, normal.getSmallIcon().getResId());
        assertEquals(NotificationCreator.CHANNEL_ID, normal.getChannelId());

        Notification big = shadowOf(shown).getNotification(502);
        // EXTRA_TEMPLATE holds the style's class name; the big picture itself is in EXTRA_PICTURE,
        // apart from the large icon.
        assertEquals(Notification.BigPictureStyle.class.getName(), big.extras.getString(Notification.EXTRA_TEMPLATE));
        assertEquals("Try Leaf Link", big.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Leaf Link", big.extras.getString(Notification.EXTRA_TITLE_BIG));
        assertEquals("A new puzzle", big.extras.getString(Notification.EXTRA_SUMMARY_TEXT));
        assertEquals("Leaf Link picture", big.extras.getCharSequence(Notification.EXTRA_PICTURE_CONTENT_DESCRIPTION));
        assertNotNull(big.extras.get(Notification.EXTRA_PICTURE));
        assertNotNull(big.getLargeIcon());

        Notification custom = shadowOf(shown).getNotification(503);
        // The custom style swaps in two RemoteViews layouts, small for collapsed and large for
        // expanded.
        assertEquals(R.layout.ing_wrapper_notification_layout_small, custom.contentView.getLayoutId());
        assertEquals(R.layout.ing_wrapper_notification_layout_large, custom.bigContentView.getLayoutId());
        assertEquals("River Run is waiting", custom.extras.getString(Notification.EXTRA_TITLE));

        Intent tap = shadowOf(normal.contentIntent).getSavedIntent();
        assertEquals(MWActivity.class.getName(), tap.getComponent().getClassName());
        // The tap intent carries the token stored under notif-501 in the ToolsGameAnalytics
        // preferences; the single-open test shows it is removed once used.
        assertEquals(context.getSharedPreferences("ToolsGameAnalytics", 0).getString("notif-501", null), tap.getStringExtra("token"));
        // Events arrive asynchronously; the three ScheduledNotification events follow the job
        // order 501, 502, 503, hence styles normal, bigPicture, custom.
        app.await(() -> events("eventType").size() == 3);
        assertEquals(List.of("ScheduledNotification", "ScheduledNotification", "ScheduledNotification"), events("eventType"));
        assertEquals(List.of("normal", "bigPicture", "custom"), events("notificationStyle"));
    }

    @Test
    public void job3_anOpenAppNotificationWhoseAppIsMissingIsSkipped() throws Exception {
        // Without installRiverRun the target of 503 does not resolve; the job still finishes
        // without reschedule, yet nothing is shown or reported.
        assertFalse(shadowOf(run(NotificationCreationJob.class, 503)).getIsRescheduleNeeded());
        assertEquals(0, shadowOf(shown).size());
        assertEquals(List.of(), events("eventType"));
    }

    @Test
    public void job4_aTapOpensThisAppOnce() throws Exception {
        showAll();
        tap(501);
        // Tapping 501 starts the splash, and the init request it makes is tagged with origin
        // notification.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GALaunchActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("notification", app.server.received("init").get(0).headers.get("x-api-origin"));
        // The count is 1 because the ScheduledNotification events were reported before showAll
        // replaced app.
        app.await(() -> events("eventType").size() == 1);
        assertEquals(List.of("OpenNotification"), events("eventType"));
        // Using the tap consumes its token and leaves a notification referrer in the same
        // preferences.
        assertNull(context.getSharedPreferences("ToolsGameAnalytics", 0).getString("notif-501", null));
        assertNotNull(context.getSharedPreferences("ToolsGameAnalytics", 0).getString("notifReferrer", null));

        // The same tap again, its token used: the app itself opens (MWActivity.onResume), nothing is sent.
        tap(501);
        // Without the token, a second tap still starts the splash and a second init, but no second
        // OpenNotification event.
        assertEquals(GALaunchActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, app.server.received("init").size());
        assertEquals(1, events("eventType").size());
    }

    @Test
    public void job4_aTapOpensTheGameOrTheTargetAppWithItsReferrer() throws Exception {
        showAll();
        tap(502);
        Intent game = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Notification 502 opens ShortcutActivity for shortcut item 101, marked as coming from a
        // notification.
        assertEquals(ShortcutActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("Notification", game.getStringExtra("origin"));
        assertEquals(101, ((ShortcutItem) game.getParcelableExtra("gameHtml")).id);

        tap(503);
        Intent target = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RIVER_RUN + ".Main", target.getComponent().getClassName());
        // Main-looper time is run forward 5000 ms before reading broadcasts, so anything posted
        // with a delay up to then has fired.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        // The referrer reaches the named event receiver as an explicit broadcast whose
        // notifReferrer value starts with notif-.
        Intent referrer = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("com.gameanalytics.tools.event", referrer.getAction());
        assertEquals("com.gameanalytics.tools.EventReceiver", referrer.getComponent().getClassName());
        assertTrue(referrer.getStringExtra("notifReferrer").startsWith("notif-"));
        app.await(() -> events("eventType").size() == 2);
        // The two click actions follow the taps: openMGM for 502's game, openApp for 503's target
        // app.
        assertEquals(List.of("openMGM", "openApp"), events("notificationClickAction"));
    }
}
