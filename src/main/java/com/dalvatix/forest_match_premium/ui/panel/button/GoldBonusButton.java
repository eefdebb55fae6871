/*
 * Win panel showing the localized win text in the large font and an icon labelled "80". onActive
 * switches to scene 14 once the inherited button reports ready.
 */
package com.dalvatix.forest_match_premium.ui.panel.button;

import com.dalvatix.forest_match_premium.assets.Fonts;
import com.dalvatix.forest_match_premium.assets.LocalizedStrings;
import com.dalvatix.forest_match_premium.atlas.AtlasRegions;
import com.dalvatix.forest_match_premium.level.panels.BasePanel;
import com.dalvatix.forest_match_premium.scene.GameController;

public class GoldBonusButton extends BasePanel {

    //region Конструкторы
    public GoldBonusButton() {
        addLabel(Fonts.largeFont, LocalizedStrings.winText[LocalizedStrings.languageIndex], 0.5f, 0.3f);

        // The x of 1.4 is relative to the icon, which places the "80" past the icon's right edge.
        addChildRegion(AtlasRegions.iconSmall, 0.2f, 0.4f, 0.55f).
                addLabel(Fonts.largeFont, "80", 1.4f, 0.5f);
    }
    //endregion

    //region Главные методы
    @Override
    public void onActive() {

        if (button.isReady()) {
            GameController.getInstance().setScene(14);
        }
    }
    //endregion
}
