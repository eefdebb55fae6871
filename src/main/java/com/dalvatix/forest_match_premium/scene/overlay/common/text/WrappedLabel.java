/*
 * A label whose text wraps and is centred within a fixed wrap width. After setText its width
 * equals the wrap width and its height comes from a wrapped GlyphLayout; drawing goes straight
 * through the font instead of the parent's cache.
 */
package com.dalvatix.forest_match_premium.scene.overlay.common.text;

import com.dalvatix.forest_match_premium.core.GameConfig;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Align;

public class WrappedLabel extends BitmapLabel {
    private float wrapWidth;

    public WrappedLabel(BitmapFont font, String text, float wrapWidth) {
        super(font);
        this.wrapWidth = 0;
        this.wrapWidth = wrapWidth;
        // setText runs again here because the calls made by the parent constructor reach this
        // override while wrapWidth is still 0.
        setText(text);
    }

    public WrappedLabel(String text, BitmapFont font, float wrapWidth) {
        super(font);
        this.wrapWidth = 0;
        this.wrapWidth = wrapWidth;
        setText(text);
    }

    @Override
    public void setText(String text) {
        super.setText(text);

        setWidth(wrapWidth);

        // Measuring with wrapping on and centred alignment means long text adds lines of height
        // rather than width.
        GlyphLayout layout = new GlyphLayout(getFont(), text, tint, wrapWidth, Align.center, true);
        setHeight(layout.height);
    }

    @Override
    protected void drawSelf(SpriteBatch batch) {
        getFont().setColor(tint.r, tint.g, tint.b, tint.a * getAbsoluteAlpha());
        // y is flipped against the screen height as in the parent; wrapWidth, halign 1 (centre)
        // and wrap true match the measurement in setText.
        getFont().draw(batch, getText(), getX(), GameConfig.screenHeight - getY(), wrapWidth, 1, true);
        getFont().setColor(1, 1, 1, 1);
    }
}
