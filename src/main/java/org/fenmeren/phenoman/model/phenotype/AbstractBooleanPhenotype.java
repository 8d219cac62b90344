/*
 * Defines the Boolean kind of abstract phenotype. Each constructor hands its title and optional
 * category names to AbstractPhenotype, then marks itself Boolean through the base flag setter.
 */
package org.fenmeren.phenoman.model.phenotype;

import java.util.Arrays;

import org.fenmeren.phenoman.model.phenotype.top_level.AbstractPhenotype;
import org.fenmeren.phenoman.model.phenotype.top_level.Title;

public class AbstractBooleanPhenotype extends AbstractPhenotype {
	
	public AbstractBooleanPhenotype(Title title, String... phenotypeCategories) {
		super(title, phenotypeCategories);
		setIsAbstractBooleanPhenotype();
	}
	
	public AbstractBooleanPhenotype(String name, Title title, String... phenotypeCategories) {
		super(name, title, phenotypeCategories);
		setIsAbstractBooleanPhenotype();
	}

	/**
	 * Passes an empty category list.
	 */
	public AbstractBooleanPhenotype(String title) {
		this(new Title(title));
	}
	
	@Override
	public String toString() {
		// Categories are appended only when hasPhenotypeCategories holds, so a phenotype with
		// categories a and b ends in ", phenotypeCategories=[a, b]>".
		StringBuffer sb = new StringBuffer("<AbsBooPhe: ");
		sb.append(categoryString());
		if (hasPhenotypeCategories()) {
			sb.append(", phenotypeCategories=" + Arrays.toString(phenotypeCategories));
		}
		sb.append(">");
		return sb.toString();
	}

}
