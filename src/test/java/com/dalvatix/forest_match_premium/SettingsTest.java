/*
 * Checks that music, language and stored progress behave as expected and survive a restart of the
 * Robolectric-hosted activity. AudioManager's static fields are read and reset by reflection.
 * Music tracks are replaced by recording proxies, so play, pause and stop calls can be compared as
 * lists. restart destroys the activity, resets the sound flags and builds a new GameTestSupport,
 * which makes the game read the preferences again.
 */
package com.dalvatix.forest_match_premium;

import static com.dalvatix.forest_match_premium.GameTestSupport.get;
import static org.junit.Assert.*;

import android.content.SharedPreferences;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.dalvatix.forest_match_premium.assets.AudioManager;
import com.dalvatix.forest_match_premium.assets.Fonts;
import com.dalvatix.forest_match_premium.assets.LocalizedStrings;
import com.dalvatix.forest_match_premium.atlas.AtlasRegions;
import com.dalvatix.forest_match_premium.core.progress.GameProgress;
import com.dalvatix.forest_match_premium.level.panels.ConfirmPanel;
import com.dalvatix.forest_match_premium.nodes.Node;
import com.dalvatix.forest_match_premium.overlay.widgets.SoundToggleWidget;
import com.dalvatix.forest_match_premium.scene.BaseScene;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Sound, language and progress, kept in the activity's preferences across starts. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest
{
    /**
     * Assertions read this file directly to check what the game persisted.
     */
    private static SharedPreferences prefs()
    {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MainActivity", 0);
    }

    /** Ends the activity and starts it again, as a new process would: music and sound flags at their defaults. */
    private GameTestSupport restart(GameTestSupport game)
    {
        // The statics outlive the destroyed activity inside the test JVM, so they are reset by
        // hand before the next start.
        game.controller.pause().stop().destroy();
        soundDefaults();
        return new GameTestSupport();
    }

    /**
     * Also runs after every test, so a test that turns sound off does not leave it off for the
     * next one.
     */
    @After
    public void soundDefaults()
    {
        setStatic(AudioManager.class, "musicEnabled", true);
        setStatic(AudioManager.class, "soundEnabled", true);
    }

    /** Sets an AudioManager field unless value is null; returns the old value. */
    private static Object setStatic(Class<?> type, String name, Object value)
    {
        try
        {
            // getDeclaredField with setAccessible reaches private statics; get(null) and set(null,
            // ...) work only because the field is static.
            Field f = type.getDeclaredField(name);
            f.setAccessible(true);
            Object old = f.get(null);
            // A null value means read-only, so null can never be written through this helper.
            if (value != null) f.set(null, value);
            return old;
        }
        catch (ReflectiveOperationException e) { throw new AssertionError(e); }
    }

    private static Object currentMusic()
    {
        // Passing null reads the current track without changing it.
        return setStatic(AudioManager.class, "currentMusic", null);
    }

    private static <T extends Node> T child(GameTestSupport game, Class<T> type)
    {
        // Returns the first child of that class among the scene's frontChildren.
        for (Node n : GameTestSupport.<List<Node>>get(game.scene(), "frontChildren"))
            if (type.isInstance(n)) return type.cast(n);
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** A music track that records the calls made on it, e.g. "game.play". */
    private static Music track(String name, List<String> calls)
    {
        // A dynamic proxy implements Music and records only play, pause and stop as name.method.
        return (Music) Proxy.newProxyInstance(Music.class.getClassLoader(), new Class<?>[] {Music.class}, (p, m, a) ->
        {
            if (m.getName().matches("play|pause|stop")) calls.add(name + "." + m.getName());
            // Primitive returns get false or 0f so calls such as isPlaying or getVolume do not
            // fail unboxing null.
            return m.getReturnType() == boolean.class ? false : m.getReturnType() == float.class ? 0f : null;
        });
    }

    @Test
    public void themesFollowScenesAndActivityAndTheToggleIsKept()
    {
        GameTestSupport game = new GameTestSupport();
        // The menu theme is already current on the main menu before the tracks are swapped.
        assertSame(AudioManager.menuThemeMusic, currentMusic());
        List<String> calls = new ArrayList<>();
        // The public static tracks are replaced after start, so only calls made from here on are
        // recorded.
        AudioManager.menuThemeMusic = track("menu", calls);
        AudioManager.gameThemeMusic = track("game", calls);

        game.tap(get(game.scene(), "playButton")); // first start: the tutorial level, scene 8
        game.waitForScene(8);
        assertSame(AudioManager.gameThemeMusic, currentMusic());
        // Pausing and resuming the controller pauses and restarts the game theme, giving three
        // recorded calls, and leaves the pause prompt shown.
        game.controller.pause();
        game.controller.resume();
        game.frames(30);
        assertEquals(List.of("game.play", "game.pause", "game.play"), calls);
        assertTrue("a game pauses with the activity", game.topOverlay() instanceof ConfirmPanel);

        game.tap(get(game.topOverlay(), "noButton")); // leave: the level map
        game.waitForScene(2);
        assertSame(AudioManager.menuThemeMusic, currentMusic());
        game.tap(get(game.scene(), "homeButton"));
        game.waitForScene(3);
        calls.clear();
        // On the main menu the toggle pauses the menu theme and stores snd as false.
        game.tap(child(game, SoundToggleWidget.class));
        assertEquals(List.of("menu.pause"), calls);
        assertFalse(prefs().getBoolean("snd", true));

        // The stored false is read back: the toggle shows tileSmallAlt and no track is current.
        game = restart(game);
        assertFalse(AudioManager.isMusicEnabled());
        assertSame(AtlasRegions.tileSmallAlt, child(game, SoundToggleWidget.class).getRegion());
        assertNull("no music while it is off", currentMusic());
        // Turning music on again starts the menu theme and stores snd as true.
        game.tap(child(game, SoundToggleWidget.class));
        assertSame(AudioManager.menuThemeMusic, currentMusic());
        assertTrue(prefs().getBoolean("snd", false));
    }

    @Test
    @Config(qualifiers = "uk")
    public void languageDetectedPickedAndKept()
    {
        GameTestSupport game = new GameTestSupport();
        assertEquals("Ukrainian belongs to the Russian group", 1, LocalizedStrings.languageIndex);
        assertEquals(1, prefs().getInt("language", -1));

        game = restart(game); // past the welcome hint, which takes every tap but Play
        BaseScene menu = game.scene();
        BitmapFont oldFont = Fonts.largeFont;
        // The language panel keeps its choices in a buttons list; choosing index 2 stores it and
        // rebuilds the main menu and fonts.
        game.tap(get(menu, "languageButton"));
        game.frames(30);
        List<Node> languages = get(game.topOverlay(), "buttons");
        game.tap(languages.get(2));
        game.waitForScene(3);
        assertEquals(2, LocalizedStrings.languageIndex);
        assertEquals(2, prefs().getInt("language", -1));
        assertNotSame("the main menu is built again", menu, game.scene());
        assertNotSame(oldFont, Fonts.largeFont);
        assertTrue(Fonts.largeFont.getData().name.startsWith("FontHindi"));
        // Each character of the Play label in language 2 must exist in the rebuilt large font.
        for (char c : LocalizedStrings.playLabel[2].toCharArray())
            assertNotNull("a Devanagari glyph for " + c, Fonts.largeFont.getData().getGlyph(c));

        // The system language changes to German before the next start; the stored key still
        // decides, and the medium font is rebuilt for it as well.
        Locale.setDefault(Locale.GERMAN);
        game = restart(game);
        assertEquals("the stored choice wins over the system language", 2, LocalizedStrings.languageIndex);
        assertTrue(Fonts.mediumFont.getData().name.startsWith("FontHindi"));
    }

    @Test
    public void progressSavedAndLoadedOnTheNextStart()
    {
        GameTestSupport game = new GameTestSupport();
        GameProgress p = GameProgress.getInstance();
        assertEquals("first start: no gold, one of each booster", List.of(0, 1, 1, 1, 1), get(p, "items"));
        // What the free gold, the sound toggle, won levels, a trial, the shop and a tutorial store:
        p.claimRegistrationReward();
        // Taken right after the claim, so the reloaded reward time can be compared exactly.
        long claimed = p.getRewardTime();
        AudioManager.setMusicEnabled(false, true);
        // Stars on levels 0 and 1 make the next level 2, and level 2 reads back as -1.
        p.updateLevelScore(0, 3);
        p.updateLevelScore(1, 2);
        // Item 3 starts at 1, so adding 2 gives 3; item 0 becomes 200 from the free gold.
        p.addItemCount(3, 2);
        p.setTutorialDone(0);
        p.incrementChapterCount();

        // These values are already stored before the restart, so each call above persists without
        // a separate save.
        assertEquals(3, prefs().getInt("levelZ0", -1));
        assertEquals(200, prefs().getInt("item0", -1));
        game = restart(game);
        p = GameProgress.getInstance();
        assertEquals(List.of(3, 2, -1), List.of(p.getLevelStars(0), p.getLevelStars(1), p.getLevelStars(2)));
        assertEquals(2, p.getNextLevel());
        assertEquals(List.of(200, 1, 1, 3, 1), get(p, "items"));
        // Tutorial 5 reads as done because the first start's welcome hint stored tutor5.
        assertTrue(p.isTutorialDone(0) && p.isTutorialDone(5) && !p.isTutorialDone(1));
        assertEquals(1, p.getChapterCount());
        // The reward time comes back unchanged from the preferences.
        assertEquals(claimed, p.getRewardTime());
        // The music flag turned off above is reloaded as off.
        assertFalse(AudioManager.isMusicEnabled());
    }
}
