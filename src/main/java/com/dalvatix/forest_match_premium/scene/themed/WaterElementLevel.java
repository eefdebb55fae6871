package com.dalvatix.forest_match_premium.scene.themed;

import com.dalvatix.forest_match_premium.assets.LocalizedStrings;

// Tutorial of level 7 (Gem.type 6, Unlocks flag 4): the owl, dropped by a match under it.
public class WaterElementLevel extends PoachedForestLevel
{
    public WaterElementLevel()
    {
        super(4);
    }

    // The scripted match lies under the owl
    @Override
    protected boolean wantsMatchAt(int x, int y)
    {
        return has(x, y - 1, 4);
    }

    @Override
    protected void addSteps()
    {
        point(LocalizedStrings.owlGoalText, near(4));
        move(LocalizedStrings.tapToSwapText);
    }
}
