/*
 * Restricted phenotype defined by a boolean expression over other phenotype names, which the
 * constructor rewrites into a Manchester syntax class expression; it can also carry a score.
 */
package org.fenmeren.phenoman.model;

import java.util.Arrays;
import java.util.HashSet;

import org.fenmeren.phenoman.model.top_level.HasScore;
import org.fenmeren.phenoman.model.top_level.RestrictedPhenotype;

public class RestrictedBooleanPhenotype extends RestrictedPhenotype implements HasScore
{
	private String manchesterSyntaxExpression;
	
	public RestrictedBooleanPhenotype(String name, String abstractPhenotypeName, String booleanExpression)
	{
		super(name, abstractPhenotypeName);

		//generate the ManchesterSyntax expression
		
		//remove brackets, ANDs, ORs and convert the sequences of blank spaces to a single space
		String phenotypesStr = booleanExpression.replaceAll("(?i)\\(|\\)|\\bAND\\b|\\bOR\\b", " ").replaceAll("\\s+", " ").trim();
		
		//remove duplicates
		HashSet<String> referencedPhenotypes = new HashSet<String>(Arrays.asList(phenotypesStr.split("\\s+")));
		// Example: "(A AND B) OR C" leaves the set {A, B, C}, and the word-bounded replacements
		// give "(has_part some A AND has_part some B) OR has_part some C", while brackets and
		// operators stay in place.
		for (String phe : referencedPhenotypes)
			booleanExpression = booleanExpression.replaceAll("\\b" + phe + "\\b", "has_part some " + phe);
		
		this.manchesterSyntaxExpression = booleanExpression;
	}
	
	public String getManchesterSyntaxExpression() {
		return manchesterSyntaxExpression;
	}

	@Override
	public double getScore() {
		return score;
	}

	@Override
	public void setScore(double score) {
		this.score = score;
		// The flag is raised so hasScore can tell a real score of 0 from no score set.
		this.hasScore = true;
	}

	@Override
	public boolean hasScore() {
		return this.hasScore;
	}
}
