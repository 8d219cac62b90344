/*
 * Contract for a readable and settable double score, plus a query whether one exists.
 */
package org.fenmeren.phenoman.model.phenotype.top_level;

public interface HasScore {
    double getScore();

    void setScore(double score);

    boolean hasScore();
}
