/*
 * Shop tile for one item id. It adds itself to the parent and shows the item's icon from Icons, a
 * buy button labelled with the price, and a count of owned items above the tile. Each update
 * refreshes the count, tries a purchase when the buy button is ready, and shows the item's
 * description overlay when the tile itself is pressed. Count and purchase both read and change the
 * shared GameProgress state.
 */
package com.dalvatix.forest_match_premium.ui.panel.item;

import com.dalvatix.forest_match_premium.core.progress.GameProgress;
import com.dalvatix.forest_match_premium.core.progress.Icons;
import com.dalvatix.forest_match_premium.assets.AudioManager;
import com.dalvatix.forest_match_premium.assets.Fonts;
import com.dalvatix.forest_match_premium.assets.LocalizedStrings;
import com.dalvatix.forest_match_premium.atlas.AtlasRegions;
import com.dalvatix.forest_match_premium.nodes.Node;
import com.dalvatix.forest_match_premium.level.panels.MessageLabel;
import com.dalvatix.forest_match_premium.overlay.OverlayManager;
import com.dalvatix.forest_match_premium.scene.overlay.common.text.BitmapLabel;
import com.dalvatix.forest_match_premium.overlay.widgets.LabelWidget;

public class ShopItem extends Node {

    //region Константы и поля
    private int itemId;
    private BitmapLabel countLabel;
    private LabelWidget buyButton;
    //endregion

    //region Конструкторы
    public ShopItem(Node parent, float w, int goalId)
    {
        // itemId is set first because addIcon, addBuyButton and addCountLabel all read it.
        itemId = goalId;
        parent.addChild(this);
        setRegion(AtlasRegions.tileMedium);
        setWidthKeepAspect(w);
        addIcon();
        addBuyButton();
        addCountLabel();
    }
    //endregion

    //region Методы
    private void addIcon()
    {
        Node icon = new Node(Icons.getIcon(itemId));
        addChild(icon);
        // The icon is fitted to 65% of the tile in each direction, then centred.
        icon.fitWithin(0.65f, 0.65f);
        icon.centerScaled(0.5f, 0.5f);
    }
    private void addBuyButton()
    {
        buyButton = addSprite(AtlasRegions.bannerSmall, 0.55f, 0.5f, 0.9f);
        buyButton.setText(Fonts.mediumFont,"" + Icons.getPrice(itemId));
    }

    private void addCountLabel()
    {
        // A y of -0.125 centres the count badge slightly above the tile's top edge.
        countLabel = addChildRegion(AtlasRegions.gemShort, 0.5f, 0.5f, -0.125f).addLabel(Fonts.mediumFont, "", 0, 0 );
        refreshCount();
    }

    private void tryBuy()
    {
        if (buyButton.isReady()) {

            // With a price of 30, energy 30 buys one item and leaves 0, while energy 29 shows the
            // message instead. The item is added before the energy is consumed.
            if (GameProgress.getInstance().getEnergy() >= Icons.getPrice(itemId)) {
                GameProgress.getInstance().addItemCount(itemId, 1);
                GameProgress.getInstance().consumeEnergy(Icons.getPrice(itemId));

                AudioManager.playSound(AudioManager.buySound);
            } else {
                OverlayManager.getInstance().addOverlay(new MessageLabel(LocalizedStrings.notEnoughGoldText[LocalizedStrings.languageIndex]));
            }
        }
    }

    private void showUnlockMessage()
    {
        // Presses while the buy button is pressed are excluded, so buying does not also open the
        // description.
        if (isPressed() && !buyButton.isPressed()) {
            String message = null;

            switch (itemId) {
                case 1: message = LocalizedStrings.collectBonusText[LocalizedStrings.languageIndex]; break;
                case 2: message = LocalizedStrings.swapBonusText[LocalizedStrings.languageIndex]; break;
                case 3: message = LocalizedStrings.lineBonusText[LocalizedStrings.languageIndex]; break;
                case 4: message = LocalizedStrings.colorBonusText[LocalizedStrings.languageIndex]; break;
            }

            // Ids outside 1–4 leave message null, and no overlay is added.
            if (message != null)
                OverlayManager.getInstance().addOverlay(new MessageLabel(message));
        }
    }

    private void refreshCount()
    {
        countLabel.setText("" + GameProgress.getInstance().getItem(itemId));
        countLabel.centerScaled(0.5f,0.5f);
    }
    //endregion

    //region Главные методы
    @Override
    public void update() {
        super.update();

        // The count is refreshed before tryBuy, so a purchase made this frame appears on the next
        // update.
        refreshCount();
        tryBuy();
        showUnlockMessage();
    }
    //endregion
}
