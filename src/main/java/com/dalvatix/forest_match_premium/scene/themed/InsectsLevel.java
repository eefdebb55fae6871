package com.dalvatix.forest_match_premium.scene.themed;

import com.dalvatix.forest_match_premium.assets.LocalizedStrings;
import com.dalvatix.forest_match_premium.core.progress.GameProgress;
import com.dalvatix.forest_match_premium.tiles.Actor;

// Tutorial of level 9 (Gem.type 8, Unlocks flag 7): the Hammer (booster 1) on an obstacle, and the shop.
public class InsectsLevel extends PoachedForestLevel
{
    public InsectsLevel()
    {
        super(7);
    }

    // No scripted move here
    @Override
    protected boolean wantsMatchAt(int x, int y)
    {
        return false;
    }

    @Override
    protected void addSteps()
    {
        // The Hammer only hits a cell with a berry, so the target is a berry on grass or in a web
        Actor gem = null;
        for (int x = 0; x < grid.length; x++)
            for (int y = 0; y < grid[x].length; y++)
                if (gem == null && (has(x, y, 2) || has(x, y, 3)))
                    gem = cell(x, y).findMatchable();
        if (gem != null)
        {
            spotX = gem.getColumn();
            spotY = gem.getRow();
        }
        // One Hammer to try, if the player has none
        if (GameProgress.getInstance().getItem(1) <= 0)
            GameProgress.getInstance().addItemCount(1, 1);
        tell(LocalizedStrings.trickyLevelsHintText);
        act(LocalizedStrings.tapToActivateText, boosterButtons.get(0), 0);
        act(LocalizedStrings.hammerTipText, gem, 0);
        tell(LocalizedStrings.hammerShopHintText);
    }
}
