/*
 * Adds only its type code and output to RangePhenotype. PhenotypeWriter defines it the same way as
 * a restricted single phenotype: the abstract class with a has_value in the range. That definition
 * matches the value individuals PhenotypeReasoner asserts for calculation results.
 */
package org.fenmeren.phenoman.model.phenotype;

import org.fenmeren.phenoman.model.phenotype.top_level.PhenotypeRange;
import org.fenmeren.phenoman.model.phenotype.top_level.RangePhenotype;
import org.fenmeren.phenoman.model.phenotype.top_level.Title;

/**
 * A range of the results of an abstract calculation phenotype that is referred to by name.
 */
public class RestrictedCalculationPhenotype extends RangePhenotype {

	public RestrictedCalculationPhenotype(Title title, String abstractPhenotypeName, PhenotypeRange phenotypeRange, String generatedTitle) {
		super(title, abstractPhenotypeName, phenotypeRange, generatedTitle);
		// Runs after the superclass constructor, so this call sets the final type code.
		setIsRestrictedCalculationPhenotype();
	}

	public RestrictedCalculationPhenotype(String name, Title title, String abstractPhenotypeName, PhenotypeRange phenotypeRange, String generatedTitle) {
		super(name, title, abstractPhenotypeName, phenotypeRange, generatedTitle);
		setIsRestrictedCalculationPhenotype();
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer("<ResCalPhe: ");
		sb.append(categoryString());
		if (hasAbstractPhenotypeName()) {
			sb.append(", abstractPhenotypeName=" + abstractPhenotypeName);
		}
		// The range is printed only when present; the generated title is not printed.
		if (hasPhenotypeRange()) {
			sb.append(", phenotypeRange=" + phenotypeRange);
		}
		sb.append(">");
		return sb.toString();
	}
}
