/*
 * Tile actor drawn with gemLarge on layer 3, scaled by the board scale, given a fixed configure
 * flag set and a TimedEffect of 0.025. It plays chainSound after the base markFinished.
 */
package com.dalvatix.forest_match_premium.tiles.kinds;

import com.dalvatix.forest_match_premium.core.board.Gem;
import com.dalvatix.forest_match_premium.assets.AudioManager;
import com.dalvatix.forest_match_premium.atlas.GemRegions;
import com.dalvatix.forest_match_premium.effects.TimedEffect;
import com.dalvatix.forest_match_premium.tiles.Actor;

public class BirdTile extends Actor {

    public BirdTile() {
        super();
        setRegion(GemRegions.gemLarge);
        setLayer(3);
        scale(Gem.getInstance().scale);
        configure(false, false, true, true, false, false, false, 4);

        setEffect(new TimedEffect(0.025f));
    }

    @Override
    public void markFinished() {
        super.markFinished();
        AudioManager.playSound(AudioManager.chainSound);
    }
}
