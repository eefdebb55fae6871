/*
 * Drives the main menu, level map, credits, free-gold timer, quit prompt and Back key through
 * simulated taps on a Robolectric-hosted MainActivity. Helpers read private scene fields by
 * reflection through GameTestSupport.get, tap nodes, run frames so fades and transitions finish,
 * and wait for numeric scene types. Stored progress is seeded before a GameTestSupport is built.
 * restart destroys the running activity so that the next start reads the preferences again. Scene
 * 2 is the level map and scene 3 the main menu. 5/4 are Arcade, 7/6 Relaxed and 14/15 Trials, as
 * ModesTest opens them.
 */
package com.dalvatix.forest_match_premium;

import static com.dalvatix.forest_match_premium.GameTestSupport.get;
import static org.junit.Assert.*;

import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.dalvatix.forest_match_premium.assets.AudioManager;
import com.dalvatix.forest_match_premium.assets.LocalizedStrings;
import com.dalvatix.forest_match_premium.core.board.Gem;
import com.dalvatix.forest_match_premium.core.progress.GameProgress;
import com.dalvatix.forest_match_premium.level.panels.BonusPanel;
import com.dalvatix.forest_match_premium.level.panels.ConfirmPanel;
import com.dalvatix.forest_match_premium.level.panels.HelpPanel;
import com.dalvatix.forest_match_premium.level.panels.MessageLabel;
import com.dalvatix.forest_match_premium.level.panels.ResultPanel2;
import com.dalvatix.forest_match_premium.level.panels.RewardPanel;
import com.dalvatix.forest_match_premium.level.sprites.StepSequence;
import com.dalvatix.forest_match_premium.nodes.Node;
import com.dalvatix.forest_match_premium.overlay.OverlayManager;
import com.dalvatix.forest_match_premium.overlay.widgets.SoundToggleWidget;
import com.dalvatix.forest_match_premium.overlay.widgets.StarsWidget;
import com.dalvatix.forest_match_premium.overlay.widgets.TimerWidget;
import com.dalvatix.forest_match_premium.scene.overlay.common.text.BitmapLabel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Main menu, level map, credits, free gold, quit prompt and Back, run from MainActivity. Stored
 * progress is set up in the activity's preferences (file "MainActivity", the keys GameProgress.loadPrefs
 * reads) before a start.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuTest
{
    /**
     * Replaced by restart; each test assigns it before any helper runs, since every helper reads
     * the scene through it.
     */
    private GameTestSupport game;

    /**
     * Mode 0 is private mode; values written here are what the game loads on its next start.
     */
    private static SharedPreferences prefs()
    {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MainActivity", 0);
    }

    /** Levels 0..count-1 won with 1, 2, 3, 1, ... stars, as GameProgress.saveLevels writes them. */
    private static void seedLevels(int count)
    {
        SharedPreferences.Editor ed = prefs().edit().putBoolean("exists", true);
        // i % 3 cycles 0, 1, 2, so levels 0, 1, 2, 3 get 1, 2, 3, 1 stars; seedLevels(10) leaves
        // level 10 as the next one to play.
        for (int i = 0; i < count; i++) ed.putInt("levelZ" + i, 1 + i % 3);
        // commit writes synchronously, so the values are stored before the next GameTestSupport
        // starts the activity.
        ed.commit();
    }

    private void restart()
    {
        // The running activity is paused, stopped and destroyed before a second one is created,
        // which then reads whatever the preferences hold now.
        game.controller.pause().stop().destroy();
        game = new GameTestSupport();
    }

    private <T> T field(String name)
    {
        // The result type is inferred at the call site, so a wrong type fails only where the value
        // is used, with a ClassCastException.
        return get(game.scene(), name);
    }

    private static List<Node> kids(Node node)
    {
        // The node's child list, read by reflection; helpers search and count it rather than
        // keeping references to widgets.
        return get(node, "frontChildren");
    }

    /** The scene's child of that class (widgets the scene keeps in no field). */
    private <T extends Node> T child(Class<T> type)
    {
        // The first match wins; with none the test fails naming the class.
        for (Node n : kids(game.scene())) if (type.isInstance(n)) return type.cast(n);
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Taps a button and waits for the panel it opens to fade in; returns that panel. */
    private Node open(Node button, Class<?> type)
    {
        game.tap(button);
        // Thirty frames let the opened panel fade in before the top overlay is checked.
        game.frames(30);
        assertTrue(type.getSimpleName() + " expected, got " + game.topOverlay(), type.isInstance(game.topOverlay()));
        return game.topOverlay();
    }

    private void close(Node panel)
    {
        // Each panel closed this way keeps its close control in a field named button.
        game.tap(get(panel, "button"));
        game.frames(30);
        // Nothing may remain on top after closing, so a panel that opened a second one fails here.
        assertTrue(game.overlays().isEmpty());
    }

    /** The text of a message panel (its label follows the close button). */
    private static String text(Node panel)
    {
        // Index 1 assumes the close button is child 0 and the label child 1.
        return ((BitmapLabel) kids(panel).get(1)).getText();
    }

    /** A finger held on a node for about 100 ms, as a player's tap lasts. */
    private void press(Node node)
    {
        // Both events carry the same down and event time; the hold comes from the 6 frames run
        // after each dispatch.
        long t = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
        {
            // The touch goes straight to the GL view at the node's centre, so the game's own input
            // handling sees a real down/up pair.
            MotionEvent e = MotionEvent.obtain(t, t, action, node.getCenterX(), node.getCenterY(), 0);
            game.activity.getGlView().dispatchTouchEvent(e);
            // Each obtained event is recycled after dispatch, as MotionEvent's pool expects.
            e.recycle();
            game.frames(6);
        }
    }

    private StarsWidget cell(int i)
    {
        // The StarsWidget for each slot on the current map page; index 0 is the first level shown.
        return GameTestSupport.<List<StarsWidget>>get(game.scene(), "cells").get(i);
    }

    private int firstLevelShown()
    {
        // 0-based, as seedLevels numbers levels: with 10 seeded, the opening page starts at 9.
        return get(cell(0), "level");
    }

    /** Filled stars: the empty ones that hold a full star. */
    private int stars(int i)
    {
        int n = 0;
        // A star counts as filled when it has any child; on page 0 after seedLevels, cell 0 gives
        // 1 and cell 2 gives 3.
        for (Node star : kids(cell(i))) if (!kids(star).isEmpty()) n++;
        return n;
    }

    private void go(Node button, int scene)
    {
        game.tap(button);
        game.frames(30);
        game.waitForScene(scene);
        assertEquals(scene, game.sceneType());
    }

    private void back(int scene)
    {
        // No frames are run here; waitForScene alone lets the transition finish.
        game.back();
        game.waitForScene(scene);
        assertEquals(scene, game.sceneType());
    }

    private Node modeButton(String name)
    {
        // Opens the Game Modes panel, a RewardPanel, and returns one of its buttons by field name
        // without tapping it.
        return get(open(field("modesButton"), RewardPanel.class), name);
    }

    /** In a game scene Back opens the pause panel and Back closes it; a third Back opens it again. */
    private Node backTogglesPause()
    {
        // i = 0 opens the pause prompt, i = 1 closes it and i = 2 opens it again, which the check
        // encodes as i != 1.
        for (int i = 0; i < 3; i++)
        {
            game.back();
            game.frames(30);
            assertEquals(i != 1, game.topOverlay() instanceof ConfirmPanel);
        }
        // The prompt is left open; its noButton leaves the game scene in the callers.
        return get(game.topOverlay(), "noButton");
    }

    @Test
    public void mainMenuButtonsAndWelcomeHint()
    {
        game = new GameTestSupport();
        // On a first start with empty preferences, a StepSequence is the active overlay and points
        // at Play, and tutor5 is already stored as true.
        StepSequence hint = get(OverlayManager.getInstance(), "activeOverlay");
        assertSame(field("playButton"), hint.currentTarget());
        assertTrue(prefs().getBoolean("tutor5", false));
        assertNull("no Game Modes before level 30", field("modesButton"));
        go(field("playButton"), 8); // Play with nothing played: the level 1 tutorial

        // Thirty won levels make the next level 30, which brings in the Game Modes button once
        // restart reloads them.
        seedLevels(30);
        restart();
        assertNull("the hint shows once", get(OverlayManager.getInstance(), "activeOverlay"));
        close(open(field("modesButton"), RewardPanel.class));
        close(open(field("creditsButton"), MessageLabel.class));
        close(open(field("languageButton"), BonusPanel.class));
        // Each tap flips music, so two taps leave it on again.
        game.tap(child(SoundToggleWidget.class));
        assertFalse(AudioManager.isMusicEnabled());
        game.tap(child(SoundToggleWidget.class));
        assertTrue(AudioManager.isMusicEnabled());
        // A tap on the timer with no earlier claim grants 200 gold and shows a message.
        close(open(child(TimerWidget.class), MessageLabel.class));
        assertEquals(200, GameProgress.getInstance().getEnergy());
        // With levels played, Play goes to the level map instead of the tutorial scene.
        go(field("playButton"), 2);
    }

    @Test
    public void levelMapPagesStarsAndLocks()
    {
        seedLevels(10); // next level 10
        game = new GameTestSupport();
        go(field("playButton"), 2);
        assertEquals("opens on the page of the last open level", 9, firstLevelShown());
        // The page starts at 9: level 9 has 1 star (9 % 3 = 0, so 1), and level 10, open but
        // unplayed, has none.
        assertEquals(List.of(1, 0), List.of(stars(0), stars(1)));
        game.tap(cell(2)); // level 12, two past the last open one
        game.frames(40);
        assertEquals("a locked level does not open", 2, game.sceneType());

        // Pages hold 9 levels: prev from 9 goes to 0, where levels 0, 1, 2 show 1, 2, 3 stars.
        press(field("prevButton"));
        assertEquals(0, firstLevelShown());
        assertEquals(List.of(1, 2, 3), List.of(stars(0), stars(1), stars(2)));
        press(field("nextButton"));
        assertEquals("one tap turns one page", 9, firstLevelShown());
        // Level 10 lies on the page at 9, so next reaches 18 and then stays there.
        press(field("nextButton"));
        press(field("nextButton"));
        assertEquals("no page past the one after the last open level", 18, firstLevelShown());

        // Back on the map it opens at 9 again, so cell 1 is level 10.
        go(field("homeButton"), 3);
        go(field("playButton"), 2);
        go(cell(1), 1);
        // Gem's type holds the started level, 10 for cell 1 of page 9.
        assertEquals(10, Gem.getInstance().type);
    }

    @Test
    public void creditsFreeGoldQuitPromptAndBack()
    {
        seedLevels(30);
        game = new GameTestSupport();
        Node credits = open(field("creditsButton"), MessageLabel.class);
        // The credits panel shows the first entry of soundCreditsText.
        assertEquals(LocalizedStrings.soundCreditsText[0], text(credits));
        close(credits);

        TimerWidget timer = child(TimerWidget.class);
        // Taken before the tap, so the stored regreward time must be no earlier.
        long start = System.currentTimeMillis();
        Node message = open(timer, MessageLabel.class);
        assertEquals("Got 200 gold!", text(message));
        close(message);
        assertEquals(200, GameProgress.getInstance().getEnergy());
        assertTrue(prefs().getLong("regreward", 0) >= start);
        // A second tap within the wait grants nothing; the label counts down from just under two
        // hours.
        game.tap(timer);
        game.frames(30);
        assertEquals("the next gold waits 2 hours", 200, GameProgress.getInstance().getEnergy());
        assertTrue(GameTestSupport.<BitmapLabel>get(timer, "timerLabel").getText().startsWith("01:59:"));

        // Walks each mode's scene chain, with go checking every scene type reached and Back
        // returning to the main menu.
        go(field("playButton"), 2);
        go(cell(0), 1);
        go(backTogglesPause(), 2);
        back(3);
        go(modeButton("firstButton"), 5);
        go(field("mainButton"), 4);
        go(backTogglesPause(), 5);
        back(3);
        go(modeButton("thirdButton"), 14);
        back(3);
        go(modeButton("secondButton"), 7);
        back(3);
        go(modeButton("secondButton"), 7);
        go(field("mainButton"), 6);
        backTogglesPause();
        // A fourth Back closes the pause prompt left open, so End can be tapped.
        game.back();
        game.frames(30);
        // In Relaxed, End opens ResultPanel2, whose skip button returns to scene 7.
        open(field("endButton"), ResultPanel2.class);
        go(get(game.topOverlay(), "skipButton"), 7);
        back(3);
        go(modeButton("thirdButton"), 14);
        go(field("playButton"), 15);
        backTogglesPause();

        // After restart the main menu has no overlay: Back opens a HelpPanel as the quit prompt, a
        // second Back closes it, and a third opens it again.
        restart();
        game.back();
        game.frames(30);
        assertTrue(game.topOverlay() instanceof HelpPanel);
        game.back();
        game.frames(30);
        assertTrue("Back again closes the quit prompt", game.overlays().isEmpty());
        game.back();
        game.frames(30);
        // Exit finishes the activity rather than changing scene.
        game.tap(get(game.topOverlay(), "exitButton"));
        assertTrue(game.activity.isFinishing());
    }

    // Rules the jobs rest on.

    @Test
    public void lastPageOfTheMapShowsTheEnd()
    {
        // With 2466 levels won, the map opens on the page starting at 2457 = 273 × 9, the last
        // page, where the end label replaces the next button.
        seedLevels(2466);
        game = new GameTestSupport();
        go(field("playButton"), 2);
        assertEquals(2457, firstLevelShown());
        assertTrue(kids(game.scene()).contains(field("endLabel")));
        assertFalse(kids(game.scene()).contains(field("nextButton")));
        // Tapping the end label turns no page, while prev still steps back 9 to 2448.
        game.tap(field("endLabel"));
        assertEquals(2457, firstLevelShown());
        game.tap(field("prevButton"));
        assertEquals(2448, firstLevelShown());
    }

    @Test
    public void freeGoldOnlyAfterTwoHours() throws InterruptedException
    {
        seedLevels(1);
        game = new GameTestSupport();
        TimerWidget timer = child(TimerWidget.class);
        // 7200000 ms is two hours; a reward time 2.5 s short of that leaves about two seconds on
        // the timer when tapped.
        setRewardTime(System.currentTimeMillis() - 7200000 + 2500); // as loaded from "regreward"
        game.tap(timer);
        game.frames(30);
        assertEquals(0, GameProgress.getInstance().getEnergy());
        assertTrue(GameTestSupport.<BitmapLabel>get(timer, "timerLabel").getText().startsWith("00:00:0"));
        // The wait is real time, since the reward time was set from System.currentTimeMillis; two
        // frames let the label switch to +200.
        Thread.sleep(2600);
        game.frames(2);
        assertEquals("+200", GameTestSupport.<BitmapLabel>get(timer, "timerLabel").getText());
        // No frames follow this tap, so the gold must be granted during the tap itself.
        game.tap(timer);
        assertEquals(200, GameProgress.getInstance().getEnergy());
    }

    private static void setRewardTime(long time)
    {
        try
        {
            // rewardTime is private; it is set on the singleton so the next tap sees it without a
            // restart.
            java.lang.reflect.Field f = GameProgress.class.getDeclaredField("rewardTime");
            f.setAccessible(true);
            f.set(GameProgress.getInstance(), time);
        }
        catch (ReflectiveOperationException e) { throw new AssertionError(e); }
    }
}
