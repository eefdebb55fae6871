/*
 * Base panel that runs a three-state cycle from update(). It starts at alpha 0 and raises the
 * alpha each frame, and switches to active once the alpha reads 1. While active it calls the
 * subclass's onActive every frame. After close() it lowers the alpha and marks itself dirty when
 * the alpha reaches 0. The close button exists only if addButton is called, so button stays null
 * in subclasses that never call it.
 */
package com.dalvatix.forest_match_premium.level.panels;

import com.dalvatix.forest_match_premium.core.GameConfig;
import com.dalvatix.forest_match_premium.atlas.AtlasRegions;
import com.dalvatix.forest_match_premium.nodes.Node;
import com.dalvatix.forest_match_premium.overlay.widgets.LabelWidget;

// Panel that fades in, runs onActive() every frame while shown, and fades
// out after close() has been called.
public abstract class FadingPanel extends Node {

    private static final int STATE_ENTERING = 0;
    private static final int STATE_ACTIVE = 1;
    private static final int STATE_EXITING = 2;

    private int state = STATE_ENTERING;

    protected LabelWidget button;

    public FadingPanel() {
        setAlpha(0);
    }

    private void stepIn() {
        if (getAlpha() < 1.0f) {
            // At timeScale 1 each frame adds 0.045, so reaching 1.0 takes about 23 frames. The
            // state changes only on a frame where getAlpha() reads exactly 1.0f, or at once if the
            // alpha is already at least 1.
            setAlpha(getAlpha() + GameConfig.timeScale * 0.045f);
            if (getAlpha() != 1.0f) {
                return;
            }
        }
        state = STATE_ACTIVE;
    }

    private void stepOut() {
        if (getAlpha() > 0.0f) {
            setAlpha(getAlpha() - GameConfig.timeScale * 0.045f);
            if (getAlpha() == 0.0f) {
                // markDirty is the only signal that the fade-out has finished; the state stays
                // EXITING, so onActive is not called again.
                markDirty();
            }
        }
    }

    public boolean isModal() {
        return false;
    }

    protected abstract void onActive();

    // Adds the close button, sized and placed relative to the panel.
    protected void addButton(float widthScale, float centerXScale, float centerYScale) {
        button = new LabelWidget(AtlasRegions.bannerAlt);
        addChild(button);
        button.setWidthKeepAspect(widthScale);
        button.centerScaled(centerXScale, centerYScale);
    }

    @Override
    public void update() {
        // super.update() runs before the state step, in every state.
        super.update();
        switch (state) {
            case STATE_ENTERING:
                stepIn();
                break;
            case STATE_ACTIVE:
                onActive();
                break;
            case STATE_EXITING:
                stepOut();
                break;
            default:
                break;
        }
    }

    // Starts fading the panel out.
    public void close() {
        state = STATE_EXITING;
    }
}
