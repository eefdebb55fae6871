package com.dalvatix.forest_match_premium.core.progress;

import com.dalvatix.forest_match_premium.atlas.AtlasRegions;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Icons and gold prices of the boosters (item ids 1..4), as Board applies them: 1 hammer (collects
 * the tapped gem), 2 free swap, 3 row and column clear, 4 colour bomb.
 */
public class Icons
{
    /**
     * Region for a booster id, or null for any other id. Regions are set by
     * AtlasRegions.loadRegions, so this must not run before it.
     */
    public static TextureRegion getIcon(int id)
    {
        switch (id)
        {
            case 1: return AtlasRegions.iconTall;
            case 2: return AtlasRegions.iconLarge;
            case 3: return AtlasRegions.cursorSmallAlt;
            case 4: return AtlasRegions.iconMedium;
            default: return null;
        }
    }

    /**
     * Price in gold, rising with the booster's power; 0 for any other id.
     */
    public static int getPrice(int id)
    {
        switch (id)
        {
            case 1: return 100;
            case 2: return 150;
            case 3: return 200;
            case 4: return 250;
            default: return 0;
        }
    }
}
