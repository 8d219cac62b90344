/*
 * Styles the single marker that carries the tree's name above the top split: a black-bordered
 * ellipse with a pink fill, emitted as a GraphML shape node with null label-model settings.
 */
package org.fenmeren.decision_tree.dia;

public class RootNode extends Node {

    public RootNode(String label) {
        super(label);
    }

    @Override public boolean hasFillColor() { return true; }
    @Override public boolean hasBorderColor() { return true; }

    @Override public String getFillColor() { return "#ffcccc"; }
    @Override public String getBorderColor() { return "#000000"; }
    @Override public String getBorderStyleType() { return "line"; }
    @Override public String getShapeType() { return "ellipse"; }
    @Override public String getLabelModelName() { return null; }
    @Override public String getLabelModelPosition() { return null; }

    @Override public String getNodeType() { return "y:ShapeNode"; }
}
