/*
 * Stacks three wide buttons at y 0.25, 0.5 and 0.75. While the panel is active, a press sends the
 * first button to scene 5, the second to scene 7 and the third to scene 14, after BasePanel's own
 * close check.
 */
package com.dalvatix.forest_match_premium.level.panels;

import com.dalvatix.forest_match_premium.assets.Fonts;
import com.dalvatix.forest_match_premium.assets.LocalizedStrings;
import com.dalvatix.forest_match_premium.atlas.AtlasRegions;
import com.dalvatix.forest_match_premium.overlay.widgets.LabelWidget;
import com.dalvatix.forest_match_premium.scene.GameController;

// Mode selection panel: three labelled buttons, each switching to its
// own scene.
public class RewardPanel extends BasePanel {

    private LabelWidget firstButton;
    private LabelWidget secondButton;
    private LabelWidget thirdButton;

    public RewardPanel() {
        firstButton = addSprite(AtlasRegions.gemWide, 0.5f, 0.5f, 0.25f);
        firstButton.layoutText(Fonts.largeFont,
                LocalizedStrings.arcadeLabel[LocalizedStrings.languageIndex]
                        .toUpperCase(), 0.5f, 0.45f);

        secondButton = addSprite(AtlasRegions.gemWide, 0.5f, 0.5f, 0.5f);
        secondButton.layoutText(Fonts.largeFont,
                LocalizedStrings.relaxedLabel[LocalizedStrings.languageIndex]
                        .toUpperCase(), 0.5f, 0.45f);

        thirdButton = addSprite(AtlasRegions.gemWide, 0.5f, 0.5f, 0.75f);
        // Language index 1 uses the medium font for this label; every other language uses the
        // large font.
        thirdButton.layoutText(LocalizedStrings.languageIndex == 1 ?
                        Fonts.mediumFont :
                        Fonts.largeFont,
                LocalizedStrings.trialsLabel[LocalizedStrings.languageIndex]
                        .toUpperCase(), 0.5f, 0.45f);
    }

    private void claimFirst() {
        if (firstButton != null && firstButton.isReady()) {
            GameController.getInstance().setScene(5);
        }
    }

    private void claimThird() {
        if (thirdButton != null && thirdButton.isReady()) {
            GameController.getInstance().setScene(14);
        }
    }

    private void claimSecond() {
        if (secondButton != null && secondButton.isReady()) {
            GameController.getInstance().setScene(7);
        }
    }

    @Override
    protected void onActive() {
        // Keeps the close button from BasePanel working.
        super.onActive();
        // If several buttons are ready in the same frame, setScene is called for each of them, in
        // the order first, third, second.
        claimFirst();
        claimThird();
        claimSecond();
    }
}
