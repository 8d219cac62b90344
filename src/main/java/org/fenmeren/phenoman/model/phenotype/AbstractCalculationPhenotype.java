/*
 * Pairs an abstract phenotype with a Formula and keeps the last result that calculate produced on
 * the object. After a report's calculate, PhenotypeReasoner reads hasResult and getResult to
 * decide whether to add a new value for the next round.
 */
package org.fenmeren.phenoman.model.phenotype;

import java.util.Arrays;
import java.util.Map;
import java.util.Set;

import org.fenmeren.phenoman.man.Formula;
import org.fenmeren.phenoman.model.phenotype.top_level.AbstractPhenotype;
import org.fenmeren.phenoman.model.phenotype.top_level.HasUnit;
import org.fenmeren.phenoman.model.phenotype.top_level.Title;

/**
 * A phenotype whose value is calculated by a formula from other phenotypes' values.
 */
public class AbstractCalculationPhenotype extends AbstractPhenotype implements HasUnit {

	private Formula formula;
	private String unit;
	/**
	 * Null until calculate yields a number; each call overwrites it.
	 */
	private Double result;

	public AbstractCalculationPhenotype(Title title, Formula formula, String... phenotypeCategories) {
		super(title, phenotypeCategories);
		this.formula = formula;
		// Sets the type code, so PhenotypeReasoner reports this phenotype's values as calculation
		// values rather than single ones.
		setIsAbstractCalculationPhenotype();
	}

	public AbstractCalculationPhenotype(String name, Title title, Formula formula, String... phenotypeCategories) {
		super(name, title, phenotypeCategories);
		this.formula = formula;
		setIsAbstractCalculationPhenotype();
	}

	public Formula getFormula() {
		return formula;
	}

	public Set<String> getVariables() {
		return formula.getVariables();
	}

	/**
	 * Keeps and returns the result; null, with no result kept, while a variable has no value.
	 */
	public Double calculate(Map<String, Double> varValues) {
		// Whatever Formula.calculate returns replaces the previous result, so a call that yields
		// null also discards an earlier result.
		result = formula.calculate(varValues);
		return result;
	}

	public Double getResult() {
		return result;
	}

	public boolean hasResult() {
		return result != null;
	}

	@Override
	public String getUnit() {
		return unit;
	}

	@Override
	public void setUnit(String unit) {
		this.unit = unit;
	}

	@Override
	public boolean hasUnit() {
		return unit != null;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer("<AbsCalPhe: ");
		sb.append(categoryString());
		if (hasPhenotypeCategories()) {
			sb.append(", phenotypeCategories=" + Arrays.toString(phenotypeCategories));
		}
		sb.append(", formula=" + formula);
		if (hasUnit()) {
			sb.append(", unit=" + unit);
		}
		// The result is printed only after a calculation, so the same object prints differently
		// before and after calculate.
		if (hasResult()) {
			sb.append(", result=" + result);
		}
		sb.append(">");
		return sb.toString();
	}
}
