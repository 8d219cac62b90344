package org.fenmeren.phenoman.model.phenotype.top_level;

import org.semanticweb.owlapi.vocab.OWL2Datatype;

/**
 * Implementers carry the datatype of their values.
 */
public interface HasDatatype {
    OWL2Datatype getDatatype();

    boolean hasDatatype();
}
