/*
 * Contract for types exposing a phenotype range, plus a query whether one is present.
 */
package org.fenmeren.phenoman.model.phenotype.top_level;

public interface HasPhenotypeRange {
    PhenotypeRange getPhenotypeRange();

    boolean hasPhenotypeRange();
}
