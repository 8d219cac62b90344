package org.fenmeren.phenoman.model.phenotype.top_level;

/**
 * Implementers may carry a unit of measure; check hasUnit before calling getUnit.
 */
public interface HasUnit {
    String getUnit();

    void setUnit(String unit);

    boolean hasUnit();
}
