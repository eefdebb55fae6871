/*
 * Plays a randomly chosen parsed level with its type-2 goal cut to 80 percent and a random
 * avoidColorChance. Winning adds 80 energy and one chapter, and losing opens a purchase panel that
 * is given firstRun and the goals.
 */
package com.dalvatix.forest_match_premium.game.board;

import com.dalvatix.forest_match_premium.core.level.goal.Goal;
import com.dalvatix.forest_match_premium.core.progress.GameProgress;
import com.dalvatix.forest_match_premium.overlay.OverlayManager;
import com.dalvatix.forest_match_premium.ui.panel.button.GoldBonusButton;
import com.dalvatix.forest_match_premium.ui.panel.button.PurchaseButton;

public class RandomStartLevel extends Board
{
    @Override
    protected void setupBoard()
    {
        // Math.random() is in [0, 1), so this yields 0 to 2465; for example 0.5 gives floor(1233 -
        // 30) + 30 = 1233.
        parseLevel((int)Math.floor(Math.random() * 2466.0 - 30.0) + 30);

        Goal goal = progress.findGoalByType(2);
        // The int cast truncates, so a count of 7 becomes 5.6 and then 5.
        goal.setCount((int)(goal.getCount() * 0.8f));
        // Falls in [0, 0.5).
        avoidColorChance = (float)Math.random() * 0.5f;

        initDrawing();
    }

    @Override
    protected void completeLevel()
    {
        // The guard means energy and chapter count are added once per level end.
        if (levelEnded) return;
        levelEnded = true;

        OverlayManager.getInstance().addOverlay(new GoldBonusButton());

        GameProgress.getInstance().addEnergy(80);
        GameProgress.getInstance().incrementChapterCount();
    }

    @Override
    protected void failLevel()
    {
        if (levelEnded) return;
        levelEnded = true;

        OverlayManager.getInstance().addOverlay(new PurchaseButton(firstRun, progress));
    }
}
