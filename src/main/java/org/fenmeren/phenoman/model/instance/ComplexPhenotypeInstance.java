package org.fenmeren.phenoman.model.instance;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The values of one instance (e.g. one patient), one per abstract phenotype, in the order they
 * were added. A second value for the same abstract phenotype replaces the first.
 */
public class ComplexPhenotypeInstance {

	private Map<String, SinglePhenotypeInstance> singlePhenotypeInstances = new LinkedHashMap<String, SinglePhenotypeInstance>();

	public void addSinglePhenotypeInstance(SinglePhenotypeInstance spi) {
		singlePhenotypeInstances.put(spi.getAbstractPhenotypeName(), spi);
	}

	/**
	 * Null for an abstract phenotype without a value.
	 */
	public SinglePhenotypeInstance get(String abstractPhenotypeName) {
		return singlePhenotypeInstances.get(abstractPhenotypeName);
	}

	public Collection<SinglePhenotypeInstance> getSinglePhenotypeInstances() {
		return new ArrayList<SinglePhenotypeInstance>(singlePhenotypeInstances.values());
	}
}
