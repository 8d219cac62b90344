package org.fenmeren.phenoman.exception;

import org.fenmeren.phenoman.model.phenotype.top_level.Category;
import org.fenmeren.phenoman.onto.COP;

/**
 * Thrown when a phenotype is added under a name that a phenotype of another kind holds.
 */
public class WrongPhenotypeTypeException extends Exception {

	private static final long serialVersionUID = 1L;

	private static final String[] KINDS = { "category", "abstract single phenotype", "restricted single phenotype",
			"abstract boolean phenotype", "restricted boolean phenotype", "abstract calculation phenotype",
			"restricted calculation phenotype" };

	public WrongPhenotypeTypeException(Category p, int existingType, COP cop) {
		super("Cannot add " + p.getName() + " as " + KINDS[p.getType()] + ": " + cop.getNs() + p.getName()
				+ " already names a phenotype of another kind: " + KINDS[existingType]);
	}
}
