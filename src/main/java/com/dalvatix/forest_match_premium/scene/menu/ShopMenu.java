/*
 * Adds the arcade label to BaseMenu's layout and sets Gem mode 1 when the main button is ready.
 */
package com.dalvatix.forest_match_premium.scene.menu;

import com.dalvatix.forest_match_premium.core.board.Gem;
import com.dalvatix.forest_match_premium.assets.Fonts;
import com.dalvatix.forest_match_premium.assets.LocalizedStrings;

public class ShopMenu extends BaseMenu
{
    public ShopMenu()
    {
        addLabel(Fonts.largeFont, LocalizedStrings.arcadeLabel[LocalizedStrings.languageIndex], 0.5f, 0.5f);
    }

    @Override
    public void update()
    {
        super.update();

        if (mainButton.isReady())
            Gem.getInstance().setMode(1);
    }
}
