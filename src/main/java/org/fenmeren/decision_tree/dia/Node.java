/*
 * Holds a fixed label and leaves all styling to subclasses, which GraphML reads when it converts a
 * node. Each has-method tells whether the matching colour getter should be used.
 */
package org.fenmeren.decision_tree.dia;

/**
 * A node of an exported decision tree. Subclasses give its yEd style.
 */
public abstract class Node {

    private String label;

    public Node(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public abstract boolean hasFillColor();
    public abstract boolean hasBorderColor();

    public abstract String getFillColor();
    public abstract String getBorderColor();
    public abstract String getBorderStyleType();
    public abstract String getShapeType();
    public abstract String getLabelModelName();
    public abstract String getLabelModelPosition();

    public abstract String getNodeType();
}
