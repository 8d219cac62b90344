/*
 * Binds three classes and three annotation properties of a second ontology to public fields in the
 * same way as COP, but passes only a namespace to Onto.
 */
package org.fenmeren.phenoman.onto;

import de.norvonex.onto_api.Onto;

import org.semanticweb.owlapi.model.OWLAnnotationProperty;
import org.semanticweb.owlapi.model.OWLClass;

public class DUO extends Onto {

	// CONSTRUCTOR
	public DUO() {
		super("http://www.fenmeren.org/duo");
	}

	// entities

	public String CLSn_VOCABULARY = "Vocabulary";
	public OWLClass CLS_VOCABULARY;
	public String CLSn_NODE = "Node";
	public OWLClass CLS_NODE;
	public String CLSn_FILE = "File";
	public OWLClass CLS_FILE;

	public String APRn_FIELD = "field";
	public OWLAnnotationProperty APR_FIELD;
	public String APRn_TITLE = "title";
	public OWLAnnotationProperty APR_TITLE;
	public String APRn_ALIAS = "alias";
	public OWLAnnotationProperty APR_ALIAS;

	/**
	 * Resolves each name string into its field; any field added above stays null unless it is
	 * assigned here.
	 */
	@Override
	protected void loadEntities() {

		CLS_VOCABULARY = getClass(this.CLSn_VOCABULARY);
		CLS_NODE = getClass(this.CLSn_NODE);
		CLS_FILE = getClass(this.CLSn_FILE);

		APR_FIELD = getAnnotationProperty(this.APRn_FIELD);
		APR_TITLE = getAnnotationProperty(this.APRn_TITLE);
		APR_ALIAS = getAnnotationProperty(this.APRn_ALIAS);

	}

}
