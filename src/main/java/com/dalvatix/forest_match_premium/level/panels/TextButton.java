package com.dalvatix.forest_match_premium.level.panels;

import com.dalvatix.forest_match_premium.assets.Fonts;
import com.dalvatix.forest_match_premium.atlas.AtlasRegions;
import com.dalvatix.forest_match_premium.nodes.Node;
import com.dalvatix.forest_match_premium.scene.overlay.common.text.WrappedLabel;

public class TextButton extends FadingPanel {

    //region Конструкторы
    public TextButton(String text, float w, float h,
                      float x, float y)
    {
        setRegion(AtlasRegions.panelLarge);
        // w and h are fractions of the region's base size, e.g. w = 0.5 gives half the base width.
        setSize(getBaseWidth() * w, getBaseHeight() * h);
        centerScaled(x,y);
        // Wrap width is read from the resized panel, so setSize must come before this.
        Node label = new WrappedLabel(Fonts.mediumFont, text, getWidth()*0.9f);
        addChild(label);
        label.centerScaled(0.5f, 0.5f);
    }
    //endregion

    //region Главные методы
    @Override
    protected void onActive() {

        // button stays null until addCloseButton adds it, so frames before that do nothing.
        if (button != null) {
            if (button.isReady()) {
                close();
            }
        }

    }
    //endregion

    //region Методы
    public void addCloseButton()
    {
        // Until this is called the panel has no button and onActive skips input.
        addButton(0.22f,0.92f,0.08f);
    }
    //endregion
}
