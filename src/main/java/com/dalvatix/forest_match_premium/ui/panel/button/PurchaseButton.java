/*
 * Lose panel showing the localized lose text. When isBuyable is true, it also offers eight extra
 * moves for 60 energy. onActive polls the inherited button, which switches to scene 14, and the
 * optional buy button. A purchase with enough energy deducts 60, plays the buy sound, adds 8 to
 * the goal of type 2 in the given GoalList and closes the panel. With too little energy, a
 * not-enough-gold message overlay appears instead.
 */
package com.dalvatix.forest_match_premium.ui.panel.button;

import com.dalvatix.forest_match_premium.core.level.goal.GoalList;
import com.dalvatix.forest_match_premium.core.progress.GameProgress;
import com.dalvatix.forest_match_premium.assets.AudioManager;
import com.dalvatix.forest_match_premium.assets.Fonts;
import com.dalvatix.forest_match_premium.assets.LocalizedStrings;
import com.dalvatix.forest_match_premium.atlas.AtlasRegions;
import com.dalvatix.forest_match_premium.level.panels.BasePanel;
import com.dalvatix.forest_match_premium.level.panels.MessageLabel;
import com.dalvatix.forest_match_premium.overlay.OverlayManager;
import com.dalvatix.forest_match_premium.overlay.widgets.LabelWidget;
import com.dalvatix.forest_match_premium.scene.GameController;

public class PurchaseButton extends BasePanel {

    //region Константы и поля
    private LabelWidget buyButton;
    /**
     * Holds the GoalList passed to the constructor; it is only read when a purchase succeeds.
     */
    private GoalList progress;
    //endregion

    //region Конструкторы
    public PurchaseButton(boolean isBuyable, GoalList level) {

        progress = level;
        addLabel(Fonts.largeFont, LocalizedStrings.loseText[LocalizedStrings.languageIndex], 0.5f, 0.25f);

        if (isBuyable) {
            // +8 Extra Moves
            addLabel(Fonts.mediumFont, LocalizedStrings.bonusTurnsText[LocalizedStrings.languageIndex].replace("%", "8"), 0.5f, 0.45f);

            // buyButton stays null when isBuyable is false, which is why onActive null-checks it.
            buyButton = addSprite(AtlasRegions.gemBig, 0.3f, 0.5f, 0.65f);
            buyButton.layoutText(Fonts.mediumFont, "60", 0.325f,0.5f);
            buyButton.addChildRegion(AtlasRegions.iconSmall, 0.35f, 0.8f, 0.5f);
        }
    }
    //endregion

    //region Главные методы
    @Override
    public void onActive() {

        // Both checks run on the same frame, so the buy button is still polled after a scene
        // switch has been requested.
        if (button.isReady()) {
            GameController.getInstance().setScene(14);
        }

        if (buyButton != null) {
            if (buyButton.isReady()) {

                // Energy is checked before it is spent: with 60 the purchase leaves 0, while with
                // 59 only the message is shown.
                if (GameProgress.getInstance().getEnergy() >= 60) {
                    GameProgress.getInstance().consumeEnergy(60);

                    AudioManager.playSound(AudioManager.buySound);
                    progress.findGoalByType(2).add(8);
                    close();
                } else {
                    OverlayManager.getInstance().addOverlay(new MessageLabel(LocalizedStrings.notEnoughGoldText[LocalizedStrings.languageIndex]));
                }
            }
        }
    }
    //endregion
}
