package org.fenmeren.phenoman.man;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.objecthunter.exp4j.Expression;
import net.objecthunter.exp4j.ExpressionBuilder;

/**
 * A formula over phenotype values, evaluated with exp4j. Its variables are the names in it that
 * are possible variables (the abstract phenotypes' names); other names, such as sqrt, are left to
 * exp4j.
 */
public class Formula {

	private static final Pattern NAME = Pattern.compile("[A-Za-z_][A-Za-z0-9_]*");

	private String formula;
	private Set<String> variables = new LinkedHashSet<String>();

	public Formula(String formula, Set<String> possibleVariables) {
		this.formula = formula;
		Matcher m = NAME.matcher(formula);
		while (m.find()) {
			if (possibleVariables.contains(m.group())) {
				variables.add(m.group());
			}
		}
	}

	public String getFormula() {
		return formula;
	}

	public Set<String> getVariables() {
		return variables;
	}

	/**
	 * Returns null while a variable has no value. "Weight/Height^2" with Weight=80 and Height=2
	 * gives 20.0.
	 */
	public Double calculate(Map<String, Double> varValues) {
		if (!varValues.keySet().containsAll(variables)) {
			return null;
		}
		Expression expression = new ExpressionBuilder(formula).variables(variables).build();
		for (String var : variables) {
			expression.setVariable(var, varValues.get(var));
		}
		return expression.evaluate();
	}

	@Override
	public String toString() {
		return formula;
	}
}
