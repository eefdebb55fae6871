/*
 * Base for mode menus. The constructor plays menu music, adds the sparkle background and banner,
 * then lays out a main button and a shop button. update sends a shop tap to scene 3, and
 * subclasses poll mainButton to choose a Gem mode.
 */
package com.dalvatix.forest_match_premium.scene.menu;

import com.dalvatix.forest_match_premium.atlas.AtlasRegions;
import com.dalvatix.forest_match_premium.assets.AudioManager;
import com.dalvatix.forest_match_premium.assets.Fonts;
import com.dalvatix.forest_match_premium.assets.LocalizedStrings;
import com.dalvatix.forest_match_premium.atlas.Textures;
import com.dalvatix.forest_match_premium.nodes.SparkleNode;
import com.dalvatix.forest_match_premium.overlay.widgets.LabelWidget;
import com.dalvatix.forest_match_premium.scene.BaseScene;
import com.dalvatix.forest_match_premium.scene.GameController;

public class BaseMenu extends BaseScene
{
    /**
     * Protected so subclasses can check isReady on it in their own update.
     */
    protected LabelWidget mainButton;

    /**
     * Private, since only this class's update acts on it.
     */
    private LabelWidget shopButton;

    public BaseMenu()
    {
        AudioManager.playMusic(AudioManager.menuThemeMusic);

        addChild(new SparkleNode(Textures.menuBackground));
        addChildRegion(AtlasRegions.bannerLarge, 0.8f, 0.5f, 0.275f);

        layoutButtons();
    }

    private void layoutButtons()
    {
        mainButton = new LabelWidget(AtlasRegions.gemWide);
        addChild(mainButton);
        mainButton.setWidthKeepAspect(0.375f);
        mainButton.centerScaled(0.5f, 0.7f);
        mainButton.layoutText(Fonts.largeFont, LocalizedStrings.playLabel[LocalizedStrings.languageIndex].toUpperCase(), 0.5f, 0.45f);

        shopButton = addSprite(AtlasRegions.gemWide, 0.375f, 0.5f, 0.81f);
        shopButton.layoutText(Fonts.largeFont, LocalizedStrings.shopLabel[LocalizedStrings.languageIndex].toUpperCase(), 0.5f, 0.45f);
    }

    @Override
    public void update()
    {
        // Runs the scene update first; the shop check follows. Subclasses call this before their
        // own mainButton check.
        super.update();

        if (shopButton.isReady())
            GameController.getInstance().setScene(3);
    }
}
