/*
 * Builds a shop panel with a 2x2 grid of four ShopItem tiles, a banner carrying the localized shop
 * caption, and an energy counter. The counter is filled once during construction and again on
 * every onActive call, so purchases made in the tiles show up straight away. onActive also closes
 * the panel when the inherited button reports ready.
 */
package com.dalvatix.forest_match_premium.level.panels;

import com.dalvatix.forest_match_premium.core.progress.GameProgress;
import com.dalvatix.forest_match_premium.assets.Fonts;
import com.dalvatix.forest_match_premium.assets.LocalizedStrings;
import com.dalvatix.forest_match_premium.atlas.AtlasRegions;
import com.dalvatix.forest_match_premium.scene.overlay.common.text.BitmapLabel;
import com.dalvatix.forest_match_premium.ui.panel.item.ShopItem;

public class ChapterMenu extends FadingPanel {

    //region Константы и поля
    private BitmapLabel scoreLabel;
    //endregion

    //region Конструкторы
    public ChapterMenu(boolean isSimpleVersion) {
        setRegionCentered(AtlasRegions.tallPanelLeft, 0.8f,0.5f,0.5f);
        addLevelButtons();
        initHint();
        initButtons();
        addButton(0.22f,0.92f,0.07f);
    }
    //endregion

    //region Методы
    private void initButtons()
    {
        addChildRegion(AtlasRegions.iconSmall, 0.15f, 0.38f, 0.87f);
        // scoreLabel must be assigned before refreshScore runs, because refreshScore writes into
        // it.
        scoreLabel = addChildRegion(AtlasRegions.gemWideShort, 0.26f, 0.6f, 0.87f).addLabel(Fonts.mediumFont, "", 0, 0);

        refreshScore();
    }

    private void initHint()
    {
       addChildRegion(AtlasRegions.bannerSlimAlt, 0.65f, 0.5f, 0.1f).addLabel(Fonts.mediumFont, LocalizedStrings.shopLabel[LocalizedStrings.languageIndex].toUpperCase(), 0.5f,0.4f);
    }

    private void refreshScore()
    {
        // The label is re-centred after each new text, since the width changes with the number of
        // digits.
        scoreLabel.setText("" + GameProgress.getInstance().getEnergy());
        scoreLabel.centerScaled(0.5f,0.5f);
    }

    private void addLevelButtons()
    {
        int buttonIndex = 0;
        for (int levelIndex = 1; levelIndex <= 4; levelIndex++)
        {
            // ShopItem adds itself to this panel through parent.addChild, so no reference is kept
            // here; levelIndex 1–4 becomes the item id.
            ShopItem button = new ShopItem(this, 0.325f, levelIndex);
            // Two columns and two rows: index 0 goes to (0.3, 0.35), 1 to (0.7, 0.35), 2 to (0.3,
            // 0.67) and 3 to (0.7, 0.67).
            button.centerScaled(((buttonIndex % 2) * 0.4f) + 0.3f, ((buttonIndex / 2) * 0.32f) + 0.35f);
            buttonIndex++;
        }
    }
    //endregion

    //region Главные методы
    @Override
    protected void onActive() {

        if (button.isReady()) {
            close();
        }
        // Runs on every active frame, even on a frame where close() was just called.
        refreshScore();
    }
    //endregion
}
