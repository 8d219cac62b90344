package org.fenmeren.phenoman.model.phenotype.top_level;

import java.util.Comparator;

/**
 * Orders categories and phenotypes by name.
 */
public class CategoryComparator implements Comparator<Category> {

	@Override
	public int compare(Category c1, Category c2) {
		return c1.getName().compareTo(c2.getName());
	}
}
