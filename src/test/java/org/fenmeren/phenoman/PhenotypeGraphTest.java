/*
 * Checks the graphs the manager builds. There is the decision tree of an abstract boolean
 * phenotype, where the title leads to the phenotypes tested and ranges label the edges down to the
 * boolean restrictions at the leaves. There are also the graphs of a calculation and of a single
 * phenotype, and the report graph of a reasoning run. The assertions use node labels, edge labels
 * in edge order, node shapes, line types and counts. Except for the generator test, the ontology
 * comes from the fixture in a fresh temporary folder.
 */
package org.fenmeren.phenoman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.norvonex.graph_api.graph.Edge;
import de.norvonex.graph_api.graph.Graph;
import de.norvonex.graph_api.graph.Node;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.fenmeren.phenoman.man.PhenotypeOntologyManager;
import org.fenmeren.phenoman.man.PhenotypeReasoner;
import org.fenmeren.phenoman.model.instance.ComplexPhenotypeInstance;
import org.fenmeren.phenoman.model.instance.SinglePhenotypeInstance;
import org.fenmeren.phenoman.model.phenotype.PhenotypeFactory;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PhenotypeGraphTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Keeps the graph's edge order, and merges the edges of every node that shares the label, such
	 * as the two BMI nodes.
	 */
	static List<String> edgeLabels(Graph g, String source) {
		return g.getEdges().stream().filter(e -> e.getSourceNode().getLabel().equals(source)).map(Edge::getLabel).collect(Collectors.toList());
	}

	static Set<String> labels(Graph g) {
		return g.getNodes().stream().map(Node::getLabel).collect(Collectors.toSet());
	}

	@Test
	public void weightStatusDecisionTree() throws Exception {
		BmiAgeGen.main(new String[0]);
		// BmiAgeReas reads the ontology written just before and writes four graph files into the
		// working directory.
		BmiAgeReas.main(new String[0]);
		for (String f : new String[] { "Weight_status.graphml", "Weight_status.png", "Weight_status_rr.graphml", "Weight_status_rr.png" })
			assertTrue(f, new File(f).length() > 0);
		assertTrue(new String(Files.readAllBytes(new File("Weight_status_rr.graphml").toPath()), "UTF-8").contains(">Overweight</y:NodeLabel>"));

		Graph g = new PhenotypeOntologyManager("ONTO/BMI_Age.owl", false).createAbstractPhenotypeGraph("Weight_status");
		assertEquals("Weight status", g.getNodes().get(0).getLabel());
		assertEquals("Age", g.getNodes().get(1).getLabel());
		// 12 nodes: title, Age, one BMI node per age group, and 8 leaves. As a tree this gives 1 +
		// 2 + 8 = 11 edges.
		assertEquals(12, g.getNodes().size());
		assertEquals(11, g.getEdges().size());
		// edges follow the order of the ranges
		assertEquals(Arrays.asList("Age >= 18 and < 34 years", "Age >= 34 years"), edgeLabels(g, "Age"));
		List<String> bmiEdges = edgeLabels(g, "BMI");
		assertEquals(Arrays.asList("BMI < 19.0", "BMI >= 19.0 and < 25.0", "BMI >= 25.0 and < 30.0", "BMI >= 30.0"), bmiEdges.subList(0, 4));
		// The first BMI node, for the younger group, splits at 25, and the second at 27. Within
		// each node the edges follow the range order.
		assertEquals(Arrays.asList("BMI < 19.0", "BMI >= 19.0 and < 27.0", "BMI >= 27.0 and < 30.0", "BMI >= 30.0"), bmiEdges.subList(4, 8));
		// Ellipses mark the title and the leaves but not the tested phenotypes Age and BMI.
		Set<String> leaves = g.getNodes().stream().filter(n -> n.getShapeType().equals(Node.NODE_SHAPE_TYPE_ELLIPSE)).map(Node::getLabel)
				.collect(Collectors.toSet());
		assertEquals(new HashSet<>(Arrays.asList("Weight status", "Underweight (young)", "Normal weight (young)", "Overweight (young)",
				"Obese (young)", "Underweight", "Normal weight", "Overweight", "Obese")), leaves);
		assertEquals("Overweight", g.getEdges().stream().filter(e -> "BMI >= 27.0 and < 30.0".equals(e.getLabel())).findFirst().get()
				.getTargetNode().getLabel());
	}

	@Test
	public void phenotypeGraphOfACalculation() throws Exception {
		PhenotypeOntologyManager man = Fixture.create(new File(tmp.getRoot(), "cop.owl"));
		Graph g = man.createAbstractPhenotypeGraph("Total");
		// A calculation node shows its name and formula on separate lines, using the platform's
		// line separator.
		String total = "Total" + System.lineSeparator() + "Crea_Score * 10 + Age";
		// Crea_Score and Age feed into Total, and Total leads to Total_high, whose label carries
		// its range. That makes 4 nodes and 3 edges, each touching Total.
		assertEquals(new HashSet<>(Arrays.asList(total, "Total_high" + System.lineSeparator() + "> 50.0", "Crea_Score", "Age")), labels(g));
		assertEquals(3, g.getEdges().size());
		assertTrue(g.getEdges().stream().allMatch(e -> e.getTargetNode().getLabel().equals(total) || e.getSourceNode().getLabel().equals(total)));

		g = man.createAbstractPhenotypeGraph("Sex");
		assertEquals(new HashSet<>(Arrays.asList("Sex", "male" + System.lineSeparator() + "= M", "female" + System.lineSeparator() + "= F")),
				labels(g));
	}

	@Test
	public void decisionTreeOfConjunctionsSharingNoPhenotype() throws Exception {
		PhenotypeOntologyManager man = Fixture.create(new File(tmp.getRoot(), "cop.owl"));
		PhenotypeFactory pf = man.getPhenotypeFactory();
		man.addAbstractBooleanPhenotype(pf.createAbstractBooleanPhenotype("Risk", "Lab"));
		// The "or" gives two conjunctions, Crea_high alone and male alone.
		man.addRestrictedBooleanPhenotype(pf.createRestrictedBooleanPhenotype("Risk_high", "Risk", "Crea_high or male"));
		Graph g = man.createAbstractPhenotypeGraph("Risk");
		// one conjunction tests Creatinine, the other goes on without it to Sex
		assertEquals(new HashSet<>(Arrays.asList("Risk", "Creatinine", "Sex", "Risk_high")), labels(g));
		// The second edge has no label. It carries the conjunction that never tests Creatinine on
		// to Sex.
		assertEquals(Arrays.asList("Crea_high", null), edgeLabels(g, "Creatinine"));
	}

	@Test
	public void reasonerReportGraph() throws Exception {
		PhenotypeOntologyManager man = Fixture.create(new File(tmp.getRoot(), "cop.owl"));
		ComplexPhenotypeInstance cpi = new ComplexPhenotypeInstance();
		cpi.addSinglePhenotypeInstance(new SinglePhenotypeInstance("Age", 40));
		cpi.addSinglePhenotypeInstance(new SinglePhenotypeInstance("Creatinine", 2.0));
		cpi.addSinglePhenotypeInstance(new SinglePhenotypeInstance("Sex", "F"));
		// Derives with the HermiT reasoner and graphs only the final report.
		Graph g = man.createReasonerReportGraph(man.derivePhenotypes(cpi, PhenotypeReasoner.REASONER_HERMIT).getFinalReport());
		// Traced from the inputs: 40 >= 34 matches the unnamed Age restriction, 2.0 >= 1.2 gives
		// Crea_high, and F gives female. Crea_high gives Crea_Score_2 with score 2, and so
		// Crea_Score. Total is 2 * 10 + 40 = 60, above 50, giving Total_high. Crea_male does not
		// hold, since Sex is F.
		assertEquals(new HashSet<>(Arrays.asList("Age = 40", "Age >= 34", "Creatinine = 2.0 mg/dL", "Crea_high", "Sex = F", "female",
				"Crea_Score", "Crea_Score_2 (score 2.0)", "Total = 60.0", "Total_high")), labels(g));
		Set<String> dashed = g.getEdges().stream().filter(e -> Edge.EDGE_LINE_TYPE_DASHED.equals(e.getLineType()))
				.map(e -> e.getSourceNode().getLabel() + " -> " + e.getTargetNode().getLabel()).collect(Collectors.toSet());
		// The dashed edges lead from inputs into what they feed: the formula variables into Total,
		// and Crea_high into the score phenotype.
		assertEquals(new HashSet<>(Arrays.asList("Age = 40 -> Total = 60.0", "Crea_Score -> Total = 60.0", "Crea_high -> Crea_Score_2 (score 2.0)")),
				dashed);
		assertEquals(8, g.getEdges().size());
		String gml = man.writeGraphToGraphML(g);
		// The GraphML text holds one node element per graph node.
		assertEquals(10, gml.split("<node ").length - 1);
	}
}
