/*
 * Builds GraphML text step by step: addNode and addEdge turn each element into an XML fragment and
 * store it, and write later wraps the stored fragments in one document. Nodes are kept once per
 * id, in the order they are first seen. Edges are kept in call order without any duplicate check.
 * Because write does not clear this state, calling it again includes everything added so far.
 */
package de.norvonex.graph_api.writer;

import de.norvonex.graph_api.graph.Edge;
import de.norvonex.graph_api.graph.Node;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Writes a graph as yEd GraphML: every node becomes a y:ShapeNode and every edge a
 * y:PolyLineEdge, with the shapes, colors, line types and arrows that JGraphXWriter draws.
 */
public class GraphMLWriter extends GraphWriter {

	/**
	 * Maps node id to its GraphML text, so a node reached again through an edge is written once.
	 */
	private Map<String, String> nodes = new LinkedHashMap<String, String>();
	/**
	 * Edges are not deduplicated, so adding the same edge twice writes it twice.
	 */
	private StringBuilder edges = new StringBuilder();

	@Override
	public Object addNode(Node n) {
		// A repeated id returns the first stored text. Any changed label, colour or shape on the
		// later Node is ignored.
		if (nodes.containsKey(n.getId())) {
			return nodes.get(n.getId());
		}
		// An outside label sits on the east side of the shape; any other position centres it
		// inside.
		String labelModel = Node.NODE_LABEL_POSITION_OUTSIDE.equals(n.getLabelPosition())
				? "modelName=\"sides\" modelPosition=\"e\"" : "modelName=\"internal\" modelPosition=\"c\"";
		// Without a border the line still keeps its type and width, but hasColor="false" hides it.
		String border = n.hasBorder()
				? "<y:BorderStyle color=\"" + n.getBorderColor() + "\" type=\"" + n.getBorderType() + "\" width=\"1.0\"/>"
				: "<y:BorderStyle hasColor=\"false\" type=\"" + n.getBorderType() + "\" width=\"1.0\"/>";
		// Every node is placed at 0,0, leaving the layout to the program that opens the file.
		String xml = "    <node id=\"" + n.getId() + "\">\n"
				+ "      <data key=\"d0\">\n"
				+ "        <y:ShapeNode>\n"
				+ "          <y:Geometry height=\"" + n.getHeight() + "\" width=\"" + n.getWidth() + "\" x=\"0.0\" y=\"0.0\"/>\n"
				+ "          <y:Fill color=\"" + n.getFillColor() + "\" transparent=\"false\"/>\n"
				+ "          " + border + "\n"
				+ "          <y:NodeLabel alignment=\"center\" fontFamily=\"Courier\" fontStyle=\"bold\" " + labelModel
				+ " textColor=\"#000000\" visible=\"true\">" + escape(n.getLabel()) + "</y:NodeLabel>\n"
				+ "          <y:Shape type=\"" + n.getShapeType() + "\"/>\n"
				+ "        </y:ShapeNode>\n"
				+ "      </data>\n"
				+ "    </node>\n";
		nodes.put(n.getId(), xml);
		return xml;
	}

	@Override
	public Object addEdge(Edge e) {
		// Registering both ends here puts each end node in the output even if it was never added
		// directly.
		addNode(e.getSourceNode());
		addNode(e.getTargetNode());
		// The whole EdgeLabel element is left out when the edge has no label.
		String label = e.hasLabel()
				? "          <y:EdgeLabel alignment=\"center\" backgroundColor=\"#FFFFFF\" textColor=\"#000000\" visible=\"true\">"
						+ escape(e.getLabel()) + "</y:EdgeLabel>\n"
				: "";
		// The data keys d0 and d1 match the key declarations that write emits.
		String xml = "    <edge id=\"" + e.getId() + "\" source=\"" + e.getSourceNodeId() + "\" target=\""
				+ e.getTargetNodeId() + "\">\n"
				+ "      <data key=\"d1\">\n"
				+ "        <y:PolyLineEdge>\n"
				+ "          <y:LineStyle color=\"#000000\" type=\"" + e.getLineType() + "\" width=\"1.0\"/>\n"
				+ "          <y:Arrows source=\"" + e.getSourceArrowType() + "\" target=\"" + e.getTargetArrowType() + "\"/>\n"
				+ label
				+ "        </y:PolyLineEdge>\n"
				+ "      </data>\n"
				+ "    </edge>\n";
		edges.append(xml);
		return xml;
	}

	/**
	 * Returns the GraphML text and saves it to each of the given files. A failing file is reported
	 * and skipped.
	 */
	public String write(String... fileNames) {
		StringBuilder s = new StringBuilder();
		s.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\"?>\n");
		s.append("<graphml xmlns=\"http://graphml.graphdrawing.org/xmlns\" xmlns:y=\"http://www.yworks.com/xml/graphml\">\n");
		s.append("  <key for=\"node\" id=\"d0\" yfiles.type=\"nodegraphics\"/>\n");
		s.append("  <key for=\"edge\" id=\"d1\" yfiles.type=\"edgegraphics\"/>\n");
		s.append("  <graph edgedefault=\"directed\" id=\"G\">\n");
		// All nodes are written before any edge.
		for (String node : nodes.values()) {
			s.append(node);
		}
		s.append(edges);
		s.append("  </graph>\n");
		s.append("</graphml>\n");
		String graphML = s.toString();

		for (String fileName : fileNames) {
			try {
				// Files.write creates the file, or truncates and overwrites an existing one.
				Files.write(Paths.get(fileName), graphML.getBytes(StandardCharsets.UTF_8));
			} catch (IOException ex) {
				// The error is only printed and the loop continues, so the returned text is the
				// same whether or not any save fails.
				ex.printStackTrace();
			}
		}
		return graphML;
	}

	private static String escape(String text) {
		// The ampersand is replaced first so the entities added by later replacements are not
		// escaped again; for example "a<b" becomes "a&lt;b", not "a&amp;lt;b".
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
