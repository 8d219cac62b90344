/*
 * Holds a formula and the names of the variables it uses for a calculated phenotype, evaluates it
 * with exp4j against supplied values, and keeps the last result so toString can show it.
 */
package org.fenmeren.phenoman.model.reasoner_result;

import java.util.Map;
import java.util.Set;

import net.objecthunter.exp4j.Expression;
import net.objecthunter.exp4j.ExpressionBuilder;

import org.fenmeren.phenoman.model.category_tree.PhenotypeAttributes;

public class AbstractCalculationPhenotypeResult extends ReasonerResult{

	private String formula;
	private Set<String> variables; // contains variable names (representing abstract numeric phenotypes) used in the formula
	private Double result;
	
	public AbstractCalculationPhenotypeResult(PhenotypeAttributes phenotypeAttributes) {
		super(phenotypeAttributes);
	}

	public String getFormula() {
		return formula;
	}

	public void setFormula(String formula) {
		this.formula = formula;
	}

	public Set<String> getVariables() {
		return variables;
	}

	public void setVariables(Set<String> variables) {
		this.variables = variables;
	}

	/**
	 * Returns null without evaluating unless both formula and variables are set; the expression is
	 * rebuilt on every call, e.g. formula "a / b" with a=6.0 and b=3.0 gives 2.0, also stored in
	 * result.
	 */
	public Double calculate(Map<String, Double> varValues) {
		if (formula != null && variables != null) {
			Expression expression = new ExpressionBuilder(formula).variables(variables).build();
			for (String var : variables) {
				// A variable missing from varValues yields null, which fails when unboxed to the
				// double that setVariable takes.
				expression.setVariable(var, varValues.get(var));
			}
			result = expression.evaluate();
			return result;
		}
		return null;
	}

	@Override
	public String toString() {
		return "AbstractCalculationPhenotypeResult: " + phenotypeAttributes + ", formula=" + formula + ", variables=" + variables + ", result=" + result;
	}
	 
}
