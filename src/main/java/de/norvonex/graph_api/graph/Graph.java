package de.norvonex.graph_api.graph;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the nodes and edges of one graph in the order they were added.
 */
public class Graph {

	private List<Node> nodes = new ArrayList<Node>();
	private List<Edge> edges = new ArrayList<Edge>();

	/**
	 * Returns the node given, so it can be used for edges at once.
	 */
	public Node addNode(Node n) {
		nodes.add(n);
		return n;
	}

	public void addEdge(Edge e) {
		edges.add(e);
	}

	public List<Node> getNodes() {
		return nodes;
	}

	public List<Edge> getEdges() {
		return edges;
	}
}
