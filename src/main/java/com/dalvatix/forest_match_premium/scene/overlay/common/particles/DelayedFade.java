/*
 * A gemTall sprite that moves and spins by a fixed step every update, then fades out once its
 * delay has counted down, marking itself dirty at zero alpha.
 */
package com.dalvatix.forest_match_premium.scene.overlay.common.particles;

import com.dalvatix.forest_match_premium.core.GameConfig;
import com.dalvatix.forest_match_premium.atlas.AtlasRegions;
import com.dalvatix.forest_match_premium.nodes.Node;

public class DelayedFade extends Node {
    private float delay = 0;
    private float dx, dy;

    public DelayedFade(int delay, float dx, float dy) {
        this.delay = delay;
        setRegion(AtlasRegions.gemTall);
        this.dx = dx;
        this.dy = dy;
    }

    @Override
    public void update() {
        super.update();

        // Movement and rotation run from the first update, even while the delay is still pending;
        // rotation reuses dx as its angle step.
        translate(dx, dy);
        rotate(dx);

        delay -= GameConfig.timeScale;

        if (delay > 0)
            return;

        // After the delay, alpha drops 0.025 per time unit, so at timeScale 1 a fully opaque
        // sprite needs 40 updates to vanish.
        setAlpha(getAlpha() - 0.025f * GameConfig.timeScale);
        if (getAlpha() == 0)
            markDirty();
    }
}
