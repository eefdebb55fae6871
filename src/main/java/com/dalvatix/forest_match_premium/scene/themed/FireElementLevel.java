package com.dalvatix.forest_match_premium.scene.themed;

import com.dalvatix.forest_match_premium.assets.LocalizedStrings;

// Tutorial of level 2 (Gem.type 1, Unlocks flag 1): grass, matching the berry on it, and the goal.
public class FireElementLevel extends PoachedForestLevel
{
    public FireElementLevel()
    {
        super(1);
    }

    // The scripted match takes a berry on grass
    @Override
    protected boolean wantsMatchAt(int x, int y)
    {
        return has(x, y, 2);
    }

    @Override
    protected void addSteps()
    {
        point(LocalizedStrings.obstaclesIntroText, near(2));
        move(LocalizedStrings.removeGrassHintText);
        point(LocalizedStrings.smashGrassGoalText, goalPanel());
    }
}
