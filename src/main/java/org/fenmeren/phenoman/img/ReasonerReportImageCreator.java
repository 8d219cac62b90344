/*
 * Turns a ReasonerReport into a graph in two passes. The first pass adds, in CategoryComparator
 * order, a node for each abstract phenotype and one for each restricted phenotype the report lists
 * under it. It records every node under its phenotype name in a map. The second pass only adds
 * dashed edges between nodes already in that map, so a variable that the first pass did not draw
 * yields no edge.
 */
package org.fenmeren.phenoman.img;

import de.norvonex.graph_api.graph.Graph;
import de.norvonex.graph_api.graph.Node;
import de.norvonex.graph_api.writer.Factory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.fenmeren.phenoman.man.PhenotypeFinder;
import org.fenmeren.phenoman.model.phenotype.top_level.Category;
import org.fenmeren.phenoman.model.phenotype.top_level.CategoryComparator;
import org.fenmeren.phenoman.model.phenotype.top_level.HasUnit;
import org.fenmeren.phenoman.model.reasoner_result.ReasonerReport;
import org.fenmeren.phenoman.onto.COP;

/**
 * Draws a reasoner report: each abstract phenotype with its value or result, and below it the
 * restricted phenotypes that hold (with their scores). Dashed edges lead from the values a
 * calculation uses to its result, and from the phenotypes a boolean phenotype's expression uses to
 * it.
 */
public class ReasonerReportImageCreator {

	private ReasonerReport rr;
	private COP cop;
	private PhenotypeFinder finder;

	public ReasonerReportImageCreator(ReasonerReport rr, COP cop, PhenotypeFinder finder) {
		this.rr = rr;
		this.cop = cop;
		this.finder = finder;
	}

	public Graph createGraph() {
		Graph g = new Graph();
		Map<String, Node> nodes = new HashMap<String, Node>();
		for (Category ap : sorted(rr.getAbstractPhenotypes())) {
			String label = ap.getTitle().getTitleText();
			if (ap.isAbstractSinglePhenotype()) {
				// Single phenotypes always get the report's value appended. A calculation gets it
				// only when it has a result, so an uncomputed calculation shows just its title and
				// unit.
				label += " = " + rr.getSinglePhenotypeValue(ap.getName());
			} else if (ap.isAbstractCalculationPhenotype() && ap.asAbstractCalculationPhenotype().hasResult()) {
				label += " = " + ap.asAbstractCalculationPhenotype().getResult();
			}
			if (ap instanceof HasUnit && ((HasUnit) ap).hasUnit()) {
				label += " " + ((HasUnit) ap).getUnit();
			}
			// Abstract boolean phenotypes are drawn orange and every other abstract phenotype
			// blue.
			Node apNode = g.addNode(ap.isAbstractBooleanPhenotype() ? Factory.getOrangeNode(label) : Factory.getBlueNode(label));
			nodes.put(ap.getName(), apNode);

			for (Category rp : sorted(rr.getRestrictedOfAbstractPhenotype(ap.getName()))) {
				String rpLabel = rp.getAlias("en");
				if (rp.isRestrictedBooleanPhenotype() && rp.asRestrictedBooleanPhenotype().hasScore()) {
					rpLabel += " (score " + rp.asRestrictedBooleanPhenotype().getScore() + ")";
				}
				Node rpNode = g.addNode(Factory.getYellowElipseNode(rpLabel));
				nodes.put(rp.getName(), rpNode);
				// The edge runs from the abstract phenotype down to each restricted phenotype
				// listed for it.
				g.addEdge(Factory.getStandardEdge(apNode, rpNode, null));
			}
		}
		for (Category rbp : rr.getRestrictedBooleanPhenotypes()) {
			for (String var : rbp.asRestrictedBooleanPhenotype().getVariables()) {
				// The containsKey check skips variables that have no node in this graph. Edges
				// point from the used phenotype to the boolean phenotype.
				if (nodes.containsKey(var)) {
					g.addEdge(Factory.getDashedEdge(nodes.get(var), nodes.get(rbp.getName())));
				}
			}
		}
		for (Category ap : rr.getAbstractCalculationPhenotypes()) {
			for (String var : ap.asAbstractCalculationPhenotype().getVariables()) {
				if (nodes.containsKey(var)) {
					// Edges point from each drawn variable to the node stored under the
					// calculation's name.
					g.addEdge(Factory.getDashedEdge(nodes.get(var), nodes.get(ap.getName())));
				}
			}
		}
		return g;
	}

	/**
	 * Sorts a copy, so the report's collections keep their own order.
	 */
	private List<Category> sorted(Collection<? extends Category> categories) {
		List<Category> list = new ArrayList<Category>(categories);
		Collections.sort(list, new CategoryComparator());
		return list;
	}
}
