/*
 * Abstract phenotype built from a name and an OWL 2 datatype, which the constructor records
 * through the inherited setDatatype.
 */
package org.fenmeren.phenoman.model;

import org.fenmeren.phenoman.model.top_level.AbstractPhenotype;
import org.semanticweb.owlapi.vocab.OWL2Datatype;

public class AbstractSinglePhenotype extends AbstractPhenotype
{
	public AbstractSinglePhenotype(String name, OWL2Datatype datatype)
	{
		super(name);
		this.setDatatype(datatype);
	}
}
