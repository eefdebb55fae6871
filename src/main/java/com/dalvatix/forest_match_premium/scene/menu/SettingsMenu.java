/*
 * Adds the relaxed label to BaseMenu's layout and sets Gem mode 2 when the main button is ready.
 */
package com.dalvatix.forest_match_premium.scene.menu;

import com.dalvatix.forest_match_premium.core.board.Gem;
import com.dalvatix.forest_match_premium.assets.AudioManager;
import com.dalvatix.forest_match_premium.assets.Fonts;
import com.dalvatix.forest_match_premium.assets.LocalizedStrings;

public class SettingsMenu extends BaseMenu
{
    public SettingsMenu()
    {
        // Plays the menu music again after the BaseMenu constructor has done so.
        AudioManager.playMusic(AudioManager.menuThemeMusic);
        addLabel(Fonts.largeFont, LocalizedStrings.relaxedLabel[LocalizedStrings.languageIndex], 0.5f, 0.5f);
    }

    @Override
    public void update()
    {
        super.update();

        // Runs after BaseMenu.update, so a shop tap in the same frame has already asked for scene
        // 3.
        if (mainButton.isReady())
            Gem.getInstance().setMode(2);
    }
}
