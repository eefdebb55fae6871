/*
 * Sizes itself as fractions of its parent, then lays out one CountLabel per active bank slot
 * inside a centred content node. prepareCellSize must run before prepareItems: it counts active
 * slots and picks a cell size that fits the row, which prepareItems uses to space the labels.
 * Slots are chosen once at construction, so later counts that move to or from zero do not add or
 * remove labels.
 */
package com.dalvatix.forest_match_premium.scene.overlay.panel.items;

import com.dalvatix.forest_match_premium.core.Coord;
import com.dalvatix.forest_match_premium.assets.Fonts;
import com.dalvatix.forest_match_premium.nodes.Node;
import com.dalvatix.forest_match_premium.scene.overlay.common.text.BitmapLabel;

//Centered row of count labels, one for each item type whose count is not zero.
public class ItemRow extends Node {
    private Node content;
    private ItemBank bank;
    private int entryCount = 0;
    private float cellSize = 0;

    public ItemRow(ItemBank bank, Node parent, float relativeWidth, float relativeHeight) {
        this.bank = bank;

        parent.addChild(this);
        // Size follows the parent's size at this moment, e.g. 0.8 of a 500-wide parent gives 400.
        setSize(parent.getWidth() * relativeWidth, parent.getHeight() * relativeHeight);

        prepareCellSize();
        prepareItems();
    }

    private void prepareItems() {
        BitmapLabel measureLabel = new BitmapLabel(Fonts.smallFont, "99");
        // Each cell holds the icon plus room for a two-digit count, measured by laying out "99" in
        // the small font.
        float cellWidth = cellSize + measureLabel.getWidth();

        content = new Node();
        addChild(content);
        // The content node is just wide enough for all active cells, e.g. 3 cells of 70 give 210,
        // and is then centred within the row.
        content.setSize(entryCount * cellWidth, cellSize);
        content.centerScaled(0.5f, 0.5f);

        int slotIndex = 0;
        for (int i = 0; i < bank.getItems().size(); i++) {
            Coord item = bank.getItems().get(i);

            // Zero-count slots are skipped and slotIndex advances only for shown items, so the
            // labels pack from the left with no gaps.
            if (item.getCount() == 0)
                continue;

            Node countNode = new CountLabel(cellSize, item);
            content.addChild(countNode);
            countNode.setOffsetX(slotIndex * cellWidth);
            countNode.centerScaledY(0.5f);

            slotIndex++;
        }
    }

    private void prepareCellSize() {
        entryCount = bank.countActive();

        BitmapLabel measureLabel = new BitmapLabel(Fonts.smallFont, "99");
        // The icon size is each entry's share of the width minus the label width, e.g. width 400,
        // 4 entries and label 30 give 70; it is then capped at the row height so icons fit
        // vertically.
        cellSize = getWidth() / entryCount - measureLabel.getWidth();

        if (getHeight() < cellSize)
            cellSize = getHeight();
    }
}
