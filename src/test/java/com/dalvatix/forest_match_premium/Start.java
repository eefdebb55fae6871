package com.dalvatix.forest_match_premium;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The README's start command: runs the app in Robolectric (the Android host here) for some frames and
 * prints what it logs and which scene it shows. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Start
{
    @Test
    public void run()
    {
        ShadowLog.stream = System.out;
        GameTestSupport game = new GameTestSupport();
        System.out.println("scene " + game.sceneType() + ": " + game.scene().getClass().getSimpleName());
        game.controller.pause().stop().destroy();
    }
}
