/*
 * Checks, under Robolectric, that a fresh start through GameTestSupport lands on the main menu
 * with the interface textures and large font already loaded.
 */
package com.dalvatix.forest_match_premium;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;

import com.dalvatix.forest_match_premium.assets.Fonts;
import com.dalvatix.forest_match_premium.atlas.Textures;
import com.dalvatix.forest_match_premium.scene.menu.MainMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
    @Test
    public void startReachesMainMenuWithAssetsLoaded()
    {
        GameTestSupport game = new GameTestSupport();

        // No frames are run before these checks, so they rely on the constructor alone having
        // reached the menu.
        assertTrue(game.scene() instanceof MainMenu);
        assertNotNull(Textures.interfaceATexture);
        assertNotNull(Fonts.largeFont);
    }
}
