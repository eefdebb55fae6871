/*
 * A number label that rises steadily through three phases: fade in, hold, fade out. It marks
 * itself dirty once invisible; phase holds the current step, and growTimer only counts down during
 * the hold.
 */
package com.dalvatix.forest_match_premium.scene.overlay.common.particles;

import com.dalvatix.forest_match_premium.core.GameConfig;
import com.dalvatix.forest_match_premium.assets.Fonts;
import com.dalvatix.forest_match_premium.scene.overlay.common.text.BitmapLabel;

public class PopText extends BitmapLabel {
    private float growTimer = 40;
    private int phase = 0;
    private float drift;

    public PopText(int multiplier, float x, float y) {
        super(Fonts.largeFont, Integer.toString(multiplier));
        centerAt(x, y);
        // Negative drift lowers y each update, which raises the text on screen because drawing
        // flips y; at screenWidth 1000 that is 1.5 units per update.
        drift = GameConfig.screenWidth * -0.0015f;
    }

    @Override
    public void update() {
        super.update();
        translate(0, drift);

        switch (phase) {
            case 0:
                // Fade in adds 0.05 per update without timeScale, so going from 0 to 1 takes 20
                // updates.
                setAlpha(getAlpha() + 0.05f);
                if (getAbsoluteAlpha() == 1)
                    phase = 1;
                break;
            case 1:
                // The hold lasts 40 time units, which is 40 updates at timeScale 1.
                growTimer -= GameConfig.timeScale;
                if (growTimer <= 0)
                    phase = 2;
                break;
            case 2:
                setAlpha(getAlpha() - 0.05f);
                if (getAbsoluteAlpha() == 0)
                    markDirty();
                break;
        }
    }
}
