/*
 * Checks the app's launch path under Robolectric. The package's launcher intent must resolve to
 * GALaunchActivity, which, once opened through WrapperTestSupport, records MainActivity as its
 * target, starts it and finishes itself with its spinner hidden and unanimated. The test then
 * follows the splash into the game, waits until the game controller reports scene type 3 and tears
 * the game activity down.
 */
package app.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.dalvatix.forest_match_premium.MainActivity;
import com.dalvatix.forest_match_premium.R;
import com.dalvatix.forest_match_premium.scene.GameController;
import com.gameanalytics.tools.view.activity.GALaunchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Job 1: the launcher shows the splash, starts the game named in the manifest and closes. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * Built fresh before each test and stopped after it, so no test sees another's instance.
     */
    private WrapperTestSupport app;

    @Before
    public void start() throws Exception {
        app = new WrapperTestSupport();
    }

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void launcherStartsTheGameAndCloses() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(GALaunchActivity.class.getName(), launcher.getComponent().getClassName());

        GALaunchActivity splash = app.open().get();
        assertEquals(MainActivity.class, splash.launchActivityClass);
        assertTrue(splash.launchStarted);
        assertTrue(splash.isFinishing());
        // getCreatedFromResId ties the spinner's drawable to the loading-spinner resource, so this
        // check holds even though the spinner is already gone.
        assertEquals(R.drawable.ing_wrapper_loading_spinner, shadowOf(splash.spinner.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, splash.spinner.getVisibility());
        assertNull(splash.spinner.getAnimation());

        ActivityController<MainActivity> game = app.follow(splash);
        // getNextStartedActivity removes each intent it returns, so null here means no further
        // activity start is queued by the splash.
        assertNull("started once", shadowOf(splash).getNextStartedActivity());
        app.await(() -> GameController.getInstance().getSceneType() == 3);
        game.pause().stop().destroy();
    }
}
