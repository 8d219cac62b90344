/*
 * Builds a sample graph of seven styled nodes joined by one dashed unlabelled edge and five
 * labelled edges, then passes it to GraphMLWriter for gml.graphml and to JGraphXWriter for the PNG
 * jgx.png.
 */
package de.norvonex.graph_api;

import de.norvonex.graph_api.graph.Graph;
import de.norvonex.graph_api.graph.Node;
import de.norvonex.graph_api.writer.Factory;
import de.norvonex.graph_api.writer.GraphMLWriter;
import de.norvonex.graph_api.writer.JGraphXWriter;

public class Main {

	public static void main(String[] args) {
		Graph g = new Graph();
		Node n0 = g.addNode(Factory.getRedElipseNode("n0"));
		Node n1 = g.addNode(Factory.getBrownNode("n1"));
		Node n2 = g.addNode(Factory.getLightBrownNode("n2"));
		Node n3 = g.addNode(Factory.getYellowElipseNode("n3"));
		Node n4 = g.addNode(Factory.getGreenNode("n4"));
		Node n5 = g.addNode(Factory.getBlueNode("n5"));
		Node n6 = g.addNode(Factory.getLightBlueNode("n6"));
		g.addEdge(Factory.getDashedEdge(n0, n1));
		g.addEdge(Factory.getStandardEdge(n0, n2, "e1"));
		g.addEdge(Factory.getStandardEdge(n2, n3, "e2222222222222222222222222"));
		g.addEdge(Factory.getStandardEdge(n2, n4, "e3333333333333333333333333"));
		g.addEdge(Factory.getStandardEdge(n2, n5, "e4444444444444444444444444"));
		g.addEdge(Factory.getStandardEdge(n2, n6, "e5555555555555555555555555"));

		GraphMLWriter gw = new GraphMLWriter();
		gw.createGraph(g);
		gw.write("gml.graphml");
		
		JGraphXWriter jw = new JGraphXWriter();
		jw.createGraph(g);
		// false keeps the layout's default orientation, and in the PNG each labelled edge, such as
		// n2 to n3, is drawn as two edges meeting at a vertex that shows the label.
		jw.write(false,"jgx.png");
	}

}
