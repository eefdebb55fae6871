/*
 * A node showing the tile region for a Coord's type, scaled by the given size, with a small-font
 * count label as its child just to its right. Each update reads the Coord's count and rewrites and
 * repositions the label only when the count differs from the value last shown.
 */
package com.dalvatix.forest_match_premium.scene.overlay.panel.items;

import com.dalvatix.forest_match_premium.core.Coord;
import com.dalvatix.forest_match_premium.assets.Fonts;
import com.dalvatix.forest_match_premium.nodes.Node;
import com.dalvatix.forest_match_premium.scene.overlay.common.text.BitmapLabel;
import com.dalvatix.forest_match_premium.tiles.TileRegions;

//Shows the icon of one item type with its current count next to it
public class CountLabel extends Node {
    private Coord coord;
    private BitmapLabel textLabel;
    /**
     * Starting at -1 makes the first update set the text for any count of zero or more.
     */
    private int lastCount = -1;

    public CountLabel(float size, Coord coord) {
        this.coord = coord;
        setRegion(TileRegions.regionForType(this.coord.getType()));
        scale(size);

        prepare();
    }

    private void prepare() {
        textLabel = new BitmapLabel(Fonts.smallFont, "");
        addChild(textLabel);
    }

    private void updateText() {
        int currentCount = coord.getCount();
        if (lastCount == currentCount)
            return;
        lastCount = currentCount;

        textLabel.setText("" + currentCount);
        textLabel.centerScaledY(0.5f);
        // Placed after setText because the label's size changes with the number of digits; x at
        // 1.05 times this node's width leaves a small gap past the icon.
        textLabel.setOffsetX(getWidth() * 1.05f);
    }

    @Override
    public void update() {
        super.update();
        updateText();
    }
}
