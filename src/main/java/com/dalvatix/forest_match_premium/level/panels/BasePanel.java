package com.dalvatix.forest_match_premium.level.panels;

import com.dalvatix.forest_match_premium.atlas.AtlasRegions;

// Standard panel: background texture, size and position, plus a close
// button that fades the panel out.
public class BasePanel extends FadingPanel {

    public BasePanel() {
        setRegion(AtlasRegions.panelLarge);
        setWidthKeepAspect(0.8f);
        centerScaled(0.5f, 0.45f);
        addButton(0.22f, 0.92f, 0.08f);
    }

    @Override
    protected void onActive() {
        // Subclasses that call super.onActive() keep this close-on-press behaviour.
        if (button.isReady()) {
            close();
        }
    }
}
