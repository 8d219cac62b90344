/*
 * Node data for a phenotype category tree: a phenotype name plus an IRI and an integer node type
 * drawn from the seven NODE_TYPE constants.
 */
package org.fenmeren.phenoman.model.category_tree;

import org.fenmeren.phenoman.model.top_level.Phenotype;

public class PhenotypeAttributes extends Phenotype
{
	public static final int NODE_TYPE_PHENOTYPE_CATEGORY = 0;
	public static final int NODE_TYPE_ABSTRACT_SINGLE_PHENOTYPE = 1;
	public static final int NODE_TYPE_RESTRICTED_SINGLE_PHENOTYPE = 2;
	public static final int NODE_TYPE_ABSTRACT_BOOLEAN_PHENOTYPE = 3;
	public static final int NODE_TYPE_RESTRICTED_BOOLEAN_PHENOTYPE = 4;
	public static final int NODE_TYPE_ABSTRACT_CALCULATION_PHENOTYPE = 5;
	public static final int NODE_TYPE_RESTRICTED_CALCULATION_PHENOTYPE = 6;
	
	/**
	 * Stays 0, the category value, until setNodeType is called.
	 */
	private int nodeType;
	private String iri;
	
	public PhenotypeAttributes(String name, String iri)
	{
		// The name goes straight into the inherited field; the node type is set separately.
		this.name = name;
		this.iri = iri;
	}
	
	public void setNodeType(int nodeType) {
		this.nodeType = nodeType;
	}

	public int getNodeType() {
		return nodeType;
	}

	public String getIri() {
		return iri;
	}
	
	@Override
	public String toString()
	{
		// Appends the node type and IRI to the superclass description.
		return "PhenotypeAttributes:" + super.toString() + ", nodeType=" + this.nodeType + ", iri=" + this.iri;
	}
}
