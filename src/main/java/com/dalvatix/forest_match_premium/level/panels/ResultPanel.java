/*
 * Builds the game-over panel: a title, the score, and two buttons that replace the close button.
 * update() is overridden instead of onActive, so both buttons are polled on every frame, including
 * during the fade-in and fade-out. They are read right after FadingPanel's state step.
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

// Game-over panel showing the score, with two buttons in place of the
// close button.
public class ResultPanel extends BasePanel {

    private LabelWidget yesButton;
    private LabelWidget noButton;

    public ResultPanel(int counter) {
        addTitle();
        addButtons();
        addCounter(counter);
    }

    private void addButtons() {
        // The close button is detached and paused, but the inherited BasePanel.onActive still
        // calls button.isReady() on each active frame, so button must stay non-null.
        removeChild(button);
        button.setPaused(true);
        yesButton = new LabelWidget(AtlasRegions.tileWide);
        addChild(yesButton);
        yesButton.setWidthKeepAspect(0.23f);
        yesButton.centerScaled(0.675f, 0.75f);
        yesButton.setEffect(new TimedEffect(0.025f));

        noButton = new LabelWidget(AtlasRegions.gemMedium);
        addChild(noButton);
        noButton.setWidthKeepAspect(0.23f);
        noButton.centerScaled(0.325f, 0.75f);
        noButton.setEffect(new TimedEffect(0.025f));
    }

    private void addTitle() {
        Node title = new Node(AtlasRegions.bannerSlim);
        addChild(title);
        title.setWidthKeepAspect(0.65f);
        title.centerScaled(0.5f, 0.13f);
        Node label = new BitmapLabel(Fonts.mediumFont, LocalizedStrings.gameOverText[LocalizedStrings.languageIndex].toUpperCase());
        title.addChild(label);
        label.centerScaled(0.5f, 0.4f);
    }

    private void addCounter(int value) {
        String text = LocalizedStrings.yourScoreLabel[LocalizedStrings.languageIndex]
                .toUpperCase() + "\n" + value;
        Node counter = new WrappedLabel(Fonts.mediumFont, text, getWidth());
        addChild(counter);
        counter.centerScaled(0.5f, 0.45f);
    }

    @Override
    public void update() {
        super.update();
        if (yesButton.isReady()) {
            // The yes button sets mode 1 through Gem, and the no button switches to scene 5; both
            // can fire in the same frame.
            Gem.getInstance().setMode(1);
        }
        if (noButton.isReady()) {
            GameController.getInstance().setScene(5);
        }
    }
}
