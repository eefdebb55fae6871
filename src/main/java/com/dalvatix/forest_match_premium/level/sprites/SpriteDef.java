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
    private Node parent;
    private String name;
    private float width = 0.8f;
    private float height = 0.5f;
    private float pivotX = 0.5f;
    private float pivotY = 0.5f;
    private ArrayList<Node> children = new ArrayList<Node>();
    /**
     * Zero means no arrow; any other value is passed to SwingingSprite as the side.
     */
    private int level = 0;

    public SpriteDef() {
    }

    public SpriteDef(Node parent) {
        this.parent = parent;
    }

    public SpriteDef addChild(Node child) {
        // Null children are dropped, so the draw loop never meets one; returns this so calls can
        // be chained.
        if (child == null) return this;
        children.add(child);
        return this;
    }

    public Node getParent() {
        return parent;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setBounds(String name, float width, float height, float pivotX, float pivotY) {
        this.name = name;
        this.width = width;
        this.height = height;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
    }

    public int getLevel() {
        return level;
    }

    /**
     * Returns the live list, so callers' changes alter what is drawn for the step.
     */
    public ArrayList<Node> getChildren() {
        return children;
    }

    /**
     * Builds a new TextButton on every call; StepSequence calls it only when hasName() is true.
     */
    public TextButton createBounds() {
        return new TextButton(name, width, height, pivotX, pivotY);
    }

    public boolean hasLevel() {
        return level != 0;
    }

    public boolean hasName() {
        return name != null;
    }
}
