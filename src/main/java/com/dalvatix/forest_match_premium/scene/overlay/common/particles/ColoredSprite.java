/*
 * A banner sprite that spans one full board line, carrying a ParticleEffect built from the same
 * horizontal flag.
 */
package com.dalvatix.forest_match_premium.scene.overlay.common.particles;

import com.dalvatix.forest_match_premium.core.board.Gem;
import com.dalvatix.forest_match_premium.atlas.AtlasRegions;
import com.dalvatix.forest_match_premium.nodes.Node;
import com.dalvatix.forest_match_premium.effects.ParticleEffect;

public class ColoredSprite extends Node {
    public ColoredSprite(boolean horizontal) {
        setRegion(horizontal ? AtlasRegions.bannerWide : AtlasRegions.bannerVertical);
        setEffect(new ParticleEffect(horizontal));
        // Horizontal gives width scale * rows and height scale, vertical gives width scale and
        // height scale * columns; e.g. scale 40 and rows 8 give 320 by 40.
        setSize(
                Gem.getInstance().scale * (horizontal ? Gem.getInstance().rows : 1),
                Gem.getInstance().scale * (!horizontal ? Gem.getInstance().columns : 1)
        );
    }
}
