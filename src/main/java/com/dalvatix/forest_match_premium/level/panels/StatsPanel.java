package com.dalvatix.forest_match_premium.level.panels;

import com.dalvatix.forest_match_premium.assets.Fonts;
import com.dalvatix.forest_match_premium.assets.LocalizedStrings;
import com.dalvatix.forest_match_premium.atlas.AtlasRegions;

// Level info panel: a task line, then a row of two icons and a row of
// three icons, each row with the score to reach.
public class StatsPanel extends BasePanel {

    /**
     * scoreLevel1 goes with the row of two icons and turnLevel2 with the row of three; each
     * replaces "%" in reachScoreText.
     */
    public StatsPanel(int scoreLevel1, int turnLevel2) {
        addChildRegion(AtlasRegions.gemTall, 0.15f, 0.5f, 0.2f);
        addLabel(Fonts.mediumFont, LocalizedStrings.completeLevelText[LocalizedStrings.languageIndex], 0.5f, 0.3f);
        // Both icon rows are centred on x 0.5 with 0.15 spacing: 0.425 and 0.575, then 0.35, 0.5
        // and 0.65.
        addChildRegion(AtlasRegions.gemTall, 0.15f, 0.425f, 0.45f);
        addChildRegion(AtlasRegions.gemTall, 0.15f, 0.575f, 0.45f);
        addLabel(Fonts.mediumFont, LocalizedStrings.reachScoreText[LocalizedStrings.languageIndex]
                .replace("%", "" + scoreLevel1), 0.5f, 0.55f);
        addChildRegion(AtlasRegions.gemTall, 0.15f, 0.35f, 0.7f);
        addChildRegion(AtlasRegions.gemTall, 0.15f, 0.5f, 0.7f);
        addChildRegion(AtlasRegions.gemTall, 0.15f, 0.65f, 0.7f);
        addLabel(Fonts.mediumFont, LocalizedStrings.reachScoreText[LocalizedStrings.languageIndex]
                .replace("%", "" + turnLevel2), 0.5f, 0.8f);
    }
}
