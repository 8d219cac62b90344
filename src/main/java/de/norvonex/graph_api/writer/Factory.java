/*
 * Builds nodes and edges with preset shapes, fill colours, line types and arrows by chaining
 * setters on new instances. Each call creates a new object and so takes the next node or edge id.
 * The protected helpers serve the writer that splits a labelled edge at a borderless label node
 * into two edges.
 */
package de.norvonex.graph_api.writer;

import de.norvonex.graph_api.graph.Color;
import de.norvonex.graph_api.graph.Edge;
import de.norvonex.graph_api.graph.Node;

/**
 * Creates premade nodes and edges.
 */
public class Factory {

	protected static Node getEdgeLabelNode(String label) {
		return new Node(label).setHasNoBorder();
	}

	/**
	 * The first half ends at the label node, so it keeps the source arrow and drops the target
	 * arrow. It copies no label, so its style name differs from the original's.
	 */
	protected static Edge getFirstPartOfLabelEdge(Edge e) {
		return new Edge(e.getSourceNode(), e.getTargetNode()).setLineType(e.getLineType())
				.setSourceArrowType(e.getSourceArrowType()).setTargetArrowType(Edge.EDGE_ARROW_TYPE_NONE);
	}

	/**
	 * The second half starts at the label node, so only the original target arrow remains, and the
	 * two halves together show arrows only at the real ends.
	 */
	protected static Edge getSecondPartOfLabelEdge(Edge e) {
		return new Edge(e.getSourceNode(), e.getTargetNode()).setLineType(e.getLineType())
				.setSourceArrowType(Edge.EDGE_ARROW_TYPE_NONE).setTargetArrowType(e.getTargetArrowType());
	}

	public static Node getRedElipseNode(String label) {
		return new Node(label).setShapeType(Node.NODE_SHAPE_TYPE_ELLIPSE).setFillColor(Color.CRIMSON);
	}

	public static Node getYellowElipseNode(String label) {
		return new Node(label).setShapeType(Node.NODE_SHAPE_TYPE_ELLIPSE).setFillColor(Color.LEMON_CHIFFON);
	}

	public static Node getYellowNode(String label) {
		return new Node(label).setFillColor(Color.LEMON_CHIFFON);
	}

	public static Node getBlueNode(String label) {
		return new Node(label).setFillColor(Color.LIGHT_STEEL_BLUE);
	}

	public static Node getBrownElipseNode(String label) {
		return new Node(label).setShapeType(Node.NODE_SHAPE_TYPE_ELLIPSE).setFillColor(Color.BROWN);
	}

	public static Node getBrownNode(String label) {
		return new Node(label).setFillColor(Color.BROWN);
	}

	public static Node getLightBrownNode(String label) {
		return new Node(label).setFillColor(Color.SANDY_BROWN);
	}
	
	public static Node getLightBlueNode(String label) {
		return new Node(label).setFillColor(Color.SKY_BLUE);
	}
	

	public static Node getGreenNode(String label) {
		return new Node(label).setFillColor(Color.MEDIUM_SPRING_GREEN);
	}

	public static Node getGrayNode(String label) {
		return new Node(label).setFillColor(Color.GRAY);
	}

	public static Node getOrangeNode(String label) {
		return new Node(label).setFillColor(Color.DARK_ORANGE);
	}

	public static Edge getStandardEdge(Node n1, Node n2, String label) {
		return new Edge(n1, n2, label);
	}

	public static Edge getDashedEdge(Node n1, Node n2) {
		return new Edge(n1, n2).setLineType(Edge.EDGE_LINE_TYPE_DASHED).setTargetArrowType(Edge.EDGE_ARROW_TYPE_NONE);
	}

	/**
	 * Source and target are swapped, so the edge runs from n2 to n1 and its white delta is drawn
	 * at n2's end.
	 */
	public static Edge getIsAEdge(Node n1, Node n2) {
		return new Edge(n2, n1).setSourceArrowType(Edge.EDGE_ARROW_TYPE_WHITE_DELTA)
				.setTargetArrowType(Edge.EDGE_ARROW_TYPE_NONE);
	}
}
