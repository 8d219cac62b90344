/*
 * Exercises GraphMLWriter three ways: on the sample program's run, on a graph built through
 * Factory and Node setters, and on node and edge lists passed directly. The written text is
 * checked by counting regex matches and searching for substrings.
 */
package de.norvonex.graph_api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import de.norvonex.graph_api.graph.Edge;
import de.norvonex.graph_api.graph.Graph;
import de.norvonex.graph_api.graph.Node;
import de.norvonex.graph_api.writer.Factory;
import de.norvonex.graph_api.writer.GraphMLWriter;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

public class GraphMLWriterTest {

	static int count(String text, String regex) {
		// Counts non-overlapping matches of regex in text.
		Matcher m = Pattern.compile(regex).matcher(text);
		int n = 0;
		while (m.find())
			n++;
		return n;
	}

	@Test
	public void mainWritesItsGraph() throws Exception {
		// Main writes gml.graphml and jgx.png into the working directory. The counts below pin the
		// graph it builds.
		Main.main(new String[0]);
		String gml = new String(Files.readAllBytes(new File("gml.graphml").toPath()), "UTF-8");
		assertEquals(7, count(gml, "<node "));
		assertEquals(6, count(gml, "<edge "));
		for (String label : Arrays.asList("e1", "e2222222222222222222222222", "e5555555555555555555555555"))
			assertTrue(label, gml.contains("visible=\"true\">" + label + "</y:EdgeLabel>"));
		assertTrue(new File("jgx.png").length() > 0);
	}

	@Test
	public void stylesLabelsAndEndpoints() throws Exception {
		Graph g = new Graph();
		Node a = g.addNode(Factory.getRedElipseNode("a & <b>"));
		Node b = g.addNode(new Node("b").setHasNoBorder().setBorderType(Node.NODE_BORDER_TYPE_DOTTED)
				.setLabelPosition(Node.NODE_LABEL_POSITION_OUTSIDE));
		// c is only reached through an edge
		Node c = Factory.getGreenNode("c");
		g.addEdge(Factory.getDashedEdge(a, b));
		g.addEdge(Factory.getIsAEdge(b, c));
		File f = File.createTempFile("graph", ".graphml");
		GraphMLWriter w = new GraphMLWriter();
		w.createGraph(g);
		String gml = w.write(f.getPath());

		assertEquals(gml, new String(Files.readAllBytes(f.toPath()), "UTF-8"));
		// Three nodes are expected even though addNode ran only twice.
		assertEquals(3, count(gml, "<node "));
		// Label text is XML-escaped.
		assertTrue(gml.contains("a &amp; &lt;b&gt;</y:NodeLabel>"));
		assertTrue(gml.contains("<y:Fill color=\"#f8b9c6\""));
		assertTrue(gml.contains("<y:Shape type=\"ellipse\"/>"));
		assertTrue(gml.contains("<y:BorderStyle hasColor=\"false\" type=\"dotted\""));
		assertTrue(gml.contains("modelName=\"sides\" modelPosition=\"e\""));
		assertTrue(gml.contains("<y:LineStyle color=\"#000000\" type=\"dashed\""));
		// The dashed edge between a and b has no arrowhead at either end.
		assertTrue(gml.contains("<y:Arrows source=\"none\" target=\"none\"/>"));
		// the is-a edge runs from c to b with the white delta at c
		assertTrue(gml.contains("source=\"" + c.getId() + "\" target=\"" + b.getId() + "\""));
		assertTrue(gml.contains("<y:Arrows source=\"white_delta\" target=\"none\"/>"));
		// Neither edge was given a label, so no EdgeLabel element appears.
		assertFalse(gml.contains("EdgeLabel"));
		// a border-less node, such as an edge's label node, registers its own style
		assertNotEquals(new Node("x").getStyleName(), new Node("x").setHasNoBorder().getStyleName());
	}

	@Test
	public void aNodeIsWrittenOnce() {
		Node a = new Node("a");
		Node b = new Node("b");
		GraphMLWriter w = new GraphMLWriter();
		// a is listed twice, the edges run both ways between a and b, and only the first edge
		// carries the label "x".
		w.createGraph(Arrays.asList(a, b, a), Arrays.asList(new Edge(a, b, "x"), new Edge(b, a)));
		String gml = w.write();
		// The duplicate node is dropped while both edges are kept. An edge without a label writes
		// no EdgeLabel.
		assertEquals(2, count(gml, "<node "));
		assertEquals(2, count(gml, "<edge "));
		assertEquals(1, count(gml, "<y:EdgeLabel"));
	}
}
