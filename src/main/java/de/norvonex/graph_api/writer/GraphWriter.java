/*
 * Feeds the nodes and then the edges, each in list order, to a subclass's addNode and addEdge.
 * Adding nodes first means edges find their end vertices already added.
 */
package de.norvonex.graph_api.writer;

import de.norvonex.graph_api.graph.Edge;
import de.norvonex.graph_api.graph.Graph;
import de.norvonex.graph_api.graph.Node;

import java.util.Arrays;
import java.util.List;

public abstract class GraphWriter {

	public void createGraph(Node[] nodes, Edge[] edges) {
		createGraph(Arrays.asList(nodes), Arrays.asList(edges));
	}

	public void createGraph(List<Node> nodes, List<Edge> edges) {
		for (Node n : nodes) {
			addNode(n);
		}

		for (Edge e : edges) {
			addEdge(e);

		}
	}

	public void createGraph(Graph g) {
		createGraph(g.getNodes(), g.getEdges());
	}

	public abstract Object addNode(Node n);

	public abstract Object addEdge(Edge e);

}
