/*
 * Two-stage tile: stage 1 drops to stage 0 on the first markFinished call, and stage 0 sets
 * finished on the next. setFrame swaps the region, reapplies the board scale and recentres the
 * tile on its cell, so each stage keeps its correct size and place.
 */
package com.dalvatix.forest_match_premium.tiles.kinds;

import com.dalvatix.forest_match_premium.core.board.Gem;
import com.dalvatix.forest_match_premium.assets.AudioManager;
import com.dalvatix.forest_match_premium.atlas.GemRegions;
import com.dalvatix.forest_match_premium.tiles.Actor;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class MushroomTile extends Actor {
    private int frame = 0;

    public MushroomTile(int power) {
        super();
        // The frame is set before the layer and configure, so scaling and snapping to the cell
        // happen first.
        setFrame(power);
        setLayer(2);
        configure(false, false, false, true, true, false, false, 1);
    }

    /**
     * Every frame change swaps the region, so the scale is applied again and the tile is centred
     * on its cell for the new size.
     */
    private void setFrame(int frame) {
        this.frame = frame;

        setRegion(pickRegion(frame));
        scale(Gem.getInstance().scale);

        snapToCell();
    }

    private TextureRegion pickRegion(int stage) {
        switch (stage) {
            case 0:
                return GemRegions.backgroundLeft;
            case 1:
                return GemRegions.backgroundRight;
            default:
                return null;
        }
    }

    @Override
    public void markFinished() {
        // Built with power 1, the tile needs two calls: the first switches to the stage 0 region,
        // and the second sets finished. The break sound plays both times.
        switch (frame) {
            case 0:
                finished = true;
                break;
            case 1:
                setFrame(0);
                break;
        }
        AudioManager.playSound(AudioManager.breakSound);
    }
}
