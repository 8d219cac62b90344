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
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			Main.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		String[] lines = printed.toString("UTF-8").split("\\r?\\n");
		assertEquals("Diagnoses", lines[0]);
		String text = printed.toString("UTF-8");
		for (String s : new String[] { "\nYES", "\nNO", "Case1", "Case2", "Case3", "Exclude" })
			assertTrue(s, text.contains(s));

		String gml = new String(Files.readAllBytes(new File("tree.graphml").toPath()), "UTF-8");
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
}
