/*
 * Panel showing a wrapped label, 80% of the panel's width, centred inside it; the first
 * constructor uses the medium font and the second takes the font as an argument.
 */
package com.dalvatix.forest_match_premium.level.panels;

import com.dalvatix.forest_match_premium.assets.Fonts;
import com.dalvatix.forest_match_premium.nodes.Node;
import com.dalvatix.forest_match_premium.scene.overlay.common.text.WrappedLabel;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class MessageLabel extends BasePanel {

    //region Конструкторы
    public MessageLabel(String text) {
        // getWidth() is the panel's width at construction time, so the wrap width is fixed then.
        Node label = new WrappedLabel(Fonts.mediumFont, text, getWidth() * 0.8f);
        addChild(label);
        label.centerScaled(0.5f, 0.5f);
    }
    public MessageLabel (String text, BitmapFont font) {
        Node label = new WrappedLabel(font, text, getWidth() * 0.8f);
        addChild(label);
        label.centerScaled(0.5f, 0.5f);
    }
    //endregion
}
