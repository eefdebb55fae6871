/*
 * Loads textures, fonts, music, sounds and shaders, in that order, and then runs the empty stop
 * hook.
 */
package com.dalvatix.forest_match_premium.assets;

import com.dalvatix.forest_match_premium.atlas.Textures;

public class AssetLoader
{
    public static void loadAll()
    {
        Textures.load();
        Fonts.load();

        AudioManager.loadMusic();
        AudioManager.loadSounds();

        Shaders.loadShaders();

        LifecycleHooks.onStop();
    }
}
