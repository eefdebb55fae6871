/*
 * A small cursor sprite that wanders inside its area. Each update it eases its velocity toward a
 * per-axis direction code, pulses its alpha, and translates. Every 120 time units it picks new
 * random directions, but while it is out of bounds the edge check steers it back and pins the
 * timer at 240, so after re-entry the next random pick waits twice as long.
 */
package com.dalvatix.forest_match_premium.scene.overlay.common.particles;

import com.dalvatix.forest_match_premium.core.GameConfig;
import com.dalvatix.forest_match_premium.atlas.AtlasRegions;
import com.dalvatix.forest_match_premium.nodes.Node;

public class Wisp extends Node {
    private float velX, velY;
    private float maxSpeed, accel;
    // Direction codes: dirX 2 = right, 3 = left; dirY 1 = down, 0 = up; 4 = slow down to a stop.
    private int dirX = 4, dirY = 4;
    private float fadeStep = 0.0035f;
    private float timer = 120;

    public Wisp(Node node) {
        node.addChild(this);
        setRegion(AtlasRegions.cursorSmall);
        // Width is 0.05 times a random factor in 0.8 to 1.2, and the centre falls between 0.15 and
        // 0.85 on each axis, so it starts away from the edges.
        setWidthKeepAspect(0.05f * (0.8f + (float) Math.random() * 0.4f));
        centerScaled(0.15f + 0.7f * (float) Math.random(), 0.15f + 0.7f * (float) Math.random());

        initSpeeds();
        setAlpha(0.5f + (float) Math.random() * 0.5f);
        randomizeDirection();
    }

    private void turnAtEdge() {
        // Only an axis that has gone past an edge is pointed back inward; the other axis keeps its
        // code.
        if (getX() + getWidth() < 0) dirX = 2;
        if (getX() >= getBaseWidth()) dirX = 3;
        if (getY() + getHeight() < 0) dirY = 1;
        if (getY() >= getBaseHeight()) dirY = 0;
    }

    private void initSpeeds() {
        // Top speed is 0.2% of the base width and each update adds 0.001% of it, so speeding up
        // from rest to the cap takes 200 updates.
        this.maxSpeed = getBaseWidth() * 0.002f;
        this.accel = getBaseWidth() * 0.00001f;
    }

    private boolean isOutOfBounds() {
        return getX() >= getBaseWidth()
                || getX() + getWidth() < 0
                || getY() >= getBaseHeight()
                || getY() + getHeight() < 0;
    }

    private void randomizeDirection() {
        // Each axis first gets a random direction, then with chance one half exactly one axis,
        // chosen evenly, is set to 4 to coast; a single pick never stops both axes.
        dirX = (Math.random() > 0.5) ? 3 : 2;
        dirY = (Math.random() > 0.5) ? 0 : 1;

        if (Math.random() > 0.5) {
            if (Math.random() > 0.5)
                dirX = 4;
            else
                dirY = 4;
        }
    }

    private void updateFade() {
        // Alpha swings between 1 and 0.5: the step changes sign at either bound, 0.0035 per update
        // without timeScale, so one half-swing takes about 143 updates.
        if (getAbsoluteAlpha() >= 1 && fadeStep > 0)
            fadeStep = -0.0035f;

        if (getAbsoluteAlpha() <= 0.5 && fadeStep < 0)
            fadeStep = 0.0035f;

        setAlpha(getAlpha() + fadeStep);
    }

    private void updateTimer() {
        timer -= GameConfig.timeScale;
        if (timer <= 0) {
            randomizeDirection();
            timer = 120;
        }
    }

    private void applyDrift() {
        // Speed only grows while under the cap, so it can pass maxSpeed by at most one accel step;
        // code 4 shrinks velocity by 1% per update rather than setting it to zero.
        if (dirX == 3 && velX > -maxSpeed)
            velX -= accel;
        if (dirX == 2 && velX < maxSpeed)
            velX += accel;
        if (dirX == 4 && velX != 0)
            velX *= 0.99f;

        if (dirY == 0 && velY > -maxSpeed)
            velY -= accel;
        if (dirY == 1 && velY < maxSpeed)
            velY += accel;
        if (dirY == 4 && velY != 0)
            velY *= 0.99f;
    }

    @Override
    public void update() {
        super.update();

        if (isOutOfBounds()) {
            turnAtEdge();
            timer = 240;
        } else {
            updateTimer();
        }

        updateFade();
        applyDrift();
        translate(velX, velY);
    }
}
