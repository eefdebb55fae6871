/*
 * Shows a menu screen with an info panel filled in from game progress, plus two buttons polled
 * each frame. The constructor plays menu music, then adds the background, the info panel and the
 * buttons, in that order. update has no overlay-idle check, so both buttons are read every frame
 * and both can act in the same one.
 */
package com.dalvatix.forest_match_premium.scene.menu;

import com.dalvatix.forest_match_premium.core.board.Gem;
import com.dalvatix.forest_match_premium.core.progress.GameProgress;
import com.dalvatix.forest_match_premium.atlas.AtlasRegions;
import com.dalvatix.forest_match_premium.assets.AudioManager;
import com.dalvatix.forest_match_premium.assets.Fonts;
import com.dalvatix.forest_match_premium.assets.LocalizedStrings;
import com.dalvatix.forest_match_premium.atlas.Textures;
import com.dalvatix.forest_match_premium.nodes.Node;
import com.dalvatix.forest_match_premium.nodes.SparkleNode;
import com.dalvatix.forest_match_premium.scene.overlay.common.text.WrappedLabel;
import com.dalvatix.forest_match_premium.overlay.widgets.LabelWidget;
import com.dalvatix.forest_match_premium.scene.BaseScene;
import com.dalvatix.forest_match_premium.scene.GameController;

/**
 * menuButton shows the shop label and opens scene 3. playButton shows the play label and sets Gem
 * mode 3.
 */
public class StatsScreen extends BaseScene
{
    private LabelWidget playButton;
    private LabelWidget menuButton;

    public StatsScreen()
    {
        AudioManager.playMusic(AudioManager.menuThemeMusic);

        addBackground();
        addTrialsInfo();
        layoutButtons();
    }

    private void addBackground()
    {
        addChild(new SparkleNode(Textures.menuBackground));
    }

    private void layoutButtons()
    {
        menuButton = addSprite(AtlasRegions.gemWide, 0.375f, 0.5f, 0.9f);
        menuButton.layoutText(Fonts.largeFont, LocalizedStrings.shopLabel[LocalizedStrings.languageIndex].toUpperCase(), 0.5f, 0.45f);

        playButton = addSprite(AtlasRegions.gemWide, 0.375f, 0.5f, 0.75f);
        playButton.layoutText(Fonts.largeFont, LocalizedStrings.playLabel[LocalizedStrings.languageIndex].toUpperCase(), 0.5f, 0.45f);
    }

    private void addTrialsInfo()
    {
        Node background = addChildRegion(AtlasRegions.panelLarge, 0.9f, 0.5f, 0.35f);

        // %1 gets the fixed 80, the same amount RandomStartLevel.completeLevel adds as energy. %2
        // gets the chapter count that completeLevel increments. String.replace swaps every
        // occurrence, and text without a marker is left unchanged. The text wraps at 90 percent of
        // the panel's width.
        WrappedLabel label = new WrappedLabel(Fonts.mediumFont, LocalizedStrings.trialsInfoText[LocalizedStrings.languageIndex]
                .replace("%1", "80")
                .replace("%2", "" + GameProgress.getInstance().getChapterCount()), background.getWidth() * 0.9f);
        // Added to the panel rather than the scene, so it is placed within the panel.
        background.addChild(label);
        label.centerScaled(0.5f, 0.5f);
    }

    @Override
    public void update()
    {
        super.update();

        if (playButton.isReady())
            Gem.getInstance().setMode(3);

        // Checked after playButton, so if both are ready in one frame, mode 3 is set first and
        // then scene 3 is requested.
        if (menuButton.isReady())
            GameController.getInstance().setScene(3);
    }
}
