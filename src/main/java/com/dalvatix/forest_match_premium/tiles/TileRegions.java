/*
 * Maps a tile type to its texture region: types 2 to 5 each get their own region, and every other
 * value falls back to AtlasRegions.dotSmall.
 */
package com.dalvatix.forest_match_premium.tiles;

import com.dalvatix.forest_match_premium.atlas.AtlasRegions;
import com.dalvatix.forest_match_premium.atlas.GemRegions;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class TileRegions {

    public static TextureRegion regionForType(int type) {
        switch (type) {
            case 2: return GemRegions.backgroundRight;
            case 3: return GemRegions.gemLarge;
            case 4: return GemRegions.gemSmall;
            case 5: return GemRegions.gemSquareB;
            default: return AtlasRegions.dotSmall;
        }
    }
}
