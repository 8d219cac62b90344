/*
 * Joins the name marker to the top split with a dashed line, no arrowheads and no label, since
 * null is passed as the label.
 */
package org.fenmeren.decision_tree.dia;

public class RootNodeEdge extends Edge {

    public RootNodeEdge(Node sourceNode, Node targetNode) {
        super(sourceNode, targetNode, null);
    }

    @Override public String getTargetArrowType() { return "none"; }
    @Override public String getSourceArrowType() { return "none"; }
    @Override public String getLineStyleType() { return "dashed"; }
}
