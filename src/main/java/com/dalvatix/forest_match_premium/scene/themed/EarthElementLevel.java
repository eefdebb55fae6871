package com.dalvatix.forest_match_premium.scene.themed;

import com.dalvatix.forest_match_premium.assets.LocalizedStrings;

// Tutorial of level 5 (Gem.type 4, Unlocks flag 6): a match next to a crate breaks it, sturdy
// crates take more.
public class EarthElementLevel extends PoachedForestLevel
{
    public EarthElementLevel()
    {
        super(6);
    }

    // The scripted match lies next to a crate
    @Override
    protected boolean wantsMatchAt(int x, int y)
    {
        return has(x - 1, y, 5) || has(x + 1, y, 5) || has(x, y - 1, 5) || has(x, y + 1, 5);
    }

    @Override
    protected void addSteps()
    {
        point(LocalizedStrings.crateHintText, near(5));
        move(LocalizedStrings.tapToSwapText);
        tell(LocalizedStrings.sturdyCrateHintText);
    }
}
