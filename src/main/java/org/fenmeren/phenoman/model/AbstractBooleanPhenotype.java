/*
 * Abstract phenotype that carries only the name handed to its superclass constructor.
 */
package org.fenmeren.phenoman.model;

import org.fenmeren.phenoman.model.top_level.AbstractPhenotype;

public class AbstractBooleanPhenotype extends AbstractPhenotype
{
	public AbstractBooleanPhenotype(String name)
	{
		super(name);
	}
}
