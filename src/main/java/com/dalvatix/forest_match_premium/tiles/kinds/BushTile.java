/*
 * Tile actor drawn with gemSmall on layer 4, scaled by the board scale and marked with the hinted
 * flag when created. It plays owlSound after the base finish.
 */
package com.dalvatix.forest_match_premium.tiles.kinds;

import com.dalvatix.forest_match_premium.core.board.Gem;
import com.dalvatix.forest_match_premium.assets.AudioManager;
import com.dalvatix.forest_match_premium.atlas.GemRegions;
import com.dalvatix.forest_match_premium.tiles.Actor;

public class BushTile extends Actor {
    public BushTile() {
        super();
        setLayer(4);
        setRegion(GemRegions.gemSmall);
        scale(Gem.getInstance().scale);
        configure(true, true, false, false, true, false, true, 2);
        markHintedFlag();
    }

    @Override
    public void finish() {
        super.finish();
        AudioManager.playSound(AudioManager.owlSound);
    }
}
