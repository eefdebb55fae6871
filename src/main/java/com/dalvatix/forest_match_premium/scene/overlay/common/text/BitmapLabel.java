/*
 * A node that draws one line of text with a libGDX BitmapFont. setText measures the string with a
 * GlyphLayout to set the node's width and height, while drawing goes through a BitmapFontCache
 * rebuilt only when position, font or text changed since the last build. The tint, multiplied by
 * the node's absolute alpha, is applied just for the draw call.
 */
package com.dalvatix.forest_match_premium.scene.overlay.common.text;

import com.dalvatix.forest_match_premium.core.GameConfig;
import com.dalvatix.forest_match_premium.nodes.Node;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class BitmapLabel extends Node {
    /**
     * cachedFont and cachedText record what the cache was built from; layoutFont and layoutText
     * record what the current size was measured from.
     */
    private BitmapFont font, cachedFont, layoutFont;
    private String cachedText, text, layoutText;
    protected Color tint = new Color(1,1,1,1);
    private float cachedX, cachedY;
    private BitmapFontCache cache;

    public BitmapLabel(BitmapFont font) {
        cache = null;
        layoutFont = null;
        layoutText = null;
        // text must be non-null before setFont runs, because setFont re-applies the current text
        // and setText calls equals on it.
        this.text = "";
        setFont(font);
        setText("");
    }

    public BitmapLabel(BitmapFont font, String text) {
        cache = null;
        layoutFont = null;
        layoutText = null;
        this.text = "";
        setFont(font);
        setText(text);
    }

    private void rebuildCache() {
        // A null cache counts as changed, so the first draw builds one; moving the node also
        // forces a rebuild because the cache holds glyphs at absolute screen positions.
        boolean textChanged = cache == null
                || cachedX != getX()
                || cachedY != getY()
                || cachedFont != font
                || cachedText != text;

        if (!textChanged)
            return;

        if (cache != null)
            cache.clear();

        // Font coordinates grow upwards, so y is flipped against the screen height.
        cache = new BitmapFontCache(font);
        cache.setText(text, getX(), GameConfig.screenHeight - getY());

        cachedX = getX();
        cachedY = getY();
        cachedFont = font;
        cachedText = text;
    }

    public String getText() {
        return text;
    }

    public void setFont(BitmapFont font) {
        this.font = font;
        setText(text);
    }

    public void setText(String newText) {
        // Skips the work when the same text and font were already measured; layoutFont starts
        // null, so the first call always measures.
        if (newText.equals(layoutText) && layoutFont != null && font == layoutFont)
            return;

        text = newText;
        layoutText = text;
        layoutFont = font;

        GlyphLayout layout = new GlyphLayout(font, layoutText);
        // Width and height come from an unwrapped layout; subclasses may overwrite them after
        // calling this.
        setWidth(layout.width);
        setHeight(layout.height);
    }

    @Override
    protected void drawSelf(SpriteBatch batch) {
        rebuildCache();
        if (cache == null)
            return;

        // Drawn alpha is tint alpha times absolute alpha, e.g. 0.8 and 0.5 give 0.4; the cache
        // colours go back to opaque white after drawing.
        cache.setColors(tint.r, tint.g, tint.b, tint.a * getAbsoluteAlpha());
        cache.draw(batch);
        cache.setColors(1, 1, 1, 1);
    }

    @Override
    public void update() {
        super.update();
    }

    public BitmapFont getFont() {
        return font;
    }
}
