/*
 * Node that attaches itself to the given parent and shows the player's energy value, an icon, and
 * a localized caption below. Each update re-reads the energy and rewrites and re-centres the label
 * only when the value has changed.
 */
package com.dalvatix.forest_match_premium.ui.panel.item;

import com.dalvatix.forest_match_premium.core.progress.GameProgress;
import com.dalvatix.forest_match_premium.assets.LocalizedStrings;
import com.dalvatix.forest_match_premium.atlas.AtlasRegions;
import com.dalvatix.forest_match_premium.nodes.Node;
import com.dalvatix.forest_match_premium.scene.overlay.common.text.BitmapLabel;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class CoinCounter extends Node {

    private BitmapLabel coinLabel;
    /**
     * Starts at -1 so the constructor's first refresh writes the text, unless the energy itself is
     * -1.
     */
    private int lastCoins = -1;

    public CoinCounter(Node parent, float w, BitmapFont font) {
        parent.addChild(this);
        setRegion(AtlasRegions.gemShort);
        setWidthKeepAspect(w);

        coinLabel = new BitmapLabel(font, "");
        addChild(coinLabel);
        refreshCoins();

        addChildRegion(AtlasRegions.iconSmall, 0.25f, 0.85f, 0.5f);
        // A y of -0.5 places the caption outside the node's bounds, below it.
        addLabel(font, LocalizedStrings.yourGoldLabel[LocalizedStrings.languageIndex], 0.5f, -0.5f);
    }

    private void refreshCoins() {

        int coins = GameProgress.getInstance().getEnergy();

        // Skips setText and centring on frames where the value is unchanged.
        if (coins != lastCoins) {
            lastCoins = coins;
            coinLabel.setText("" + coins);
            coinLabel.centerScaled(0.45f, 0.5f);
        }
    }

    @Override
    public void update() {
        super.update();
        refreshCoins();
    }
}
