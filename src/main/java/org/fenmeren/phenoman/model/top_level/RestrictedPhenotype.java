/*
 * Phenotype tied by name to its abstract phenotype, with a score whose flag starts unset; the
 * single-argument constructor leaves name null without cleaning.
 */
package org.fenmeren.phenoman.model.top_level;

public class RestrictedPhenotype extends Phenotype{
	
	protected String abstractPhenotypeName;
	protected double score;
	protected boolean hasScore = false;
	
	protected RestrictedPhenotype(String abstractPhenotypeName) {
		this.abstractPhenotypeName = abstractPhenotypeName;
	}
	
	protected RestrictedPhenotype(String name, String abstractPhenotypeName) {
		super(name);
		this.abstractPhenotypeName = abstractPhenotypeName;
	}
	
	public String getAbstractPhenotypeName() {
		return abstractPhenotypeName;
	}
	
}
