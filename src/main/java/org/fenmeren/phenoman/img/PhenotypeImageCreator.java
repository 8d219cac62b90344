/*
 * Builds a new Graph on each createGraph call, centred on one abstract phenotype read by name. It
 * adds a blue node for that phenotype, with the formula on a second line for a calculation, and a
 * yellow node for each restricted phenotype the finder lists below it. For a calculation it also
 * adds a green node for each formula variable.
 */
package org.fenmeren.phenoman.img;

import de.norvonex.graph_api.graph.Graph;
import de.norvonex.graph_api.graph.Node;
import de.norvonex.graph_api.writer.Factory;

import java.util.TreeSet;

import org.fenmeren.phenoman.man.PhenotypeFinder;
import org.fenmeren.phenoman.man.PhenotypeReader;
import org.fenmeren.phenoman.model.phenotype.AbstractCalculationPhenotype;
import org.fenmeren.phenoman.model.phenotype.top_level.Category;
import org.fenmeren.phenoman.model.phenotype.top_level.RangePhenotype;

/**
 * Draws an abstract phenotype with its restricted phenotypes (is-a edges, each labelled with its
 * range or expression), and for a calculation the phenotypes its formula uses.
 */
public class PhenotypeImageCreator {

	private String apName;
	private PhenotypeFinder finder;
	private PhenotypeReader reader;

	public PhenotypeImageCreator(String apName, PhenotypeFinder finder, PhenotypeReader reader) {
		this.apName = apName;
		this.finder = finder;
		this.reader = reader;
	}

	public Graph createGraph() {
		Graph g = new Graph();
		Category ap = reader.getPhenotype(apName);
		String apLabel = ap.getTitle().getTitleText();
		if (ap.isAbstractCalculationPhenotype()) {
			apLabel += System.lineSeparator() + ap.asAbstractCalculationPhenotype().getFormula();
		}
		Node apNode = g.addNode(Factory.getBlueNode(apLabel));

		// Copying the names into a TreeSet adds the nodes in alphabetical order, so the same
		// ontology gives the same graph each time.
		for (String rpName : new TreeSet<String>(finder.getRestrictedPhenotypeNames(apName))) {
			Category rp = reader.getPhenotype(rpName);
			// Any restricted phenotype that is not a RangePhenotype is treated as a restricted
			// boolean one and labelled with its boolean expression.
			String detail = rp instanceof RangePhenotype ? ((RangePhenotype) rp).getPhenotypeRange().getDescription()
					: rp.asRestrictedBooleanPhenotype().getManchesterSyntaxExpression().getBooleanExpression();
			Node rpNode = g.addNode(Factory.getYellowNode(rp.getAlias("en") + System.lineSeparator() + detail));
			g.addEdge(Factory.getIsAEdge(rpNode, apNode));
		}

		if (ap.isAbstractCalculationPhenotype()) {
			AbstractCalculationPhenotype acp = ap.asAbstractCalculationPhenotype();
			for (String var : new TreeSet<String>(acp.getVariables())) {
				// Each variable must name a phenotype in the ontology, since getPhenotype returns
				// null for an unknown name.
				Node varNode = g.addNode(Factory.getGreenNode(reader.getPhenotype(var).getTitle().getTitleText()));
				g.addEdge(Factory.getStandardEdge(varNode, apNode, null));
			}
		}
		return g;
	}
}
