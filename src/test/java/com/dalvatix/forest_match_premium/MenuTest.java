package com.dalvatix.forest_match_premium;

import static com.dalvatix.forest_match_premium.GameTestSupport.get;
import static org.junit.Assert.*;

import android.content.SharedPreferences;
import android.view.MotionEvent;

import com.dalvatix.forest_match_premium.assets.AudioManager;
import com.dalvatix.forest_match_premium.core.board.Gem;
import com.dalvatix.forest_match_premium.core.progress.GameProgress;
import com.dalvatix.forest_match_premium.assets.LocalizedStrings;
import com.dalvatix.forest_match_premium.level.panels.BonusPanel;
import com.dalvatix.forest_match_premium.level.panels.ConfirmPanel;
import com.dalvatix.forest_match_premium.level.panels.HelpPanel;
import com.dalvatix.forest_match_premium.scene.overlay.common.text.BitmapLabel;
import com.dalvatix.forest_match_premium.level.panels.MessageLabel;
import com.dalvatix.forest_match_premium.level.panels.RewardPanel;
import com.dalvatix.forest_match_premium.level.sprites.StepSequence;
import com.dalvatix.forest_match_premium.nodes.Node;
import com.dalvatix.forest_match_premium.overlay.OverlayManager;
import com.dalvatix.forest_match_premium.overlay.widgets.SoundToggleWidget;
import com.dalvatix.forest_match_premium.overlay.widgets.StarsWidget;
import com.dalvatix.forest_match_premium.overlay.widgets.TimerWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Main menu and level map, run from MainActivity. Stored progress is set up in the activity's
 *  preferences (file "MainActivity", the keys GameProgress.loadPrefs reads) before a start. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest
{
    private static SharedPreferences prefs()
    {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MainActivity", 0);
    }

    /** Levels 0..count-1 opened with 1, 2, 3, 1, ... stars, as GameProgress.saveLevels writes them. */
    private static void seedLevels(int count)
    {
        SharedPreferences.Editor ed = prefs().edit().putBoolean("exists", true);
        for (int i = 0; i < count; i++) ed.putInt("levelZ" + i, 1 + i % 3);
        ed.commit();
    }

    private static GameTestSupport restart(GameTestSupport game)
    {
        game.controller.pause().stop().destroy();
        return new GameTestSupport();
    }

    private static <T> T field(GameTestSupport game, String name)
    {
        return get(game.scene(), name);
    }

    /** The first child of the scene of that class (widgets the scene keeps in no field). */
    private static <T extends Node> T child(GameTestSupport game, Class<T> type)
    {
        for (Node n : GameTestSupport.<List<Node>>get(game.scene(), "frontChildren"))
            if (type.isInstance(n)) return type.cast(n);
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Taps a button and waits for the panel it opens to fade in; returns that panel. */
    private static Node open(GameTestSupport game, Node button)
    {
        game.tap(button);
        game.frames(30);
        return game.topOverlay();
    }

    private static void close(GameTestSupport game, Node panel)
    {
        game.tap(get(panel, "button"));
        game.frames(30);
        assertTrue(game.overlays().isEmpty());
    }

    /** A finger held on a node for about 100 ms, as a player's tap lasts. */
    private static void press(GameTestSupport game, Node node)
    {
        long t = android.os.SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
        {
            MotionEvent e = MotionEvent.obtain(t, t, action, node.getCenterX(), node.getCenterY(), 0);
            game.activity.getGlView().dispatchTouchEvent(e);
            e.recycle();
            game.frames(6);
        }
    }

    /** The text of a message panel (its label follows the close button). */
    private static String text(Node panel)
    {
        return ((BitmapLabel) GameTestSupport.<List<Node>>get(panel, "frontChildren").get(1)).getText();
    }

    private static int starsShown(Node cell)
    {
        int n = 0;
        for (Node star : GameTestSupport.<List<Node>>get(cell, "frontChildren"))
            if (!GameTestSupport.<List<Node>>get(star, "frontChildren").isEmpty()) n++;
        return n;
    }

    private static List<Integer> pageLevels(GameTestSupport game)
    {
        List<Integer> levels = new ArrayList<>();
        for (StarsWidget cell : GameTestSupport.<List<StarsWidget>>get(game.scene(), "cells")) levels.add(get(cell, "level"));
        return levels;
    }

    @Test
    public void mainMenuButtonsAndWelcomeHint()
    {
        GameTestSupport game = new GameTestSupport();
        StepSequence hint = get(OverlayManager.getInstance(), "activeOverlay");
        assertSame(field(game, "mainButton"), hint.updateChildren());
        assertTrue(prefs().getBoolean("tutor5", false));
        assertNull("no Game Modes before level 30", field(game, "bonusButton"));
        game.tap(field(game, "mainButton"));
        game.waitForScene(8);
        assertEquals("Play with nothing played opens the level 1 tutorial", 8, game.sceneType());

        seedLevels(30);
        game = restart(game);
        assertNull("the hint shows once", get(OverlayManager.getInstance(), "activeOverlay"));
        close(game, assertPanel(RewardPanel.class, open(game, field(game, "bonusButton"))));
        close(game, assertPanel(MessageLabel.class, open(game, field(game, "rateButton"))));
        close(game, assertPanel(BonusPanel.class, open(game, field(game, "backButton"))));
        game.tap(child(game, SoundToggleWidget.class));
        assertFalse(AudioManager.isMusicEnabled());
        game.tap(child(game, SoundToggleWidget.class));
        assertTrue(AudioManager.isMusicEnabled());
        close(game, assertPanel(MessageLabel.class, open(game, child(game, TimerWidget.class))));
        assertEquals(200, GameProgress.getInstance().getEnergy());
        game.tap(field(game, "mainButton"));
        game.waitForScene(2);
        assertEquals(2, game.sceneType());
    }

    private static Node assertPanel(Class<?> type, Node panel)
    {
        assertTrue(type.getSimpleName() + " expected, got " + panel, type.isInstance(panel));
        return panel;
    }

    @Test
    public void levelMapPagesStarsAndLocks()
    {
        seedLevels(10); // levels 0..9 done, next level 10
        GameTestSupport game = new GameTestSupport();
        game.tap(field(game, "mainButton"));
        game.waitForScene(2);
        assertEquals("opens on the page of the last open level", 9, (int) pageLevels(game).get(0));
        List<StarsWidget> cells = field(game, "cells");
        assertEquals(1, starsShown(cells.get(0)));
        assertEquals(0, starsShown(cells.get(1)));
        game.tap(cells.get(2)); // level 12, two past the last open one
        game.frames(40);
        assertEquals("a locked level does not open", 2, game.sceneType());

        press(game, field(game, "exitButton"));
        assertEquals(0, (int) pageLevels(game).get(0));
        cells = field(game, "cells");
        assertEquals(List.of(1, 2, 3), List.of(starsShown(cells.get(0)), starsShown(cells.get(1)), starsShown(cells.get(2))));
        press(game, field(game, "backButton"));
        assertEquals("one tap turns one page", 9, (int) pageLevels(game).get(0));
        press(game, field(game, "backButton"));
        press(game, field(game, "backButton"));
        assertEquals("no page past the one after the last open level", 18, (int) pageLevels(game).get(0));

        game.tap(field(game, "bonusButton"));
        game.waitForScene(3);
        assertEquals(3, game.sceneType());
        game.tap(field(game, "mainButton"));
        game.waitForScene(2);
        game.tap(GameTestSupport.<List<StarsWidget>>get(game.scene(), "cells").get(1)); // level 10
        game.waitForScene(1);
        assertEquals(1, game.sceneType());
        assertEquals(10, Gem.getInstance().type);
    }

    private static void go(GameTestSupport game, Node button, int scene)
    {
        game.tap(button);
        game.frames(30);
        game.waitForScene(scene);
        assertEquals(scene, game.sceneType());
    }

    private static void backTo(GameTestSupport game, int scene)
    {
        game.back();
        game.waitForScene(scene);
        assertEquals(scene, game.sceneType());
    }

    /** Back in a game scene opens the pause panel and closes it again, then opens it; returns its leave button. */
    private static Node backTogglesPause(GameTestSupport game)
    {
        game.back();
        game.frames(30);
        Node panel = assertPanel(ConfirmPanel.class, game.topOverlay());
        game.back();
        game.frames(30);
        assertTrue(game.overlays().isEmpty());
        game.back();
        game.frames(30);
        return get(game.topOverlay(), "noButton");
    }

    private static Node mode(GameTestSupport game, String button)
    {
        game.tap(field(game, "bonusButton"));
        game.frames(30);
        return get(game.topOverlay(), button);
    }

    @Test
    public void creditsFreeGoldQuitPromptAndBack()
    {
        seedLevels(30);
        GameTestSupport game = new GameTestSupport();
        Node credits = assertPanel(MessageLabel.class, open(game, field(game, "rateButton")));
        assertEquals(LocalizedStrings.soundCreditsText[0], text(credits));
        close(game, credits);

        TimerWidget timer = child(game, TimerWidget.class);
        long start = System.currentTimeMillis();
        Node message = open(game, timer);
        assertEquals("Got 200 gold!", text(message));
        close(game, message);
        assertEquals(200, GameProgress.getInstance().getEnergy());
        assertTrue(prefs().getLong("regreward", 0) >= start);
        game.tap(timer);
        game.frames(30);
        assertEquals("the next gold waits 2 hours", 200, GameProgress.getInstance().getEnergy());
        assertTrue(GameTestSupport.<BitmapLabel>get(timer, "timerLabel").getText().startsWith("01:59:"));

        go(game, field(game, "mainButton"), 2);
        go(game, GameTestSupport.<List<StarsWidget>>get(game.scene(), "cells").get(0), 1);
        go(game, backTogglesPause(game), 2);
        backTo(game, 3);
        go(game, mode(game, "firstButton"), 5);
        go(game, field(game, "mainButton"), 4);
        go(game, backTogglesPause(game), 5);
        backTo(game, 3);
        go(game, mode(game, "secondButton"), 7);
        go(game, field(game, "mainButton"), 6);
        backTogglesPause(game);
        game.back();
        game.frames(30);
        game.tap(field(game, "progressBar"));
        game.frames(30);
        go(game, get(game.topOverlay(), "skipButton"), 7);
        backTo(game, 3);
        go(game, mode(game, "thirdButton"), 14);
        backTo(game, 3);
        go(game, mode(game, "thirdButton"), 14);
        go(game, field(game, "shopButton"), 15);
        backTogglesPause(game);

        game = restart(game);
        game.back();
        game.frames(30);
        assertPanel(HelpPanel.class, game.topOverlay());
        game.back();
        game.frames(30);
        assertTrue("Back again closes the quit prompt", game.overlays().isEmpty());
        game.back();
        game.frames(30);
        game.tap(get(game.topOverlay(), "exitButton"));
        assertTrue(game.activity.isFinishing());
    }
}
