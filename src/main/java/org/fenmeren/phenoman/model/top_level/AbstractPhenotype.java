/*
 * Phenotype with category names, which start as an empty array; the varargs setter stores the
 * passed array without copying.
 */
package org.fenmeren.phenoman.model.top_level;

public class AbstractPhenotype extends Phenotype{
	
	protected String[] phenotypeCategories = new String[0];

	protected AbstractPhenotype(String name) {
		super(name);
	}

	public String[] getPhenotypeCategories() {
		return phenotypeCategories;
	}

	public void setPhenotypeCategories(String... phenotypeCategories) {
		this.phenotypeCategories = phenotypeCategories;
	}
	
}
