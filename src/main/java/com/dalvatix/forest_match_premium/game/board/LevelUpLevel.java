/*
 * Runs an endless board mode in which score raises a level counter and no objective ends the game.
 * The HUD drops the shop and booster buttons and adds an end button. Moves and score goals are
 * never reduced here. onScoreChanged turns each full threshold of score into one level, and the
 * moves label shows that level. Pressing end calls failLevel, which opens a result panel with the
 * level reached.
 */
package com.dalvatix.forest_match_premium.game.board;

import com.dalvatix.forest_match_premium.core.level.goal.Goal;
import com.dalvatix.forest_match_premium.core.level.goal.GoalList;
import com.dalvatix.forest_match_premium.atlas.AtlasRegions;
import com.dalvatix.forest_match_premium.assets.Fonts;
import com.dalvatix.forest_match_premium.assets.LocalizedStrings;
import com.dalvatix.forest_match_premium.overlay.OverlayManager;
import com.dalvatix.forest_match_premium.overlay.widgets.CounterWidget;
import com.dalvatix.forest_match_premium.overlay.widgets.LabelWidget;
import com.dalvatix.forest_match_premium.level.panels.ResultPanel2;

public class LevelUpLevel extends Board
{
    private LabelWidget endButton;

    /**
     * Raised only in onScoreChanged; failLevel passes it to the result panel.
     */
    private int level = 1;

    @Override
    protected void createHud()
    {
        super.createHud();

        hudLayer.removeChild(shopButton);

        for (CounterWidget button : boosterButtons)
            hudLayer.removeChild(button);
        // Removed nodes still report taps at their place, so they are also taken out of play.
        boosterButtons.clear();
        shopButton.setPaused(true);

        endButton = hudLayer.addSprite(AtlasRegions.gemWide, 0.35f, 0.25f, 0.915f);
        endButton.layoutText(Fonts.mediumFont, LocalizedStrings.endLabel[LocalizedStrings.languageIndex], 0.5f, 0.45f);
    }

    @Override
    protected void setupBoard()
    {
        progress = new GoalList();
        progress.addGoal(new Goal(2, 1));
        // This type-0 goal is the threshold that onScoreChanged reads and resets. Its 10000 equals
        // the formula there for level 1.
        progress.addGoal(new Goal(0, 10000));

        fillBoard();
        initDrawing();
    }

    @Override
    protected void updateHud()
    {
        // While any overlay is open, neither the base HUD update nor the end button is checked.
        if (!OverlayManager.getInstance().isIdle()) return;

        super.updateHud();

        if (endButton.isReady())
            failLevel();
    }

    @Override
    protected void failLevel()
    {
        // Keeps a second result panel from being added if failLevel runs again after the level has
        // ended.
        if (levelEnded) return;
        levelEnded = true;

        OverlayManager.getInstance().addOverlay(new ResultPanel2(level));
    }

    @Override
    protected void checkObjectives() {}

    @Override
    protected void updateMovesLabel()
    {
        // Shows the level counter in the label that otherwise holds moves.
        movesLabel.setText("" + level);
        movesLabel.centerScaled(0.5f, 0.5f);
    }

    /**
     * Empty override, so no move is spent in this mode.
     */
    @Override
    protected void spendMove() {}

    /**
     * Empty override, so the score goal is not reduced in this mode.
     */
    @Override
    protected void reduceScoreGoal(int count) {}

    @Override
    protected void onScoreChanged(int delta)
    {
        Goal goal = progress.findGoalByType(0);

        // Surplus score carries over; each level needs 5000 more points than the previous one
        while (score >= goal.getCount())
        {
            // For example, 26000 at level 1 leaves 16000 at level 2 (threshold 15000), then 1000
            // at level 3 (threshold 20000). The threshold is always at least 10000, so each pass
            // lowers score and the loop ends.
            score -= goal.getCount();

            level++;
            goal.setCount(10000 + (level - 1) * 5000);
            goal.setInitial(10000 + (level - 1) * 5000);
        }
    }
}
