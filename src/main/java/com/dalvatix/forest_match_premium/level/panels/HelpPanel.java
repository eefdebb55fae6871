/*
 * Shows a quit prompt with yes and no buttons and polls them while the panel is active: yes exits
 * the application through libGDX, and no starts the fade-out.
 */
package com.dalvatix.forest_match_premium.level.panels;

import com.dalvatix.forest_match_premium.assets.Fonts;
import com.dalvatix.forest_match_premium.assets.LocalizedStrings;
import com.dalvatix.forest_match_premium.atlas.AtlasRegions;
import com.dalvatix.forest_match_premium.overlay.widgets.LabelWidget;
import com.badlogic.gdx.Gdx;

// Quit prompt: one button exits the application, the other closes the panel.
public class HelpPanel extends BasePanel {

    private LabelWidget exitButton;
    private LabelWidget startButton;

    public HelpPanel() {
        String label = LocalizedStrings.quitPrompt[LocalizedStrings.languageIndex];
        addWrappedLabel(Fonts.largeFont, label, 0.5f, 0.3f, 1.0f);
        exitButton = addSprite(AtlasRegions.gemBig, 0.28f, 0.7f, 0.7f);
        exitButton.setText(Fonts.largeFont, LocalizedStrings.yesLabel[LocalizedStrings.languageIndex]);
        startButton = addSprite(AtlasRegions.gemBig, 0.28f, 0.3f, 0.7f);
        startButton.setText(Fonts.largeFont, LocalizedStrings.noLabel[LocalizedStrings.languageIndex]);
    }

    @Override
    public void onActive() {
        // Keeps BasePanel's close button working, so both it and the no button close the panel;
        // the exit check runs after both of them.
        super.onActive();
        if (startButton.isReady()) {
            close();
        }
        if (exitButton.isReady()) {
            Gdx.app.exit();
        }
    }
}
