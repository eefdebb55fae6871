/*
 * Builds a modal settings panel with a title, a sound toggle and two buttons, and keeps
 * BasePanel's close button. While the panel is active, the inherited close check runs first. Then
 * the yes button starts the fade-out, and the no button picks a scene from the current Gem mode.
 */
package com.dalvatix.forest_match_premium.level.panels;

import com.dalvatix.forest_match_premium.core.board.Gem;
import com.dalvatix.forest_match_premium.assets.Fonts;
import com.dalvatix.forest_match_premium.assets.LocalizedStrings;
import com.dalvatix.forest_match_premium.atlas.AtlasRegions;
import com.dalvatix.forest_match_premium.nodes.Node;
import com.dalvatix.forest_match_premium.overlay.widgets.LabelWidget;
import com.dalvatix.forest_match_premium.overlay.widgets.SoundToggleWidget;
import com.dalvatix.forest_match_premium.scene.GameController;

// Settings panel with a sound toggle between a button that closes the
// panel and a button that leaves for a scene chosen by the current mode.
public class ConfirmPanel extends BasePanel {

    private LabelWidget yesButton;
    private LabelWidget noButton;
    private LabelWidget iconButton;

    public ConfirmPanel() {
        addTitle();
        addButtons();
    }

    private void addButtons() {
        yesButton = addSprite(AtlasRegions.tileWide, 0.23f, 0.675f, 0.7f);
        noButton = addSprite(AtlasRegions.gemMedium, 0.23f, 0.325f, 0.7f);
        iconButton = new SoundToggleWidget();
        addChild(iconButton);
        iconButton.setWidthKeepAspect(0.23f);
        iconButton.centerScaled(0.5f, 0.45f);
    }

    private void addTitle() {
        Node title = addChildRegion(AtlasRegions.bannerSlimAlt, 0.65f, 0.5f, 0.13f);
        title.addLabel(Fonts.mediumFont,
                LocalizedStrings.settingsLabel[LocalizedStrings.languageIndex]
                        .toUpperCase(), 0.5f, 0.4f);
    }

    @Override
    public boolean isModal() {
        return true;
    }

    @Override
    protected void onActive() {
        // BasePanel's check closes the panel when its close button is ready.
        super.onActive();
        if (yesButton.isReady()) {
            close();
        }
        if (noButton.isReady()) {
            // Mode 0 goes to scene 2, mode 1 to scene 5, and any other mode, such as 2, to scene
            // 3. Both buttons are checked in the same frame, so a close and a scene change can
            // start together.
            if (Gem.getInstance().getMode() == 0) {
                GameController.getInstance().setScene(2);
            } else if(Gem.getInstance().getMode() == 1){
                GameController.getInstance().setScene(5);
            } else {
                GameController.getInstance().setScene(3);
            }
        }
    }
}
