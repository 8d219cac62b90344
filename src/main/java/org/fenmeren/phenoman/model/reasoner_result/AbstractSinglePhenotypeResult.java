package org.fenmeren.phenoman.model.reasoner_result;

import java.util.HashSet;
import java.util.Set;

import org.fenmeren.phenoman.model.category_tree.PhenotypeAttributes;
import org.fenmeren.phenoman.model.instance.SinglePhenotypeValue;

// Use for abstract string, numeric and date/time phenotypes
public class AbstractSinglePhenotypeResult extends ReasonerResult{

	/*
	 * Abstract string, numeric and date/time phenotypes always have a single value. There
	 * is no ambiguity of value. When restricted, the phenotype may be specialised, but
	 * the value remains the same.
	 */
	private SinglePhenotypeValue value;
	
	/*
	 * Allow restricted single phenotypes to be recorded. However, as explained above, there
	 * is no ambiguity of value for restricted single phenotypes.
	 */
	private Set<RestrictedSinglePhenotypeResult> restrictedSinglePhenotypeResults = new HashSet<RestrictedSinglePhenotypeResult>();
	
	/**
	 * The value must not be null, because the numeric getters dereference it.
	 */
	public AbstractSinglePhenotypeResult(PhenotypeAttributes phenotypeAttributes, SinglePhenotypeValue value) {
		super(phenotypeAttributes);
		this.value = value;
	}

	public SinglePhenotypeValue getValue() {
		return value;
	}
	
	/**
	 * Returns null for string values; check hasNumericValue first.
	 */
	public Double getNumericValue() {
		return value.getNumericValue();
	}
	
	public boolean hasNumericValue() {
		return value.hasNumericValue();
	}

	public Set<RestrictedSinglePhenotypeResult> getRestrictedSinglePhenotypeResults() {
		return restrictedSinglePhenotypeResults;
	}

	public void setRestrictedSinglePhenotypeResults(Set<RestrictedSinglePhenotypeResult> restrictedSinglePhenotypeResults) {
		// Keeps the caller's set itself, so later changes on either side are shared. A null set
		// makes the add method throw.
		this.restrictedSinglePhenotypeResults = restrictedSinglePhenotypeResults;
	}
	
	/**
	 * The set is a HashSet, so an entry equal to one already present is not added again.
	 */
	public void addRestrictedSinglePhenotypeResults(RestrictedSinglePhenotypeResult restrictedSinglePhenotypeResult) {
		this.restrictedSinglePhenotypeResults.add(restrictedSinglePhenotypeResult);
	}

	@Override
	public String toString() {
		return "AbstractSinglePhenotypeResult: " + phenotypeAttributes + ", value=" + value
				+ ", restrictedSinglePhenotypeResults=" + restrictedSinglePhenotypeResults + System.lineSeparator();
	}
	
}
