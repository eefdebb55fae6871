/*
 * Builds the lost-level panel and polls its buttons once it is fully shown. The constructor stores
 * the goal, then adds the header, the description, the buttons and a coin counter. The engage flag
 * decides whether the description offers the bonus and whether the bonus button exists. On each
 * active frame onActive checks the ok button, the retry button and the optional bonus button. A
 * bonus press with at least 60 energy spends it and calls claimBonus, which sets the goal count to
 * 8 and starts the fade-out; a press with less adds a message overlay instead.
 */
package com.dalvatix.forest_match_premium.level.panels;

import com.dalvatix.forest_match_premium.core.level.goal.Goal;
import com.dalvatix.forest_match_premium.core.board.Gem;
import com.dalvatix.forest_match_premium.core.progress.GameProgress;
import com.dalvatix.forest_match_premium.assets.Fonts;
import com.dalvatix.forest_match_premium.assets.LocalizedStrings;
import com.dalvatix.forest_match_premium.atlas.AtlasRegions;
import com.dalvatix.forest_match_premium.nodes.Node;
import com.dalvatix.forest_match_premium.overlay.OverlayManager;
import com.dalvatix.forest_match_premium.scene.overlay.common.text.BitmapLabel;
import com.dalvatix.forest_match_premium.scene.overlay.common.text.WrappedLabel;
import com.dalvatix.forest_match_premium.overlay.widgets.LabelWidget;
import com.dalvatix.forest_match_premium.scene.GameController;
import com.dalvatix.forest_match_premium.ui.panel.item.CoinCounter;

// Shown when a level is lost. When the offer is enabled, a button spends
// 60 to set the goal's count to 8; otherwise a message is shown if the
// balance is too low.
public class BonusChoicePanel extends BasePanel {

    private LabelWidget okButton;
    private LabelWidget retryButton;
    private LabelWidget bonusButton;
    /**
     * Goal whose count claimBonus overwrites; it is assigned only in the constructor.
     */
    private Goal adapter;
    private BitmapLabel descriptionLabel;

    public BonusChoicePanel(boolean engage, Goal controller) {
        adapter = controller;
        addHeader();
        addDescription(engage);
        addButtons(engage);
        // Centred at y -0.1 of the panel's scale, which puts the counter's centre above the
        // panel's top edge.
        CoinCounter coins = new CoinCounter(this, 0.325f, Fonts.mediumFont);
        coins.centerScaled(0.5f, -0.1f);
    }

    private void claimBonus() {
        // This 8 must stay in step with the number written into the description in addDescription.
        adapter.setCount(8);
        close();
    }

    private void addHeader() {
        Node header = new Node(AtlasRegions.bannerSlim);
        addChild(header);
        header.setWidthKeepAspect(0.65f);
        header.centerScaled(0.5f, 0.13f);
        Node label = new BitmapLabel(Fonts.mediumFont, LocalizedStrings.loseText[LocalizedStrings.languageIndex].toUpperCase());
        header.addChild(label);
        label.centerScaled(0.5f, 0.4f);
    }

    private void addButtons(boolean engage) {
        // The inherited close button is detached; since onActive here does not call super, it is
        // also never polled.
        removeChild(button);
        okButton = new LabelWidget(AtlasRegions.tileWide);
        addChild(okButton);
        okButton.setWidthKeepAspect(0.2f);
        okButton.centerScaled(0.675f, 0.8f);

        retryButton = new LabelWidget(AtlasRegions.gemMedium);
        addChild(retryButton);
        retryButton.setWidthKeepAspect(0.2f);
        retryButton.centerScaled(0.325f, 0.8f);

        // bonusButton stays null when the offer is off, and onActive() checks for that.
        if (engage) {
            bonusButton = addSprite(AtlasRegions.gemBig, 0.25f, 0.5f, 0.525f);
            // The "60" shown on the button must match the cost checked and consumed in onActive().
            bonusButton.layoutText(Fonts.mediumFont, "60", 0.325f, 0.5f);
            bonusButton.addChildRegion(AtlasRegions.iconSmall, 0.35f, 0.8f, 0.5f);
        }
    }

    private void addDescription(boolean engage) {
        Node desc;
        float pivot;
        if (engage) {
            // Wrap width is 80% of the panel width, which BasePanel's constructor has already set.
            float w = getWidth() * 0.8f;
            String number = "8";
            String template = LocalizedStrings.bonusTurnsText[LocalizedStrings.languageIndex];
            // Every "%" in the localized template becomes "8", so a template such as "Get % turns"
            // reads "Get 8 turns".
            descriptionLabel = new WrappedLabel(Fonts.mediumFont, template.replace("%", number), w);
            addChild(descriptionLabel);
            desc = descriptionLabel;
            pivot = 0.35f;
        } else {
            String text = LocalizedStrings.tryAgainText[LocalizedStrings.languageIndex].toUpperCase() + "!";
            desc = new WrappedLabel(Fonts.mediumFont, text, getWidth() * 0.8f);
            addChild(desc);
            pivot = 0.33f;
        }
        desc.centerScaled(0.5f, pivot);
    }

    @Override
    protected void onActive() {
        // Polled only while the panel is active, in place of the close button removed in
        // addButtons, so they do not respond during fade-in and fade-out.
        if (okButton.isReady()) {
            Gem.getInstance().setMode(0);
        }
        if (retryButton.isReady()) {
            GameController.getInstance().setScene(2);
        }

        if (bonusButton != null) {
            if (bonusButton.isReady()) {
                // The check and the spend use the same 60, so a balance of exactly 60 passes the
                // check.
                if (GameProgress.getInstance().getEnergy() >= 60) {
                    GameProgress.getInstance().consumeEnergy(60);
                    claimBonus();
                } else {
                    String text = LocalizedStrings.notEnoughGoldText[LocalizedStrings.languageIndex];
                    OverlayManager.getInstance().addOverlay(new MessageLabel(text));
                }
            }
        }
    }
}
