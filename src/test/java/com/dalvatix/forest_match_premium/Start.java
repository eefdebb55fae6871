package com.dalvatix.forest_match_premium;

import com.dalvatix.forest_match_premium.scene.GameController;
import com.gameanalytics.tools.view.activity.GALaunchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import app.tools.WrapperTestSupport;
import promoserver.PromoServer;

/**
 * The README's start command: with the promotion server stand-in running, opens the launcher
 * (GALaunchActivity) in Robolectric (the Android host here), follows it into the game and runs frames
 * until the main menu; prints what the app logs, what the server received and which scene it shows.
 * Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Start
{
    @Test
    public void run() throws Exception
    {
        ShadowLog.stream = System.out;
        WrapperTestSupport app = new WrapperTestSupport();
        System.out.println("promotion server stand-in at " + app.server.base);
        GALaunchActivity splash = app.open().get();
        ActivityController<MainActivity> game = app.follow(splash);
        app.await(() -> GameController.getInstance().getSceneType() == 3 && !app.server.events().isEmpty());
        for (PromoServer.Request request : app.server.requests) System.out.println("server got " + request.method + " " + request.path);
        System.out.println("scene " + GameController.getInstance().getSceneType() + ": " + GameTestSupport.get(GameController.getInstance(), "currentScene").getClass().getSimpleName());
        game.pause().stop().destroy();
        app.stop();
    }
}
