/*
 * Branch from a split to its child: a solid line with an arrowhead at the child end only, labelled
 * with the answer taken.
 */
package org.fenmeren.decision_tree.dia;

public class PropertyValueEdge extends Edge {

    public PropertyValueEdge(Node sourceNode, Node targetNode, String label) {
        super(sourceNode, targetNode, label);
    }

    @Override public String getTargetArrowType() { return "standard"; }
    @Override public String getSourceArrowType() { return "none"; }
    @Override public String getLineStyleType() { return "line"; }
}
