/*
 * Tile with three stages (0, 1 and 2), each shown with its own square region. Each markFinished
 * call moves one stage down and swaps the region; at stage 0 it sets finished instead. The break
 * sound plays on every call.
 */
package com.dalvatix.forest_match_premium.tiles.kinds;

import com.dalvatix.forest_match_premium.core.board.Gem;
import com.dalvatix.forest_match_premium.assets.AudioManager;
import com.dalvatix.forest_match_premium.atlas.GemRegions;
import com.dalvatix.forest_match_premium.tiles.Actor;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class CyclingTile extends Actor {
    private int frame = 0;

    public CyclingTile(int level) {
        frame = level;
        setLayer(5);
        setRegion(pickRegion(level));
        scale(Gem.getInstance().scale);
        configure(true, false, false, true, true, false, false, 3);
    }

    private TextureRegion pickRegion(int stage) {
        switch (stage) {
            case 0:
                return GemRegions.gemSquareA;
            case 1:
                return GemRegions.gemSquareB;
            case 2:
                return GemRegions.gemSquareC;
            default:
                return null;
        }
    }

    @Override
    public void markFinished() {
        // Starting at stage 2, the first call shows stage 1, the second shows stage 0, and the
        // third sets finished, so the tile takes three hits.
        switch (frame) {
            case 0:
                finished = true;
                break;
            case 1:
                frame = 0;
                setRegion(pickRegion(frame));
                break;
            case 2:
                frame = 1;
                setRegion(pickRegion(frame));
                break;
        }
        AudioManager.playSound(AudioManager.breakSound);
    }
}
