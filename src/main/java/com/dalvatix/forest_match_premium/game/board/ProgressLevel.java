package com.dalvatix.forest_match_premium.game.board;

import com.dalvatix.forest_match_premium.core.level.goal.Goal;
import com.dalvatix.forest_match_premium.core.level.goal.GoalList;
import com.dalvatix.forest_match_premium.atlas.AtlasRegions;
import com.dalvatix.forest_match_premium.assets.Fonts;
import com.dalvatix.forest_match_premium.assets.LocalizedStrings;
import com.dalvatix.forest_match_premium.level.panels.ResultPanel;
import com.dalvatix.forest_match_premium.overlay.OverlayManager;
import com.dalvatix.forest_match_premium.overlay.widgets.CounterWidget;
import com.dalvatix.forest_match_premium.overlay.widgets.LabelWidget;

/**
 * Board variant with one type-2 goal and no shop or booster buttons. Objective checks are turned
 * off, and the end button opens the result panel with the score.
 */
public class ProgressLevel extends Board
{
    private LabelWidget endButton;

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
        progress.addGoal(new Goal(2, 40));

        fillBoard();
        initDrawing();
    }

    @Override
    protected void updateHud()
    {
        // Skip while an overlay is active, so pressing the end button cannot queue a second result
        // panel.
        if (!OverlayManager.getInstance().isIdle()) return;

        super.updateHud();

        if (endButton.isReady())
            failLevel();
    }

    @Override
    protected void failLevel()
    {
        // Guard so repeated fail calls add only one result panel.
        if (levelEnded) return;
        levelEnded = true;

        OverlayManager.getInstance().addOverlay(new ResultPanel(score));
    }

    @Override
    protected void checkObjectives() {}
}
