/*
 * Builds a manager for the PREDICT ontology file and discards it; nothing else runs.
 */
package org.fenmeren.phenoman;

import org.fenmeren.phenoman.exception.WrongPhenotypeTypeException;
import org.fenmeren.phenoman.man.PhenotypeOntologyManager;

public class PREDICT {
	public static void main(String[] args) throws WrongPhenotypeTypeException {
		new PhenotypeOntologyManager("ONTO/PREDICT.owl", false);
	}

}
