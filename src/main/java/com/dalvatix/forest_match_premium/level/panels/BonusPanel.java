/*
 * Lays out eight language buttons, each labelled with languageNames at its own index. While
 * active, it sets the language to the index of any pressed button. The list index, the label index
 * and the language index are always the same number.
 */
package com.dalvatix.forest_match_premium.level.panels;

import com.dalvatix.forest_match_premium.core.progress.GameProgress;
import com.dalvatix.forest_match_premium.assets.Fonts;
import com.dalvatix.forest_match_premium.assets.LocalizedStrings;
import com.dalvatix.forest_match_premium.atlas.AtlasRegions;
import com.dalvatix.forest_match_premium.overlay.widgets.LabelWidget;

import java.util.ArrayList;

// Language picker: eight buttons in two columns of four; pressing one
// selects that language.
public class BonusPanel extends MessageLabel {

    private ArrayList<LabelWidget> buttons = new ArrayList<LabelWidget>();

    public BonusPanel() {
        super("");
        for (int i = 0; i < 8; i++) {
            LabelWidget language = new LabelWidget(AtlasRegions.gemWide);
            addChild(language);
            language.setWidthKeepAspect(0.35f);
            // i / 4 is integer division done before the float conversion, so i = 5 gives column 1
            // and row 1, centred at (0.7, 0.425).
            float column = i / 4;
            float row = i % 4;
            language.centerScaled(0.3f + column * 0.4f, 0.25f + row * 0.175f);
            language.setText(Fonts.mediumFont, LocalizedStrings.languageNames[i]);
            buttons.add(language);
        }
    }

    @Override
    protected void onActive() {
        // Runs MessageLabel's per-frame handling before the language buttons are read.
        super.onActive();
        for (int i = 0; i < buttons.size(); i++) {
            if (buttons.get(i).isReady()) {
                GameProgress.getInstance().setLanguage(i);
            }
        }
    }
}
