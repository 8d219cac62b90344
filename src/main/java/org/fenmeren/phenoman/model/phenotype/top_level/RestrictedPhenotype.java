/*
 * Adds to Category only the name of the abstract phenotype being restricted, stored as given and
 * possibly null. hasAbstractPhenotypeName reports whether one was set. The constructors differ
 * only in how name and title reach the superclass.
 */
package org.fenmeren.phenoman.model.phenotype.top_level;

/**
 * A phenotype that restricts an abstract phenotype, which it names.
 */
public abstract class RestrictedPhenotype extends Category {

	protected String abstractPhenotypeName;

	protected RestrictedPhenotype(Title title, String abstractPhenotypeName) {
		super(title);
		this.abstractPhenotypeName = abstractPhenotypeName;
	}

	protected RestrictedPhenotype(String name, Title title, String abstractPhenotypeName) {
		super(name, title);
		this.abstractPhenotypeName = abstractPhenotypeName;
	}

	/**
	 * The name is also the title.
	 */
	protected RestrictedPhenotype(String name, String abstractPhenotypeName) {
		this(name, new Title(name), abstractPhenotypeName);
	}

	public String getAbstractPhenotypeName() {
		return abstractPhenotypeName;
	}

	public boolean hasAbstractPhenotypeName() {
		return abstractPhenotypeName != null;
	}
}
