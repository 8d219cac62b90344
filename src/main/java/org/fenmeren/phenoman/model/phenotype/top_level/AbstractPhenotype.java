package org.fenmeren.phenoman.model.phenotype.top_level;

/**
 * A phenotype that names a quantity or a decision, filed under categories by their names.
 */
public abstract class AbstractPhenotype extends Category {

	protected String[] phenotypeCategories;

	protected AbstractPhenotype(Title title, String... phenotypeCategories) {
		super(title);
		this.phenotypeCategories = phenotypeCategories;
	}

	protected AbstractPhenotype(String name, Title title, String... phenotypeCategories) {
		super(name, title);
		this.phenotypeCategories = phenotypeCategories;
	}

	public String[] getPhenotypeCategories() {
		return phenotypeCategories;
	}

	public boolean hasPhenotypeCategories() {
		return phenotypeCategories.length > 0;
	}
}
