package com.dalvatix.forest_match_premium;

import static com.dalvatix.forest_match_premium.GameTestSupport.get;
import static org.junit.Assert.*;

import com.dalvatix.forest_match_premium.core.board.unlock.Unlocks;
import com.dalvatix.forest_match_premium.core.progress.GameProgress;
import com.dalvatix.forest_match_premium.level.panels.ConfirmPanel;
import com.dalvatix.forest_match_premium.level.sprites.StepSequence;
import com.dalvatix.forest_match_premium.nodes.Node;
import com.dalvatix.forest_match_premium.overlay.OverlayManager;
import com.dalvatix.forest_match_premium.tiles.Actor;
import com.dalvatix.forest_match_premium.tiles.SpriteGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.function.IntSupplier;

/**
 * Plays each tutorial level (scenes 8-13) as a new player: Play on the main menu for level 1 (no
 * level played yet), the level map for the others (Play, then the level's cell), then taps every step's arrow target or close button. The reached level
 * is set through GameProgress.updateLevelScore (one star on each earlier level), the call the game
 * makes on a win; it keeps the best stars per level, saved as preference "levelZ<i>", and the
 * first locked level (-1) is the one reached.
 */
@RunWith(RobolectricTestRunner.class)
public class TutorialTest
{
    private GameTestSupport game;
    private Node pointed;   // target of the first step

    @Test public void level1TeachesTheSwap() { walk(0, 8, 0, 4, () -> -(int) get(game.scene(), "score")); }
    @Test public void level2TeachesGrass() { walk(1, 9, 1, 4, this::pointedOnBoard); }
    @Test public void level4TeachesWebs() { walk(3, 10, 3, 3, this::pointedOnBoard); }
    @Test public void level5TeachesCrates() { walk(4, 12, 6, 4, this::pointedOnBoard); }
    @Test public void level7TeachesTheOwl() { walk(6, 11, 4, 3, () -> -owlRow()); }

    @Test
    public void level9TeachesTheHammer()
    {
        int hammers = walk(8, 13, 7, 4, this::grassHits);
        assertEquals("one Hammer spent", hammers - 1, GameProgress.getInstance().getItem(1));
    }

    // Back drops the steps and closing the panel brings them back at the same step; leaving
    // mid-tutorial leaves the flag unset, so the next start is the tutorial again from its start
    @Test
    public void backKeepsAndLeavingRepeatsTheTutorial()
    {
        StepSequence steps = open(0, 8);
        next(steps);
        game.controller.pause().resume();
        assertNull("no pause panel while the steps run", game.topOverlay());
        game.back();
        assertTrue(game.topOverlay() instanceof ConfirmPanel);
        assertNull(get(OverlayManager.getInstance(), "activeOverlay"));
        game.back();
        game.frames(40);
        assertSame(steps, get(OverlayManager.getInstance(), "activeOverlay"));
        assertEquals(1, (int) get(steps, "index"));
        leaveAndReopen(0, 8);
        assertFalse(Unlocks.isUnlocked(0));
        assertEquals(0, (int) get(steps(), "index"));
    }

    /** Opens the level, taps through its steps, checks the lesson, the flag and the next start;
     *  returns the item count of Hammers before the steps. */
    private int walk(int level, int scene, int flag, int count, IntSupplier falls)
    {
        StepSequence steps = open(level, scene);
        pointed = steps.currentTarget();
        int before = falls.getAsInt(), hammers = GameProgress.getInstance().getItem(1);
        assertEquals(count, ((List<?>) get(steps, "steps")).size());
        for (int i = 0; i < count; i++)
        {
            assertFalse("flag set early", Unlocks.isUnlocked(flag));
            next(steps);
        }
        game.frames(120);
        assertTrue(steps.isFinished());
        assertTrue("lesson seen: " + before + " -> " + falls.getAsInt(), falls.getAsInt() < before);
        assertTrue("flag " + flag, Unlocks.isUnlocked(flag));
        assertNull("steps gone", get(OverlayManager.getInstance(), "activeOverlay"));
        leaveAndReopen(level, 1);
        return hammers;
    }

    private StepSequence open(int level, int scene)
    {
        game = new GameTestSupport();
        for (int i = 0; i < level; i++) GameProgress.getInstance().updateLevelScore(i, 1);
        game.tap(get(game.scene(), "playButton"));
        if (level > 0) tapLevel(level);
        game.waitForScene(scene);
        return steps();
    }

    // Back, "leave" on the pause panel (the newest overlay is first in the list; a lucky level 1
    // may have won already), then the level again from the level map
    private void leaveAndReopen(int level, int scene)
    {
        game.back();
        game.frames(30);
        game.tap(get(game.topOverlay(), "noButton"));
        tapLevel(level);
        game.waitForScene(scene);
        assertEquals(scene, game.sceneType());
    }

    // The level's cell on the level map
    private void tapLevel(int level)
    {
        game.waitForScene(2);
        List<Node> cells = get(game.scene(), "cells");
        game.tap(cells.get(level));
    }

    // The scene's steps once the gems have landed
    private StepSequence steps()
    {
        for (int i = 0; i < 200 && get(game.scene(), "tutorial") == null; i++) game.frames(1);
        StepSequence steps = get(game.scene(), "tutorial");
        assertSame(steps, get(OverlayManager.getInstance(), "activeOverlay"));
        return steps;
    }

    // Taps the arrow's target, or the close button of a step without one
    private void next(StepSequence steps)
    {
        int index = get(steps, "index");
        Node target = steps.currentTarget();
        if (target == null)
        {
            game.frames(30);
            game.tap(get(get(steps, "panel"), "button"));
        }
        else
            game.tap(target);
        game.frames(40);
        assertEquals(index + 1, (int) get(steps, "index"));
    }

    private SpriteGroup[][] grid()
    {
        return get(game.scene(), "grid");
    }

    // Hits left on the grass (kind 2; frame 1 is sturdy grass)
    private int grassHits()
    {
        int sum = 0;
        for (SpriteGroup[] column : grid())
            for (SpriteGroup cell : column)
                if (cell != null && cell.containsKind(2)) sum += 1 + (int) get(cell.getByKind(2), "frame");
        return sum;
    }

    // 1 while the obstacle the first step points at is on the board: the lesson must clear it
    private int pointedOnBoard()
    {
        Actor a = (Actor) pointed;
        for (SpriteGroup[] column : grid())
            for (SpriteGroup cell : column)
                if (cell != null && cell.getByKind(a.getKind()) == a) return 1;
        return 0;
    }

    // Row of the owl, 9 once it has left the board
    private int owlRow()
    {
        for (SpriteGroup[] column : grid())
            for (SpriteGroup cell : column)
                if (cell != null && cell.containsKind(4)) return cell.getByKind(4).getRow();
        return 9;
    }
}
