package com.dalvatix.forest_match_premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dalvatix.forest_match_premium.assets.AudioManager;
import com.dalvatix.forest_match_premium.assets.LocalizedStrings;
import com.dalvatix.forest_match_premium.core.Utils2;
import com.dalvatix.forest_match_premium.core.board.Gem;
import com.dalvatix.forest_match_premium.core.board.unlock.Unlocks;
import com.dalvatix.forest_match_premium.core.level.goal.Goal;
import com.dalvatix.forest_match_premium.core.level.goal.GoalList;
import com.dalvatix.forest_match_premium.core.progress.GameProgress;
import com.dalvatix.forest_match_premium.level.panels.BonusChoicePanel;
import com.dalvatix.forest_match_premium.level.panels.ChapterMenu;
import com.dalvatix.forest_match_premium.level.panels.ConfirmPanel;
import com.dalvatix.forest_match_premium.level.panels.LevelPanel;
import com.dalvatix.forest_match_premium.level.panels.MessageLabel;
import com.dalvatix.forest_match_premium.level.panels.StatsPanel;
import com.dalvatix.forest_match_premium.nodes.Node;
import com.dalvatix.forest_match_premium.scene.overlay.common.text.BitmapLabel;
import com.dalvatix.forest_match_premium.tiles.Actor;
import com.dalvatix.forest_match_premium.tiles.SpriteGroup;
import com.dalvatix.forest_match_premium.tiles.Tile;
import com.dalvatix.forest_match_premium.ui.panel.item.ShopItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Campaign play from MainActivity (scene 1, game.board.Board), driven by taps, swipes and Back.
 * Set-up: the tutorials are marked done and earlier levels won through the game's own Unlocks and
 * GameProgress API (saved to the activity's preferences) before Play is tapped; level 0 then opens
 * straight from Play, later levels from the map. For exact layouts the gems are recoloured through
 * Tile.setType into the no-move pattern (x+y)%5 plus a few cells, so one touch makes one known match,
 * and again right after each pass so refills add no chance cascades. To lose quickly the level's
 * moves goal is set to 1 (Goal.setCount) before the last move.
 */
@RunWith(RobolectricTestRunner.class)
public class CampaignTest
{
    private GameTestSupport game;

    // ---- helpers ----

    private <T> T field(String name) { return GameTestSupport.get(game.scene(), name); }

    private static <T> T get(Object o, String name) { return GameTestSupport.get(o, name); }

    private void open(int level, int gold)
    {
        game = new GameTestSupport();
        for (int i = 0; i < 8; i++) Unlocks.unlock(i);
        for (int i = 0; i < level; i++) GameProgress.getInstance().updateLevelScore(i, 3);
        GameProgress.getInstance().addEnergy(gold);
        game.tap(GameTestSupport.<Node>get(game.scene(), "playButton"));
        if (level > 0)
        {
            game.waitForScene(2);
            for (Node cell : GameTestSupport.<List<Node>>get(game.scene(), "cells"))
                if (GameTestSupport.<Integer>get(cell, "level") == level) game.tap(cell);
        }
        game.waitForScene(1);
        settle();
    }

    private void until(BooleanSupplier condition)
    {
        for (int i = 0; i < 3000 && !condition.getAsBoolean(); i++) game.frames(1);
        assertTrue(condition.getAsBoolean());
    }

    /** Runs frames until the board has waited for input for three frames in a row. */
    private void settle()
    {
        for (int calm = 0, i = 0; calm < 3 && i < 3000; i++)
        {
            game.frames(1);
            calm = !(Boolean) field("animating") && !(Boolean) field("refillGems") ? calm + 1 : 0;
        }
    }

    /** Waits for the first match pass after a touch and returns the points it scored. */
    private int pass(int before)
    {
        until(() -> score() != before);
        return score() - before;
    }

    private SpriteGroup cell(int x, int y) { return GameTestSupport.<SpriteGroup[][]>get(game.scene(), "grid")[x][y]; }
    private Tile gem(int x, int y) { return cell(x, y).findFront(); }
    private int score() { return field("score"); }
    private Goal goal(int type) { return GameTestSupport.<GoalList>get(game.scene(), "progress").findGoalByType(type); }
    private String label(String name) { return GameTestSupport.<BitmapLabel>get(game.scene(), name).getText(); }
    private float px(int x) { return Gem.getInstance().posX + (x + 0.5f) * Gem.getInstance().scale; }
    private float py(int y) { return Gem.getInstance().posY + (y + 0.5f) * Gem.getInstance().scale; }
    private void swap(int x1, int y1, int x2, int y2) { game.tapAt(px(x1), py(y1)); game.tapAt(px(x2), py(y2)); }
    private void swipe(int x1, int y1, int x2, int y2) { game.drag(px(x1), py(y1), px(x2), py(y2)); }
    private void booster(int id) { game.tap(GameTestSupport.<List<Node>>get(game.scene(), "boosterButtons").get(id - 1)); }
    private int items(int id) { return GameProgress.getInstance().getItem(id); }

    /**
     * Recolours plain gems to (x+y)%5, which has no match and no move, then (5,0) to colour 2 so
     * that one move stays possible (a board without one is reshuffled), then the cells given as
     * x, y, colour triples.
     */
    private void paint(int... xyc) throws Exception
    {
        Method setType = Tile.class.getDeclaredMethod("setType", int.class);
        setType.setAccessible(true);
        for (int x = 0; x < 9; x++)
            for (int y = 0; y < 9; y++)
                if (cell(x, y) != null && gem(x, y) != null && gem(x, y).getState() == 0) setType.invoke(gem(x, y), (x + y) % 5);
        setType.invoke(gem(5, 0), 2);
        for (int i = 0; i < xyc.length; i += 3) setType.invoke(gem(xyc[i], xyc[i + 1]), xyc[i + 2]);
    }

    private List<Tile> gemsOfColour(int colour)
    {
        List<Tile> gems = new ArrayList<>();
        for (int x = 0; x < 9; x++)
            for (int y = 0; y < 9; y++)
                if (cell(x, y) != null && gem(x, y) != null && gem(x, y).getType() == colour) gems.add(gem(x, y));
        return gems;
    }

    /** Texts of all labels in a node tree. */
    private static List<String> texts(Node node)
    {
        List<String> out = new ArrayList<>();
        if (node instanceof BitmapLabel) out.add(((BitmapLabel) node).getText());
        for (Node child : GameTestSupport.<List<Node>>get(node, "frontChildren")) out.addAll(texts(child));
        return out;
    }

    /** The newest open panel, the only one that gets updates (OverlayManager keeps it first). */
    private void close(Node panel)
    {
        game.frames(30);    // a panel takes its buttons once faded in
        game.tap(GameTestSupport.<Node>get(panel, "button"));
        game.frames(40);
    }

    private static String en(String[] text) { return text[0]; }

    // ---- jobs ----

    /** Job 3: swaps by tap and swipe, matches, specials, obstacles, cascades, labels, goal, hint, reshuffle. */
    @Test
    public void playCampaignLevel() throws Exception
    {
        open(14, 0);    // level 15: owl, grass, webs and crates, 18 objects to collect, 32 moves
        assertEquals(1, game.sceneType());
        assertEquals("32", label("movesLabel"));
        assertEquals("0", label("scoreLabel"));
        assertEquals(18, goal(1).getCount());

        // a swipe into a web is refused and costs nothing
        paint();
        Tile beside = gem(5, 3);
        swipe(5, 3, 4, 3);
        settle();
        assertSame(beside, gem(5, 3));
        assertEquals(32, goal(2).getCount());

        // a move that leaves no possible move makes the board reshuffle (no special gem is on it yet)
        paint(1, 1, 3);
        Tile old = gem(0, 5);
        swap(0, 3, 1, 3);
        assertEquals(900, pass(0));
        paint(5, 0, 0);
        settle();
        assertNotSame(old, gem(0, 5));

        // tap swap in column 7 over the sturdy grass at (7,3): it takes a hit and stays in its
        // cell; the gem from (7,0) falls onto it and completes a second match (combo 2)
        paint(7, 1, 4, 7, 0, 1, 7, 5, 1);
        Actor sturdy = cell(7, 3).getByKind(2);
        float x = sturdy.getX(), y = sturdy.getY();
        swap(6, 3, 7, 3);
        assertEquals(900, pass(900));
        assertEquals(x, sturdy.getX(), 1f);
        assertEquals(y, sturdy.getY(), 1f);
        paint(7, 3, 1, 7, 5, 1);    // the new gems falling in add no match of their own
        assertEquals(1800, pass(1800));
        paint();
        settle();
        assertTrue(sturdy.isFinished());
        for (int i = 0; i < 8; i++) assertNotNull(gem(7, i));    // refilled from the top

        // swipe: five in row 7 make a colour bomb where the gem landed; the crates below take a hit
        paint(0, 7, 4, 1, 7, 4, 3, 7, 4, 4, 7, 4, 2, 6, 4, 2, 7, 0);
        Actor crate = cell(1, 8).getByKind(5);
        swipe(2, 6, 2, 7);
        assertEquals(2500, pass(3600));
        paint();
        assertEquals(3, gem(2, 7).getState());
        assertFalse(cell(0, 8).containsKind(5));
        assertEquals(1, (int) get(crate, "frame"));
        settle();

        // tap the bomb, then a colour-3 gem: every colour-3 gem goes, each scored once, and the
        // webs over two of them break
        int colour3 = gemsOfColour(3).size();
        swap(2, 7, 1, 7);
        assertEquals(((colour3 - 1) * (colour3 - 1) + 4) * 100, pass(6100));
        paint();
        assertFalse(cell(4, 4).containsKind(3));
        assertFalse(cell(6, 2).containsKind(3));
        assertEquals(0, (int) get(crate, "frame"));
        settle();
        assertEquals(11, goal(1).getCount());   // 2 crates, 2 webs, 3 grass

        // left alone, a gem that can make a match starts to sway
        until(() -> field("hintTile") != null);
        Actor hint = field("hintTile");
        game.frames(5);
        assertNotEquals(0f, hint.getRotation(), 0f);

        assertEquals("28", label("movesLabel"));
        assertEquals("" + score(), label("scoreLabel"));
    }

    /** Job 4: boosters 1-4 are charged when picked, refunded when cancelled or switched, and act. */
    @Test
    public void useBoosters() throws Exception
    {
        open(14, 0);
        paint();
        booster(1);
        assertEquals(0, items(1));
        assertTrue(get(GameTestSupport.<List<Node>>get(game.scene(), "boosterButtons").get(0), "spinning"));
        booster(1);                                   // cancel: refunded
        assertEquals(1, items(1));
        booster(1);
        booster(2);                                   // switch: 1 refunded, 2 charged
        assertEquals(1, items(1));
        assertEquals(0, items(2));
        booster(2);
        assertEquals(1, items(2));

        // 1, hammer: collects the tapped gem, no move spent
        booster(1);
        Tile hit = gem(5, 5);
        game.tapAt(px(5), py(5));
        assertEquals(100, pass(0));
        paint();
        assertTrue(hit.isFinished());
        assertEquals(0, items(1));
        settle();

        // 2: swaps any two gems, even apart and without a match, and they stay
        booster(2);
        Tile a = gem(0, 4), b = gem(6, 4);
        swap(0, 4, 6, 4);
        settle();
        assertSame(b, gem(0, 4));
        assertSame(a, gem(6, 4));
        assertEquals(0, items(2));

        // 3: clears the row and the column; the owl at the top of column 3 drops out, collected
        booster(3);
        List<Tile> lines = new ArrayList<>();
        for (int i = 1; i < 9; i++) lines.add(gem(i, 5));
        for (int i = 1; i < 9; i++) lines.add(gem(3, i));
        int before = score();
        game.tapAt(px(3), py(5));
        pass(before);
        paint();
        for (Tile t : lines) assertTrue(t.isFinished());
        settle();
        assertEquals(17, goal(1).getCount());
        for (int x = 0; x < 9; x++)
            for (int y = 0; y < 9; y++) assertFalse(cell(x, y) != null && cell(x, y).containsKind(4));

        // 4: the tapped gem becomes a colour bomb of its own colour and fires
        booster(4);
        List<Tile> colour0 = gemsOfColour(0);
        Tile other = gem(5, 6);
        before = score();
        game.tapAt(px(4), py(6));
        pass(before);
        for (Tile t : colour0) assertTrue(t.isFinished());
        assertFalse(other.isFinished());
        assertEquals(0, items(3) + items(4));
        assertEquals("32", label("movesLabel"));
    }

    private void lastMove() throws Exception
    {
        goal(2).setCount(1);
        paint(1, 1, 3);
        swap(0, 3, 1, 3);
        until(() -> game.topOverlay() instanceof BonusChoicePanel);
        game.frames(30);
    }

    private void replaced(Node button)
    {
        Object old = game.scene();
        game.tap(button);
        until(() -> game.scene() != old);
        game.frames(60);
        settle();
    }

    /** Job 5: a win gives stars by the score thresholds and gold, then the next level; a loss offers +8 turns once, replay and the map. */
    @Test
    public void winAndLose() throws Exception
    {
        open(13, 30);   // level 14: score goal 6000, 20 moves
        paint(0, 7, 4, 1, 7, 4, 3, 7, 4, 4, 7, 4, 2, 6, 4, 2, 7, 0);
        swipe(2, 6, 2, 7);
        pass(0);
        paint();
        settle();
        swap(2, 7, 1, 7);   // the colour bomb reaches the goal with 18 moves left
        until(() -> game.topOverlay() instanceof LevelPanel);
        Node won = game.topOverlay();
        int stars = 1 + (score() >= 50000 ? 1 : 0) + (score() >= 92000 ? 1 : 0);    // thresholds for 20 moves
        assertTrue(score() >= 18 * 13800);             // each move left is worth 13800
        assertEquals(0, goal(2).getCount());
        assertEquals(3, stars);
        assertEquals(stars, GameProgress.getInstance().getLevelStars(13));
        assertEquals(30 + 10 + 10 * stars, GameProgress.getInstance().getEnergy());
        assertTrue(texts(won).contains("" + (10 + 10 * stars)));
        game.frames(30);
        replaced(get(won, "playButton"));
        assertEquals(14, Gem.getInstance().type);
        assertEquals(1, game.sceneType());

        // first loss: the hidden close spot does nothing; +8 turns for 60 gold (a double tap buys
        // once), play goes on
        lastMove();
        Node lost = game.topOverlay();
        assertTrue(texts(lost).contains("+8 turns!"));
        game.tap(get(lost, "button"));
        game.frames(40);
        assertSame(lost, game.topOverlay());
        game.tap(get(lost, "bonusButton"));
        game.tap(get(lost, "bonusButton"));
        game.frames(40);
        assertNull(game.topOverlay());
        assertEquals(10, GameProgress.getInstance().getEnergy());
        assertEquals(8, goal(2).getCount());
        paint(1, 1, 3);
        swap(0, 3, 1, 3);
        settle();
        assertEquals("7", label("movesLabel"));

        // second loss: no offer; replay the level
        lastMove();
        assertNull(get(game.topOverlay(), "bonusButton"));
        replaced(get(game.topOverlay(), "okButton"));
        assertEquals(14, Gem.getInstance().type);
        assertEquals(32, goal(2).getCount());

        // a new try offers +8 again, but 10 gold is short; back to the map
        lastMove();
        lost = game.topOverlay();
        game.tap(get(lost, "bonusButton"));
        assertTrue(game.topOverlay() instanceof MessageLabel);
        assertTrue(texts(game.topOverlay()).contains(en(LocalizedStrings.notEnoughGoldText)));
        assertEquals(10, GameProgress.getInstance().getEnergy());
        close(game.topOverlay());
        game.tap(get(lost, "retryButton"));
        game.waitForScene(2);
        assertEquals(2, game.sceneType());
    }

    /** Job 6: the shop from the HUD bomb icon sells boosters for gold, refuses when short, describes each. */
    @Test
    public void shop() throws Exception
    {
        open(0, 250);
        game.tap(field("shopButton"));
        game.frames(30);
        Node shop = game.topOverlay();
        assertTrue(shop instanceof ChapterMenu);
        assertTrue(texts(shop).contains("250"));
        List<ShopItem> goods = new ArrayList<>();
        for (Node n : GameTestSupport.<List<Node>>get(shop, "frontChildren")) if (n instanceof ShopItem) goods.add((ShopItem) n);

        game.tap(get(goods.get(0), "buyButton"));     // hammer, 100
        assertEquals(2, items(1));
        assertEquals(150, GameProgress.getInstance().getEnergy());
        game.frames(2);
        assertTrue(texts(shop).contains("150"));

        game.tap(get(goods.get(3), "buyButton"));     // colour bomb, 250: short
        assertTrue(texts(game.topOverlay()).contains(en(LocalizedStrings.notEnoughGoldText)));
        assertEquals(150, GameProgress.getInstance().getEnergy());
        assertEquals(1, items(4));
        close(game.topOverlay());

        // each item's description tells what that booster does in play (see useBoosters)
        String[][] told = {LocalizedStrings.collectBonusText, LocalizedStrings.swapBonusText,
                LocalizedStrings.lineBonusText, LocalizedStrings.colorBonusText};
        for (int i = 0; i < 4; i++)
        {
            game.tap(goods.get(i));
            assertTrue(game.topOverlay() instanceof MessageLabel);
            assertEquals(en(told[i]), texts(game.topOverlay()).get(0));
            close(game.topOverlay());
        }
        close(shop);
        assertNull(game.topOverlay());
        assertEquals("2", GameTestSupport.<BitmapLabel>get(GameTestSupport.<List<Node>>get(game.scene(), "boosterButtons").get(0), "counterLabel").getText());
    }

    /** Job 7: the pause panel (star icon, Back, app to background): resume, sound, leave; the goal panel. */
    @Test
    public void pauseAndGoalInfo()
    {
        open(0, 0);
        game.tap(field("pauseButton"));
        game.frames(30);
        assertTrue(game.topOverlay() instanceof ConfirmPanel);
        game.tap(get(game.topOverlay(), "yesButton"));
        game.frames(40);
        assertNull(game.topOverlay());

        game.back();
        game.frames(30);
        assertTrue(game.topOverlay() instanceof ConfirmPanel);
        game.back();
        game.frames(40);
        assertNull(game.topOverlay());

        game.controller.pause();
        game.controller.resume();
        game.frames(30);
        Node pause = game.topOverlay();
        assertTrue(pause instanceof ConfirmPanel);
        game.tap(get(pause, "iconButton"));
        assertFalse(AudioManager.isMusicEnabled());
        game.frames(2);
        assertFalse(Utils2.getPreferences().getBoolean("snd", true));
        game.tap(get(pause, "iconButton"));
        assertTrue(AudioManager.isMusicEnabled());
        game.tap(get(pause, "yesButton"));
        game.frames(40);
        assertNull(game.topOverlay());

        game.tap(field("goalInfoButton"));
        game.frames(30);
        Node goals = game.topOverlay();
        assertTrue(goals instanceof StatsPanel);
        assertTrue(texts(goals).containsAll(Arrays.asList(en(LocalizedStrings.completeLevelText), "Reach 50000 Score!", "Reach 92000 Score!")));
        close(goals);
        assertNull(game.topOverlay());

        game.tap(field("pauseButton"));
        game.frames(30);
        game.tap(get(game.topOverlay(), "noButton"));
        game.waitForScene(2);
        assertEquals(2, game.sceneType());
    }

    // ---- rules ----

    /** A line of four makes a row or column gem, crossing lines an area gem, where the moved gem lands. */
    @Test
    public void specialGemShapes() throws Exception
    {
        open(0, 0);
        paint(0, 4, 0, 1, 4, 0, 2, 2, 0, 2, 3, 0, 3, 4, 0);
        swipe(3, 4, 2, 4);
        assertEquals(2500, pass(0));
        paint();
        assertEquals(5, gem(2, 4).getState());
        settle();
        paint(4, 2, 2, 5, 2, 2, 7, 2, 2, 6, 1, 2);
        int before = score();
        swipe(6, 1, 6, 2);
        assertEquals(1600, pass(before));
        int state = gem(6, 2).getState();
        assertTrue(state == 1 || state == 2);
    }

    /** A swap refused for making no match leaves nothing behind: a booster used next spends no move and acts on its own gem. */
    @Test
    public void refusedSwapLeavesNoTrace() throws Exception
    {
        open(0, 0);
        paint();
        Tile a = gem(4, 4), b = gem(5, 4);
        swap(4, 4, 5, 4);      // colours 3 and 4: no match, swapped back
        settle();
        assertSame(a, gem(4, 4));
        assertSame(b, gem(5, 4));
        assertEquals(20, goal(2).getCount());
        List<Tile> colour4 = gemsOfColour(4), colour3 = gemsOfColour(3);
        booster(4);
        game.tapAt(px(5), py(4));
        pass(0);
        for (Tile t : colour4) assertTrue(t.isFinished());
        for (Tile t : colour3) assertFalse(t.isFinished());
        assertEquals(20, goal(2).getCount());
    }
}
