/*
 * Represents a single phenotype restricted to a value range of its abstract parent. The
 * RangePhenotype base holds the parent name, the range and the generated title. Each constructor
 * then marks the object as restricted single through the base flag setter.
 */
package org.fenmeren.phenoman.model.phenotype;

import org.fenmeren.phenoman.model.phenotype.top_level.PhenotypeRange;
import org.fenmeren.phenoman.model.phenotype.top_level.RangePhenotype;
import org.fenmeren.phenoman.model.phenotype.top_level.Title;

public class RestrictedSinglePhenotype extends RangePhenotype {
	
	public RestrictedSinglePhenotype(Title title, String abstractPhenotypeName, PhenotypeRange phenotypeRange, String generatedTitle) {
		super(title, abstractPhenotypeName, phenotypeRange, generatedTitle);
		setIsRestrictedSinglePhenotype();
	}
	
	public RestrictedSinglePhenotype(String name, Title title, String abstractPhenotypeName, PhenotypeRange phenotypeRange, String generatedTitle) {
		super(name, title, abstractPhenotypeName, phenotypeRange, generatedTitle);
		setIsRestrictedSinglePhenotype();
	}

	/**
	 * Unlike the other two constructors, passes no Title or generated title to the base.
	 */
	public RestrictedSinglePhenotype(String name, String abstractPhenotypeName, PhenotypeRange phenotypeRange) {
		super(name, abstractPhenotypeName, phenotypeRange);
		setIsRestrictedSinglePhenotype();
	}
	
	@Override
	public String toString() {
		// Optional parts appear only when present, as in "<ResSinPhe: ...,
		// abstractPhenotypeName=weight>".
		StringBuffer sb = new StringBuffer("<ResSinPhe: ");
		sb.append(categoryString());
		if (hasAbstractPhenotypeName()) {
			sb.append(", abstractPhenotypeName=" + abstractPhenotypeName);
		}
		if (hasDatatype()) {
			sb.append(", datatype=" + getDatatype());
		}
		if (hasPhenotypeRange()) {
			sb.append(", phenotypeRange=" + phenotypeRange);
		}
		sb.append(">");
		return sb.toString();
	}

}
