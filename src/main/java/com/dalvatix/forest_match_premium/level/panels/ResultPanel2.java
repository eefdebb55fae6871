/*
 * Game-over panel with a banner holding the localized game-over text, a score heading with the
 * constructor's number on the next line, and two timed buttons that replace the inherited button.
 * The constructor builds the title, then the buttons, then the number. update polls both buttons
 * on every frame: the right one sets Gem mode 2 and the left one switches to scene 7.
 */
package com.dalvatix.forest_match_premium.level.panels;

import com.dalvatix.forest_match_premium.core.board.Gem;
import com.dalvatix.forest_match_premium.assets.Fonts;
import com.dalvatix.forest_match_premium.assets.LocalizedStrings;
import com.dalvatix.forest_match_premium.atlas.AtlasRegions;
import com.dalvatix.forest_match_premium.nodes.Node;
import com.dalvatix.forest_match_premium.effects.TimedEffect;
import com.dalvatix.forest_match_premium.scene.overlay.common.text.BitmapLabel;
import com.dalvatix.forest_match_premium.scene.overlay.common.text.WrappedLabel;
import com.dalvatix.forest_match_premium.overlay.widgets.LabelWidget;
import com.dalvatix.forest_match_premium.scene.GameController;

public class ResultPanel2 extends BasePanel {

    //Fields
    private LabelWidget bonusButton;
    /**
     * Sits on the left at x 0.325, mirroring bonusButton at 0.675.
     */
    private LabelWidget skipButton;

    //Construction
    public ResultPanel2(int levelIndex) {
        initTitle();
        initButtons();
        showLevelNumber(levelIndex);
    }
    private void initButtons() {

        // The inherited button is detached and paused so it neither draws nor responds; the two
        // LabelWidgets take over its role.
        removeChild(button);
        button.setPaused(true);

        bonusButton = new LabelWidget(AtlasRegions.tileWide);
        addChild(bonusButton);
        bonusButton.setWidthKeepAspect(0.23f);
        bonusButton.centerScaled(0.675f, 0.75f);
        bonusButton.setEffect(new TimedEffect(0.025f));

        skipButton = new LabelWidget(AtlasRegions.gemMedium);
        addChild(skipButton);
        skipButton.setWidthKeepAspect(0.23f);
        skipButton.centerScaled(0.325f, 0.75f);
        skipButton.setEffect(new TimedEffect(0.025f));

    }
    private void initTitle(){
        Node banner = new Node(AtlasRegions.bannerSlim);
        addChild(banner);
        banner.setWidthKeepAspect(0.65f);
        banner.centerScaled(0.5f, 0.13f);

        Node bannerText = new BitmapLabel(Fonts.mediumFont, LocalizedStrings.gameOverText[LocalizedStrings.languageIndex].toUpperCase());
        banner.addChild(bannerText);
        bannerText.centerScaled(0.5f, 0.4f);
    }
    private void showLevelNumber(int levelIndex) {
        // The heading and the number are split by a newline and wrapped at the full panel width,
        // so an argument of 5 shows the heading with "5" beneath it.
        Node levelNumber = new WrappedLabel(Fonts.mediumFont, LocalizedStrings.yourScoreLabel[LocalizedStrings.languageIndex].toUpperCase() + "\n" + levelIndex, getWidth());
        addChild(levelNumber);
        levelNumber.centerScaled(0.5f, 0.45f);
    }

    //Update and render
    @Override
    public void update() {

        super.update();

        // The two checks are independent, so if both buttons are ready in the same frame, both
        // actions run.
        if (bonusButton.isReady()) {
            Gem.getInstance().setMode(2);
        }

       if (skipButton.isReady()) {
            GameController.getInstance().setScene(7);
        }

    }
}
