package org.fenmeren.decision_tree.dia;

/**
 * An edge of an exported decision tree. Subclasses give its arrows and line style; label may be
 * null.
 */
public abstract class Edge {

    private Node sourceNode;
    private Node targetNode;
    private String label;

    public Edge(Node sourceNode, Node targetNode, String label) {
        this.sourceNode = sourceNode;
        this.targetNode = targetNode;
        this.label = label;
    }

    public Node getSourceNode() {
        return sourceNode;
    }

    public Node getTargetNode() {
        return targetNode;
    }

    public String getLabel() {
        return label;
    }

    public abstract String getTargetArrowType();
    public abstract String getSourceArrowType();
    public abstract String getLineStyleType();
}
