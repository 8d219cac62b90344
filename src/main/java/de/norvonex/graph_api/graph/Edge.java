/*
 * Holds one connection between two nodes, with an optional label and its line and arrow styles.
 * Each constructor takes a fresh id from the shared counter, so ids run e1, e2, ... in creation
 * order across all edges. Unset style fields stay null and the getters fill in defaults, so a
 * plain edge is a solid line with a standard arrow at its target only. Setters return the edge so
 * that calls can be chained, as the factory does.
 */
package de.norvonex.graph_api.graph;

/**
 * Defines an edge within a {@link Graph}.
 */
public class Edge {

	/**
	 * Shared by every Edge and incremented before use, so the first edge gets "e1". It is never
	 * reset, so ids keep rising across graphs.
	 */
	public static int idCount = 0;

	private String id;
	private Node sourceNode;
	private Node targetNode;
	private String label;
	private String lineType;
	private String sourceArrowType;
	private String targetArrowType;

	public static final String EDGE_ARROW_TYPE_STANDARD = "standard";
	public static final String EDGE_ARROW_TYPE_NONE = "none";
	public static final String EDGE_ARROW_TYPE_WHITE_DELTA = "white_delta";

	public static final String EDGE_LINE_TYPE_LINE = "line";
	public static final String EDGE_LINE_TYPE_DASHED = "dashed";
	public static final String EDGE_LINE_TYPE_DOTTED = "dotted";

	public Edge(Node sourceNode, Node targetNode, String label) {
		this.label = label;
		init(sourceNode, targetNode);
	}

	public Edge(Node sourceNode, Node targetNode) {
		init(sourceNode, targetNode);
	}

	private void init(Node sourceNode, Node targetNode) {
		this.sourceNode = sourceNode;
		this.targetNode = targetNode;
		id = "e" + ++idCount;
	}

	public String getId() {
		return id;
	}

	public Node getSourceNode() {
		return sourceNode;
	}

	public Node getTargetNode() {
		return targetNode;
	}

	public String getSourceNodeId() {
		return sourceNode.getId();
	}

	public String getTargetNodeId() {
		return targetNode.getId();
	}

	/**
	 * An empty string counts as no label, so writers treat it the same as null.
	 */
	public boolean hasLabel() {
		return label != null && !label.isEmpty();
	}

	public String getLabel() {
		return label;
	}

	public String getLineType() {
		if (lineType == null) {
			return EDGE_LINE_TYPE_LINE;
		}
		return lineType;
	}

	public Edge setLineType(String lineType) {
		this.lineType = lineType;
		return this;
	}

	public String getSourceArrowType() {
		if (sourceArrowType == null) {
			return EDGE_ARROW_TYPE_NONE;
		}
		return sourceArrowType;
	}

	public Edge setSourceArrowType(String sourceArrowType) {
		this.sourceArrowType = sourceArrowType;
		return this;
	}

	public String getTargetArrowType() {
		if (targetArrowType == null) {
			return EDGE_ARROW_TYPE_STANDARD;
		}
		return targetArrowType;
	}

	public Edge setTargetArrowType(String targetArrowType) {
		this.targetArrowType = targetArrowType;
		return this;
	}

	/**
	 * Hashes the raw fields rather than the getters, so an edge whose line type is set to "line"
	 * gets a different name from one left unset, even though both draw alike.
	 */
	public String getStyleName() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((lineType == null) ? 0 : lineType.hashCode());
		result = prime * result + ((sourceArrowType == null) ? 0 : sourceArrowType.hashCode());
		result = prime * result + ((targetArrowType == null) ? 0 : targetArrowType.hashCode());
		// this destinguishes edge styles with a label from edge styles without.
		result = prime * result + Boolean.hashCode(hasLabel());
		// With all fields unset and no label, this is 31*29791 + 1237 (Boolean.hashCode(false)) =
		// "924758". The value can be negative.
		return result + "";
	}
}
