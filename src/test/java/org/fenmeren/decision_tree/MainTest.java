/*
 * Runs the decision-tree program end to end and checks what it prints and the GraphML file it
 * writes. It then builds two small trees straight from paths that share no attribute. The first
 * test swaps System.out for an in-memory stream and restores it in a finally block, so a failing
 * run cannot leave later tests printing into the buffer. The second test uses the classes in the
 * gen package under their full names, and this package's own Path, Paths and DecisionTreeNode
 * without qualification.
 */
package org.fenmeren.decision_tree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Test;

public class MainTest {

	@Test
	public void printsAndWritesTheAppendicitisTree() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// The stream flushes on every println and encodes UTF-8, so decoding the buffer with the
		// same charset gives back exactly what was printed.
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			Main.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		// The optional \r lets the split work with either platform's line separator.
		String[] lines = printed.toString("UTF-8").split("\\r?\\n");
		assertEquals("Diagnoses", lines[0]);
		String text = printed.toString("UTF-8");
		// The leading newline checks that YES and NO start a line rather than appearing inside
		// some other word.
		for (String s : new String[] { "\nYES", "\nNO", "Case1", "Case2", "Case3", "Exclude" })
			assertTrue(s, text.contains(s));

		String gml = new String(Files.readAllBytes(new File("tree.graphml").toPath()), "UTF-8");
		// Counting by split gives one more piece than there are occurrences. A tree of n nodes,
		// title node included, has n - 1 edges, so 6 nodes need 5 edges.
		int nodes = gml.split("<node ").length - 1;
		assertEquals(gml.split("<edge ").length - 1, nodes - 1);
		// the title node first, joined by a dashed edge without arrows to the root
		assertTrue(gml.indexOf(">Appendicitis</y:NodeLabel>") < gml.indexOf(">Diagnoses"));
		assertTrue(gml.contains("<y:Fill color=\"#ffcccc\""));
		assertTrue(gml.contains("type=\"dashed\""));
		assertTrue(gml.contains(">YES</y:EdgeLabel>"));
		assertTrue(gml.contains(">NO</y:EdgeLabel>"));
		// leaves are decision nodes
		assertTrue(gml.contains("<y:Fill color=\"#ffcc00\" transparent=\"false\"/>"));
		assertTrue(gml.contains(">Case1</y:NodeLabel>"));
	}

	@Test
	public void pathsSharingNoAttributeStillMakeATree() throws Exception {
		org.fenmeren.decision_tree.gen.Path a = new org.fenmeren.decision_tree.gen.Path("Went_A");
		a.addNode("A", "YES");
		org.fenmeren.decision_tree.gen.Path b = new org.fenmeren.decision_tree.gen.Path("Went_B");
		b.addNode("B", "YES");
		org.fenmeren.decision_tree.gen.DecisionTreeNode tree = new org.fenmeren.decision_tree.gen.DecisionTreeNode(
				new org.fenmeren.decision_tree.gen.Paths(a, b));
		tree.generateTree();
		File f = File.createTempFile("tree", ".graphml");
		tree.writeToGraphML("T", f.getPath());
		String gml = new String(Files.readAllBytes(f.toPath()), "UTF-8");
		assertTrue(gml.contains(">Went_A</y:NodeLabel>") && gml.contains(">Went_B</y:NodeLabel>"));

		Path c = new Path("Went_C");
		c.addNode("C", "NO");
		Path d = new Path("Went_D");
		d.addNode("D", "NO");
		// These are this package's classes, not the gen ones used above.
		DecisionTreeNode root = new DecisionTreeNode(new Paths(c, d));
		root.generateTree();
		// the path without the root's attribute goes on below the null value
		DecisionTreeNode other = root.getChildren().get(null);
		// Either C or D may become the root, so the expected leaf is taken from the path that was
		// not chosen.
		assertEquals(root.getName().equals("C") ? "Went_D" : "Went_C", other.getChildren().get("NO").getName());
		assertTrue(root.getChildren().get("NO").getName().startsWith("Went_"));
	}
}
