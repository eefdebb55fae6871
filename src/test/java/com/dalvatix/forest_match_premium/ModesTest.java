package com.dalvatix.forest_match_premium;

import static com.dalvatix.forest_match_premium.GameTestSupport.get;
import static org.junit.Assert.*;

import android.content.SharedPreferences;

import com.dalvatix.forest_match_premium.core.level.goal.Goal;
import com.dalvatix.forest_match_premium.core.level.goal.GoalList;
import com.dalvatix.forest_match_premium.core.progress.GameProgress;
import com.dalvatix.forest_match_premium.game.board.Board;
import com.dalvatix.forest_match_premium.level.panels.ResultPanel;
import com.dalvatix.forest_match_premium.level.panels.ResultPanel2;
import com.dalvatix.forest_match_premium.nodes.Node;
import com.dalvatix.forest_match_premium.scene.BaseScene;
import com.dalvatix.forest_match_premium.scene.overlay.common.text.BitmapLabel;
import com.dalvatix.forest_match_premium.ui.panel.button.GoldBonusButton;
import com.dalvatix.forest_match_premium.ui.panel.button.PurchaseButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Arcade, Relaxed and Trials from the main menu. Stored progress: levels 0..29 opened (next level 30,
 * so Game Modes shows), 100 gold and 3 of each booster, written to the activity's preferences as
 * GameProgress stores them. A game's end is brought about through its goals (GoalList "progress"):
 * moves set to 0 is "out of moves"; dropping the score and collect goals is a win.
 */
@RunWith(RobolectricTestRunner.class)
public class ModesTest
{
    private GameTestSupport game;

    private <T> T field(String name)
    {
        return get(game.scene(), name);
    }

    /** Taps a button that leads to a scene; in a game scene, waits until its board has settled. */
    private void go(Node button, int scene)
    {
        game.tap(button);
        game.frames(30);
        game.waitForScene(scene);
        assertEquals(scene, game.sceneType());
        for (int i = 0; i < 300 && game.scene() instanceof Board && (boolean) field("animating"); i++) game.frames(1);
    }

    /** Main menu → Game Modes panel → the mode's button, to its menu scene. */
    private void openMode(String button, int scene)
    {
        game.tap(field("modesButton"));
        game.frames(30);
        go(get(game.topOverlay(), button), scene);
    }

    /** Waits for the game's panel to open and fade in. */
    private Node panel(Class<?> type)
    {
        for (int i = 0; i < 300 && game.overlays().isEmpty(); i++) game.frames(1);
        game.frames(30);
        assertTrue("expected " + type.getSimpleName() + ", got " + game.topOverlay(), type.isInstance(game.topOverlay()));
        return game.topOverlay();
    }

    /** A result panel has no close button: a tap where it was leaves the panel open. */
    private void tapRemovedClose(Class<?> type)
    {
        game.tap(get(game.topOverlay(), "button"));
        assertEquals(1, panel(type).getAlpha(), 0);
    }

    private Goal moves()
    {
        return GameTestSupport.<GoalList>get(game.scene(), "progress").findGoalByType(2);
    }

    /** Gold and the four boosters. */
    private static List<Integer> items()
    {
        return new ArrayList<>(GameTestSupport.<List<Integer>>get(GameProgress.getInstance(), "items"));
    }

    /** The result panel's last line: the score, or the level reached. */
    private static String result(Node panel)
    {
        List<Node> kids = get(panel, "frontChildren");
        return ((BitmapLabel) kids.get(kids.size() - 1)).getText();
    }

    @Test
    public void arcadeRelaxedAndTrialsEndWithTheirPanelsAndRewards()
    {
        SharedPreferences.Editor ed = RuntimeEnvironment.getApplication().getSharedPreferences("MainActivity", 0).edit();
        ed.putBoolean("exists", true).putInt("item0", 100);
        for (int i = 0; i < 30; i++) ed.putInt("levelZ" + i, 3);
        for (int i = 1; i <= 4; i++) ed.putInt("item" + i, 3);
        ed.commit();
        game = new GameTestSupport();

        // Arcade: 5 -> 4, 40 moves; End shows the score; "yes" replays, out of moves then "no" goes to 5.
        openMode("firstButton", 5);
        go(field("mainButton"), 4);
        assertEquals(40, moves().getCount());
        game.tap(field("shopButton")); // where the shop button was
        game.frames(30);
        assertTrue("no shop in Arcade", game.overlays().isEmpty());
        List<Integer> before = items();
        game.tap(field("endButton"));
        assertEquals("YOUR SCORE:\n0", result(panel(ResultPanel.class)));
        tapRemovedClose(ResultPanel.class);
        assertEquals("End spends nothing", before, items());
        BaseScene first = game.scene();
        go(get(game.topOverlay(), "yesButton"), 4);
        assertNotSame(first, game.scene());
        moves().setCount(0);
        go(get(panel(ResultPanel.class), "noButton"), 5);
        game.back();
        game.waitForScene(3);

        // Relaxed: 7 -> 6; End shows the level reached; replay, then back to 7.
        openMode("secondButton", 7);
        go(field("mainButton"), 6);
        before = items();
        game.tap(field("endButton"));
        assertEquals("YOUR SCORE:\n1", result(panel(ResultPanel2.class)));
        tapRemovedClose(ResultPanel2.class);
        assertEquals(before, items());
        go(get(game.topOverlay(), "bonusButton"), 6);
        game.tap(field("endButton"));
        go(get(panel(ResultPanel2.class), "skipButton"), 7);
        game.back();
        game.waitForScene(3);

        // Trials: 14 -> 15 with moves cut to 80 %; a win gives 80 gold and counts the trial.
        openMode("thirdButton", 14);
        go(field("playButton"), 15);
        assertEquals((int) (moves().getInitial() * 0.8f), moves().getCount());
        GameTestSupport.<GoalList>get(game.scene(), "progress").getGoals().removeIf(Goal::isNormalType);
        go(get(panel(GoldBonusButton.class), "button"), 14);
        assertEquals(180, GameProgress.getInstance().getEnergy());
        assertEquals(1, GameProgress.getInstance().getChapterCount());
        // A loss offers +8 moves for 60 gold once; the second loss only closes to 14.
        go(field("playButton"), 15);
        moves().setCount(0);
        game.tap(get(panel(PurchaseButton.class), "buyButton"));
        game.frames(40);
        assertTrue(game.overlays().isEmpty());
        assertEquals(120, GameProgress.getInstance().getEnergy());
        assertEquals(8, moves().getCount());
        moves().setCount(0);
        assertNull(get(panel(PurchaseButton.class), "buyButton"));
        go(get(game.topOverlay(), "button"), 14);
        assertEquals(1, GameProgress.getInstance().getChapterCount());
    }
}
