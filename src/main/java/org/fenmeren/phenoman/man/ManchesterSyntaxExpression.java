package org.fenmeren.phenoman.man;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import org.fenmeren.phenoman.onto.COP;
import org.semanticweb.owlapi.apibinding.OWLManager;
import org.semanticweb.owlapi.expression.ShortFormEntityChecker;
import org.semanticweb.owlapi.model.OWLClassExpression;
import org.semanticweb.owlapi.util.BidirectionalShortFormProviderAdapter;
import org.semanticweb.owlapi.util.SimpleShortFormProvider;
import org.semanticweb.owlapi.util.mansyntax.ManchesterOWLSyntaxParser;

/**
 * A boolean expression over phenotype names ("A and (B or C)"), turned into Manchester syntax by
 * writing each name as "has_part some name", and parsed against COP's entities when the class
 * expression is first asked for.
 */
public class ManchesterSyntaxExpression {

	private COP cop;
	private String booleanExpression;
	private String manchesterSyntaxExpression;
	private Set<String> variables;

	public ManchesterSyntaxExpression(COP cop, String booleanExpression) {
		this.cop = cop;
		this.booleanExpression = booleanExpression;

		// remove brackets, ANDs, ORs and convert the sequences of blank spaces to a single space
		String phenotypesStr = booleanExpression.replaceAll("(?i)\\(|\\)|\\bAND\\b|\\bOR\\b", " ").replaceAll("\\s+", " ").trim();
		variables = new LinkedHashSet<String>(Arrays.asList(phenotypesStr.split("\\s+")));
		variables.remove("");

		String expression = booleanExpression;
		for (String phe : variables) {
			expression = expression.replaceAll("\\b" + phe + "\\b", cop.OPRn_HAS_PART + " some " + phe);
		}
		this.manchesterSyntaxExpression = expression;
	}

	public String getBooleanExpression() {
		return booleanExpression;
	}

	public Set<String> getVariables() {
		return variables;
	}

	/**
	 * Every name must be an entity of COP's ontology by now.
	 */
	public OWLClassExpression getClassExpression() {
		ManchesterOWLSyntaxParser parser = OWLManager.createManchesterParser();
		parser.setDefaultOntology(cop.getOntology());
		parser.setOWLEntityChecker(new ShortFormEntityChecker(new BidirectionalShortFormProviderAdapter(
				cop.getManager(), Collections.singleton(cop.getOntology()), new SimpleShortFormProvider())));
		parser.setStringToParse(manchesterSyntaxExpression);
		return parser.parseClassExpression();
	}

	@Override
	public String toString() {
		return booleanExpression;
	}
}
