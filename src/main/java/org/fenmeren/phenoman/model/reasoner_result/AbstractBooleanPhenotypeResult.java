package org.fenmeren.phenoman.model.reasoner_result;

import java.util.HashSet;
import java.util.Set;

import org.fenmeren.phenoman.model.category_tree.PhenotypeAttributes;

// Used only for named abstract boolean phenotype
public class AbstractBooleanPhenotypeResult extends ReasonerResult{
	
	private Set<RestrictedBooleanPhenotypeResult> restrictedBooleanPhenotypeResults = new HashSet<RestrictedBooleanPhenotypeResult>();
	
	public AbstractBooleanPhenotypeResult(PhenotypeAttributes phenotypeAttributes) {
		super(phenotypeAttributes);
	}
	
	// used only when there is one restricted boolean result and this result has a score
	public boolean hasScore() {
		// This is true only with exactly one restricted result that has a score. It guards
		// getScore.
		return restrictedBooleanPhenotypeResults.size() == 1 && restrictedBooleanPhenotypeResults.iterator().next().hasScore();
	}
	
	// used only when there is one restricted boolean result and this result has a score
	public Double getScore() {
		// Takes the first element without checking. An empty set throws NoSuchElementException,
		// and with several entries the HashSet order decides which one is used.
		return restrictedBooleanPhenotypeResults.iterator().next().getScore();
	}
	
	// allows an abstract boolean phenotype to have multiple restrictedBooleanPhenotypeResults
	public Set<RestrictedBooleanPhenotypeResult> getRestrictedBooleanPhenotypeResults() {
		return restrictedBooleanPhenotypeResults;
	}

	public void setRestrictedBooleanPhenotypeResults(
			Set<RestrictedBooleanPhenotypeResult> restrictedBooleanPhenotypeResults) {
		// Keeps the given set itself, not a copy. A null set makes hasScore and the add method
		// throw.
		this.restrictedBooleanPhenotypeResults = restrictedBooleanPhenotypeResults;
	}
	
	public void addRestrictedBooleanPhenotypeResults(RestrictedBooleanPhenotypeResult restrictedBooleanPhenotypeResult) {
		this.restrictedBooleanPhenotypeResults.add(restrictedBooleanPhenotypeResult);
	}

	@Override
	public String toString() {
		// getScore is called only behind hasScore, so an empty set still prints.
		if (hasScore()) {
			return "AbstractBooleanPhenotypeResult: " + phenotypeAttributes + ", restrictedBooleanPhenotypeResults="
					+ restrictedBooleanPhenotypeResults + ", score=" + getScore() + System.lineSeparator();
		} else {
			return "AbstractBooleanPhenotypeResult: " + phenotypeAttributes + ", restrictedBooleanPhenotypeResults="
					+ restrictedBooleanPhenotypeResults + System.lineSeparator();
		}
	}
	
}
