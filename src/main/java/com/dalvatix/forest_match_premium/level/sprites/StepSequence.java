/*
 * Holds an ordered list of tutorial steps and an index into it. addStep appends steps, and
 * prepareStep builds the current step's text panel and arrow. advance moves the index and drops
 * both, so prepareStep must follow each advance and is also needed for the first step. Each frame,
 * update fades the shade, updates the panel and the arrow, and advances on a target press or a
 * finished targetless panel; otherwise it clears the just-pressed input. draw paints the shade,
 * then the panel, the target, the extra nodes and the arrow.
 */
package com.dalvatix.forest_match_premium.level.sprites;

import com.dalvatix.forest_match_premium.atlas.AtlasRegions;
import com.dalvatix.forest_match_premium.core.GameConfig;
import com.dalvatix.forest_match_premium.core.TouchInput;
import com.dalvatix.forest_match_premium.nodes.Node;
import com.dalvatix.forest_match_premium.level.panels.TextButton;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;

// Drives the tutorial: shades the screen, draws the current step's nodes
// above the shade, and moves to the next step when its target is pressed
// or, without a target, when its text panel is done.
public class StepSequence extends Node {

    private ArrayList<SpriteDef> steps = new ArrayList<SpriteDef>();
    private TextButton panel;
    private SwingingSprite arrow;
    private int index = 0;

    /**
     * A screen-sized node with a small dot region at half alpha serves as the shade.
     */
    public StepSequence() {
        setRegion(AtlasRegions.dotSmall);
        setAlpha(0.5f);
        resetToScreenSize();
    }

    private SpriteDef currentStep() {
        // ArrayList.get throws IndexOutOfBoundsException once index reaches the list size, so
        // callers check isFinished first.
        return steps.get(index);
    }

    public boolean isFinished() {
        return index >= steps.size();
    }

    public void advance() {
        index++;
        panel = null;
        arrow = null;
    }

    public void prepareStep() {
        if (isFinished()) return;
        if (currentStep().hasText()) {
            panel = currentStep().createPanel();
            if (currentTarget() == null) {
                // Only targetless steps get a close button, because a step with a target ends when
                // its target is pressed.
                panel.addCloseButton();
            }
        }
        if (currentStep().hasSide() && currentTarget() != null) {
            arrow = new SwingingSprite(currentTarget(),
                    currentStep().getSide());
        }
    }

    public void addStep(SpriteDef spriteDef) {
        steps.add(spriteDef);
    }

    @Override
    public void draw(SpriteBatch batch) {
        super.draw(batch);
        if (isFinished()) return;
        if (panel != null) panel.draw(batch);
        SpriteDef step = currentStep();
        if (step != null) {
            if (step.getTarget() != null) {
                // Drawing the target after super.draw puts it above the shade.
                step.getTarget().draw(batch);
            }
            for (Node child : step.getChildren()) {
                child.draw(batch);
            }
        }
        if (arrow != null) arrow.draw(batch);
    }

    @Override
    public void update() {
        super.update();
        // Fade the shade in while the step has a target, out otherwise.
        if (currentTarget() != null) {
            // The shade rises by 0.03 per frame at timeScale 1 up to about 0.5 while there is a
            // target. It falls toward 0 when there is none, including after the last step.
            if (getAbsoluteAlpha() < 0.5f) {
                setAlpha(getAbsoluteAlpha() + GameConfig.timeScale * 0.03f);
            }
        } else if (getAbsoluteAlpha() > 0.0f) {
            setAlpha(getAbsoluteAlpha() - GameConfig.timeScale * 0.03f);
        }
        if (panel != null) panel.update();
        if (arrow != null) arrow.update();
        boolean clearPress = true;
        if (currentTarget() != null && currentTarget().isPressed()) {
            advance();
            prepareStep();
            // The press that ended the step is not cleared. On every other frame, just-pressed
            // input is cleared, even after the last step, for as long as this node is updated.
            clearPress = false;
        }
        // Checked after a possible advance, so this tests the step that is current now; a
        // targetless step ends once its panel reports dirty.
        if (currentTarget() == null && panel != null && panel.isDirty()) {
            advance();
            prepareStep();
        }
        if (clearPress) {
            TouchInput.clearJustPressed();
        }
    }

    // Target node of the current step, or null when there is none.
    public Node currentTarget() {
        if (!isFinished()) {
            return currentStep().getTarget();
        }
        return null;
    }
}
