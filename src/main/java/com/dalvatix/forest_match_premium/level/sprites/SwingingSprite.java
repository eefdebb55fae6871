package com.dalvatix.forest_match_premium.level.sprites;

import com.dalvatix.forest_match_premium.atlas.AtlasRegions;
import com.dalvatix.forest_match_premium.core.GameConfig;
import com.dalvatix.forest_match_premium.nodes.Node;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

// Arrow that bobs up and down above or below an anchor node.
public class SwingingSprite extends Node {

    private float swingTime;
    private float baseY;

    /**
     * Side 1 places the arrow below the anchor (y grows down); any other value places it above.
     */
    public SwingingSprite(Node anchor, int side) {
        // Texture and width are set first because centerX() and the "above" offset both read the
        // arrow's own size.
        applyTexture(side);
        setWidthKeepAspect(0.1f);
        centerX(anchor.getCenterX());
        // Point the arrow at the anchor from the correct side.
        float below = anchor.getY() + anchor.getHeight() * 0.8f;
        float above = anchor.getY() - getHeight() * 0.8f;
        setOffsetY(side == 1 ? below : above);
        // Resting height; update() adds the swing to this, not to the current Y, so offsets never
        // build up.
        baseY = getY();
    }

    private void applyTexture(int side) {
        TextureRegion tex;
        // Side 2 uses the shared region unflipped; other sides flip a new copy, so the atlas
        // region itself stays unflipped.
        if (side == 2) {
            tex = AtlasRegions.buttonSmall;
        } else {
            tex = new TextureRegion(AtlasRegions.buttonSmall);
            tex.flip(false, true);
        }
        setRegion(tex);
    }

    @Override
    public void update() {
        super.update();
        swingTime += GameConfig.timeScale * 0.15f;
        // Amplitude is 0.15 of the arrow's width; at timeScale 1 one full swing takes about 42
        // frames (2π / 0.15).
        float offset = (float) Math.sin(swingTime) * getWidth() * 0.15f;
        setOffsetY(baseY + offset);
    }
}
