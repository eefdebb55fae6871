/*
 * A short-lived row effect: a node spanning the board width and one cell tall, placed at the row
 * given by index, holding five horizontal banner sprites and marked dirty after 25 time units.
 */
package com.dalvatix.forest_match_premium.scene.overlay.common.particles;

import com.dalvatix.forest_match_premium.core.GameConfig;
import com.dalvatix.forest_match_premium.core.board.Gem;
import com.dalvatix.forest_match_premium.nodes.Node;

public class TopBurst extends Node {
    private float lifetime;

    public TopBurst(int index) {
        lifetime = 25;
        setSize(Gem.getInstance().scale * Gem.getInstance().rows, Gem.getInstance().scale);
        // Each index step moves y one cell from the board origin; posY 100, scale 40 and index 2
        // give y 180.
        setOffset(Gem.getInstance().posX, Gem.getInstance().posY + index * Gem.getInstance().scale);

        for (int i = 0; i < 5; i++) {
            Node bannerHorizontal = new ColoredSprite(true);
            addChild(bannerHorizontal);
            bannerHorizontal.centerScaledY(0.78f);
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
