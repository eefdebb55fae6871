package com.dalvatix.forest_match_premium.scene.themed;

import com.dalvatix.forest_match_premium.assets.LocalizedStrings;

// Tutorial of level 4 (Gem.type 3, Unlocks flag 3): a web holds its berry, a match on it clears it.
public class AirElementLevel extends PoachedForestLevel
{
    public AirElementLevel()
    {
        super(3);
    }

    // The scripted match takes a berry in a web
    @Override
    protected boolean wantsMatchAt(int x, int y)
    {
        return has(x, y, 3);
    }

    @Override
    protected void addSteps()
    {
        point(LocalizedStrings.spiderwebHintText, near(3));
        move(LocalizedStrings.grassLikeDestroyHintText);
    }
}
