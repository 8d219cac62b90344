/*
 * Reasoner result for a restricted single phenotype that carries only its phenotype attributes and
 * prints them in toString.
 */
package org.fenmeren.phenoman.model.reasoner_result;

import org.fenmeren.phenoman.model.category_tree.PhenotypeAttributes;

public class RestrictedSinglePhenotypeResult extends ReasonerResult{
	
	public RestrictedSinglePhenotypeResult(PhenotypeAttributes phenotypeAttributes) {
		super(phenotypeAttributes);
	}

	@Override
	public String toString() {
		return "RestrictedSinglePhenotypeResult: " + phenotypeAttributes;
	}
	
}
