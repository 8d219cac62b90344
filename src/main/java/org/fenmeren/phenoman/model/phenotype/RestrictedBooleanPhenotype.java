/*
 * Holds a parsed Manchester syntax expression that PhenotypeWriter reads in two ways: its text as
 * a formula annotation and its class expression as the class definition. The reasoner then
 * classifies an instance into this phenotype from that definition. The score needs a separate flag
 * because a primitive double cannot be null.
 */
package org.fenmeren.phenoman.model.phenotype;

import java.util.Set;

import org.fenmeren.phenoman.man.ManchesterSyntaxExpression;
import org.fenmeren.phenoman.model.phenotype.top_level.HasScore;
import org.fenmeren.phenoman.model.phenotype.top_level.RestrictedPhenotype;
import org.fenmeren.phenoman.model.phenotype.top_level.Title;

/**
 * A decision of an abstract boolean phenotype: it holds where its boolean expression over other
 * phenotypes holds. It may carry a score.
 */
public class RestrictedBooleanPhenotype extends RestrictedPhenotype implements HasScore {

	private ManchesterSyntaxExpression manchesterSyntaxExpression;
	/**
	 * Defaults to 0.0 and means something only while hasScore is true.
	 */
	private double score;
	private boolean hasScore = false;

	public RestrictedBooleanPhenotype(Title title, String abstractPhenotypeName, ManchesterSyntaxExpression manchesterSyntaxExpression) {
		super(title, abstractPhenotypeName);
		this.manchesterSyntaxExpression = manchesterSyntaxExpression;
		// Marks the kind so isRestrictedBooleanPhenotype holds. With this constructor the name
		// comes from the title through Category.
		setIsRestrictedBooleanPhenotype();
	}

	public RestrictedBooleanPhenotype(String name, Title title, String abstractPhenotypeName, ManchesterSyntaxExpression manchesterSyntaxExpression) {
		super(name, title, abstractPhenotypeName);
		this.manchesterSyntaxExpression = manchesterSyntaxExpression;
		setIsRestrictedBooleanPhenotype();
	}

	public RestrictedBooleanPhenotype(String name, String abstractPhenotypeName, ManchesterSyntaxExpression manchesterSyntaxExpression) {
		super(name, abstractPhenotypeName);
		this.manchesterSyntaxExpression = manchesterSyntaxExpression;
		setIsRestrictedBooleanPhenotype();
	}

	public ManchesterSyntaxExpression getManchesterSyntaxExpression() {
		return manchesterSyntaxExpression;
	}

	/**
	 * The names of the phenotypes the expression uses.
	 */
	public Set<String> getVariables() {
		// Delegates to the expression, so the set is whatever the expression reports;
		// PhenotypeWriter writes one variable annotation for each entry.
		return manchesterSyntaxExpression.getVariables();
	}

	@Override
	public double getScore() {
		return score;
	}

	@Override
	public void setScore(double score) {
		// Any score, 0.0 included, turns hasScore on, and no method turns it off again.
		this.score = score;
		this.hasScore = true;
	}

	@Override
	public boolean hasScore() {
		return hasScore;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer("<ResBooPhe: ");
		sb.append(categoryString());
		if (hasAbstractPhenotypeName()) {
			sb.append(", abstractPhenotypeName=" + abstractPhenotypeName);
		}
		sb.append(", expression=" + manchesterSyntaxExpression);
		if (hasScore()) {
			sb.append(", score=" + score);
		}
		sb.append(">");
		return sb.toString();
	}
}
