/*
 * Contract for an optional score that can be read, set and tested.
 */
package org.fenmeren.phenoman.model.top_level;

public interface HasScore {

	public double getScore();
	public void setScore(double score);
	public boolean hasScore();

}
