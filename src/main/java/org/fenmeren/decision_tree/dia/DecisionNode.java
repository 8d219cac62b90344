/*
 * Styles the leaf nodes of the drawn tree, those holding a decision, as black-bordered ellipses
 * with an amber fill, emitted as GraphML shape nodes. Both label-model getters return null.
 */
package org.fenmeren.decision_tree.dia;

public class DecisionNode extends Node {

    public DecisionNode(String label) {
        super(label);
    }

    @Override public boolean hasFillColor() { return true; }
    @Override public boolean hasBorderColor() { return true; }

    @Override public String getFillColor() { return "#ffcc00"; }
    @Override public String getBorderColor() { return "#000000"; }
    @Override public String getBorderStyleType() { return "line"; }
    @Override public String getShapeType() { return "ellipse"; }
    @Override public String getLabelModelName() { return null; }
    @Override public String getLabelModelPosition() { return null; }

    @Override public String getNodeType() { return "y:ShapeNode"; }
}
