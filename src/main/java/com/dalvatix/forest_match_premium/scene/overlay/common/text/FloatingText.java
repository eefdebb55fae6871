/*
 * A wrapped, screen-wide label that rises by a fixed share of the screen height per time unit,
 * waits 20 time units, then fades, reporting itself dirty once its absolute alpha reaches zero.
 */
package com.dalvatix.forest_match_premium.scene.overlay.common.text;

import com.dalvatix.forest_match_premium.core.GameConfig;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class FloatingText extends WrappedLabel {
    private float lifetime = 0;
    private float riseSpeed = 0;

    public FloatingText(BitmapFont font, String text, float centerX, float startY, float heightPercent) {
        super(text, font, GameConfig.screenWidth);
        setOffset(centerX, startY);
        lifetime = 20;
        // heightPercent 0.002 on a 1000-high screen gives 2 units of rise per time unit.
        riseSpeed = heightPercent * GameConfig.screenHeight;
    }

    @Override
    public boolean isDirty() {
        return getAbsoluteAlpha() <= 0;
    }

    public void scaleLifetime(float multiplier) {
        // The cast truncates: 20 times 1.5 gives 30, and 20 times 0.33 gives 6, not 6.6.
        lifetime = (int) (lifetime * multiplier);
    }

    @Override
    public void update() {
        super.update();

        translate(0, -riseSpeed * GameConfig.timeScale);

        lifetime -= GameConfig.timeScale;
        if (lifetime > 0)
            return;

        float fadeStrength = 0.01f;
        // Fading starts from absolute alpha and drops 0.01 per time unit, so a fully opaque label
        // needs about 100 time units to vanish.
        setAlpha(getAbsoluteAlpha() - fadeStrength * GameConfig.timeScale);
    }
}
