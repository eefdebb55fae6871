/*
 * A short-lived column effect: a node one cell wide and a full column tall, placed at the board
 * column given by index, holding five vertical banner sprites and marked dirty after 25 time
 * units.
 */
package com.dalvatix.forest_match_premium.scene.overlay.common.particles;

import com.dalvatix.forest_match_premium.core.GameConfig;
import com.dalvatix.forest_match_premium.core.board.Gem;
import com.dalvatix.forest_match_premium.nodes.Node;

public class SideBurst extends Node {
    private float lifetime;

    public SideBurst(int index) {
        lifetime = 25;
        setSize(Gem.getInstance().scale, Gem.getInstance().scale * Gem.getInstance().columns);
        // Each index step moves x one cell from the board origin; posX 20, scale 40 and index 3
        // give x 140.
        setOffset(Gem.getInstance().posX + index * Gem.getInstance().scale, Gem.getInstance().posY);

        for (int i = 0; i < 5; i++) {
            Node bannerVertical = new ColoredSprite(false);
            addChild(bannerVertical);
            bannerVertical.centerScaledX(0.7f);
        }
    }

    @Override
    public void update() {
        super.update();
        lifetime -= GameConfig.timeScale;
        if (lifetime <= 0)
            markDirty();
    }
}
