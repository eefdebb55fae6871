package com.dalvatix.forest_match_premium;

import com.dalvatix.forest_match_premium.scene.GameController;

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
        for (int second = 1; second <= 3; second++)
        {
            game.frames(60);
            System.out.println("after " + second + " s: scene " + GameController.getInstance().getSceneType());
        }
        game.controller.pause().stop().destroy();
    }
}
