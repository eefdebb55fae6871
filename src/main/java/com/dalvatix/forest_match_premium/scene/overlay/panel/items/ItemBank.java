/*
 * Holds four Coord slots, built from i + 2 and 0 for i from 0 to 3, and counts, updates or resets
 * them by looping over the list.
 */
package com.dalvatix.forest_match_premium.scene.overlay.panel.items;

import com.dalvatix.forest_match_premium.core.Coord;

import java.util.ArrayList;

public class ItemBank {
    private ArrayList<Coord> items;

    public ItemBank() {
        items = new ArrayList<>();
        int slotCount = 4;
        for (int i = 0; i < slotCount; i++)
            items.add(new Coord(i + 2, 0));
    }

    public int countActive() {
        int total = 0;
        for (int i = 0; i < items.size(); i++) {
            // Only slots with a count above zero are counted; ItemRow uses this total to decide
            // how many cells to lay out.
            if (items.get(i).getCount() > 0)
                total++;
        }
        return total;
    }

    public void setItemCount(int id, int amount) {
        for (int i = 0; i < items.size(); i++) {
            // Every slot whose type matches is updated; an id with no matching slot changes
            // nothing.
            if (items.get(i).getType() == id)
                items.get(i).updateCount(amount);
        }
    }

    public final ArrayList<Coord> getItems() {
        // Returns the live list, so callers read and change the same Coord slots the bank holds.
        return items;
    }

    public void resetCounts() {
        for (int i = 0; i < items.size(); i++)
            items.get(i).setCount(0);
    }
}
