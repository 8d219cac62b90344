package org.fenmeren.phenoman.img;

import de.norvonex.graph_api.graph.Graph;
import de.norvonex.onto_api.normal_form.DNF;

import java.util.Set;
import java.util.TreeSet;

import org.fenmeren.phenoman.img.decision_tree.DecisionTreeCreator;
import org.fenmeren.phenoman.img.decision_tree.DecisionTreeNode;
import org.fenmeren.phenoman.img.decision_tree.Path;
import org.fenmeren.phenoman.img.decision_tree.Paths;
import org.fenmeren.phenoman.man.PhenotypeFinder;
import org.fenmeren.phenoman.man.PhenotypeReader;
import org.fenmeren.phenoman.model.phenotype.RestrictedBooleanPhenotype;
import org.fenmeren.phenoman.model.phenotype.top_level.Category;
import org.fenmeren.phenoman.model.phenotype.top_level.RangePhenotype;
import org.semanticweb.owlapi.apibinding.OWLManager;

/**
 * Draws an abstract boolean phenotype as a decision tree. Each conjunction of the disjunctive
 * normal form of each restricted boolean phenotype's expression is one path, ending in that
 * restricted phenotype; its steps are the abstract phenotypes of the range phenotypes in it,
 * valued with the range phenotypes' aliases (or titles).
 */
public class PhenotypeDecisionTreeCreator {

	private String abpName;
	private PhenotypeFinder finder;
	private PhenotypeReader reader;

	public PhenotypeDecisionTreeCreator(String abpName, PhenotypeFinder finder, PhenotypeReader reader) {
		this.abpName = abpName;
		this.finder = finder;
		this.reader = reader;
	}

	public Graph createTree() {
		DNF dnf = new DNF(OWLManager.getOWLDataFactory());
		Paths paths = new Paths();
		for (String rbpName : new TreeSet<String>(finder.getRestrictedPhenotypeNames(abpName))) {
			RestrictedBooleanPhenotype rbp = reader.getRestrictedBooleanPhenotype(rbpName);
			Set<Set<String>> conjunctions = dnf.normalFormToNamesSet(
					dnf.getNormalForm(rbp.getManchesterSyntaxExpression().getClassExpression()));
			for (Set<String> conjunction : conjunctions) {
				Path path = new Path(rbp.getAlias("en"));
				for (String name : new TreeSet<String>(conjunction)) {
					Category rp = reader.getPhenotype(name);
					if (rp instanceof RangePhenotype) {
						Category ap = reader.getPhenotype(((RangePhenotype) rp).getAbstractPhenotypeName());
						path.addNode(ap.getName(), ap.getTitle().getTitleText(), rp.getAlias("en"), (RangePhenotype) rp);
					}
				}
				paths.add(path);
			}
		}
		DecisionTreeNode root = new DecisionTreeNode(paths);
		root.generateTree();
		return new DecisionTreeCreator(root, reader.getPhenotype(abpName).getTitle().getTitleText()).createGraph();
	}
}
