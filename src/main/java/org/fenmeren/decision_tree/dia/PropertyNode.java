/*
 * Styles tree nodes that split on an attribute, including the top split, as black-bordered rounded
 * rectangles with a pale fill. These are emitted as GraphML shape nodes with null label-model
 * settings.
 */
package org.fenmeren.decision_tree.dia;

public class PropertyNode extends Node {

    public PropertyNode(String label) {
        super(label);
    }

    @Override public boolean hasFillColor() { return true; }
    @Override public boolean hasBorderColor() { return true; }

    @Override public String getFillColor() { return "#eeeefc"; }
    @Override public String getBorderColor() { return "#000000"; }
    @Override public String getBorderStyleType() { return "line"; }
    @Override public String getShapeType() { return "roundrectangle"; }
    @Override public String getLabelModelName() { return null; }
    @Override public String getLabelModelPosition() { return null; }

    @Override public String getNodeType() { return "y:ShapeNode"; }
}
