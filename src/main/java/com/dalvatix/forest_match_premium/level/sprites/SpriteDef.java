package com.dalvatix.forest_match_premium.level.sprites;

import com.dalvatix.forest_match_premium.nodes.Node;
import com.dalvatix.forest_match_premium.level.panels.TextButton;

import java.util.ArrayList;

// One tutorial step: an optional target node, an optional text panel,
// the side the arrow points from, and extra nodes drawn above the shade.
public class SpriteDef {

    /**
     * Target node of the step; null means the step ends when its text panel is done instead of on
     * a press.
     */
    private Node target;
    private String text;
    private float width = 0.8f;
    private float height = 0.5f;
    private float pivotX = 0.5f;
    private float pivotY = 0.5f;
    private ArrayList<Node> children = new ArrayList<Node>();
    /**
     * Zero means no arrow; any other value is passed to SwingingSprite as the side.
     */
    private int side = 0;

    public SpriteDef() {
    }

    public SpriteDef(Node target) {
        this.target = target;
    }

    public SpriteDef addChild(Node child) {
        // Null children are dropped, so the draw loop never meets one; returns this so calls can
        // be chained.
        if (child == null) return this;
        children.add(child);
        return this;
    }

    public Node getTarget() {
        return target;
    }

    public void setSide(int side) {
        this.side = side;
    }

    public void setPanel(String text, float width, float height, float pivotX, float pivotY) {
        this.text = text;
        this.width = width;
        this.height = height;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
    }

    public int getSide() {
        return side;
    }

    /**
     * Returns the live list, so callers' changes alter what is drawn for the step.
     */
    public ArrayList<Node> getChildren() {
        return children;
    }

    /**
     * Builds a new TextButton on every call; StepSequence calls it only when hasText() is true.
     */
    public TextButton createPanel() {
        return new TextButton(text, width, height, pivotX, pivotY);
    }

    public boolean hasSide() {
        return side != 0;
    }

    public boolean hasText() {
        return text != null;
    }
}
