/*
 * Collects the abstract and restricted phenotype categories of one reasoning result into
 * name-keyed maps sorted by kind, plus a map from names to numbers, and then evaluates calculation
 * phenotypes against those numbers. Callers register entries with the add methods, each of which
 * fills the per-kind maps, the combined maps and the abstract-to-restricted index together;
 * numeric values of single and calculation instances go straight into the variables. calculate
 * then adds boolean scores to the variables and hands the map to each abstract calculation
 * phenotype, so it must come after all additions. Single phenotype values are read from the
 * wrapped instance rather than from the maps.
 */
package org.fenmeren.phenoman.model.reasoner_result;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.fenmeren.phenoman.model.instance.ComplexPhenotypeInstance;
import org.fenmeren.phenoman.model.instance.SinglePhenotypeInstance;
import org.fenmeren.phenoman.model.phenotype.AbstractBooleanPhenotype;
import org.fenmeren.phenoman.model.phenotype.AbstractCalculationPhenotype;
import org.fenmeren.phenoman.model.phenotype.AbstractSinglePhenotype;
import org.fenmeren.phenoman.model.phenotype.RestrictedBooleanPhenotype;
import org.fenmeren.phenoman.model.phenotype.RestrictedCalculationPhenotype;
import org.fenmeren.phenoman.model.phenotype.RestrictedSinglePhenotype;
import org.fenmeren.phenoman.model.phenotype.top_level.Category;

public class ReasonerReport {

	/**
	 * All maps below are keyed by category name, so registering a second category with the same
	 * name replaces the first one.
	 */
	private Map<String, AbstractSinglePhenotype> abstractSinglePhenotypes = new HashMap<String, AbstractSinglePhenotype>();
	private Map<String, AbstractBooleanPhenotype> abstractBooleanPhenotypes = new HashMap<String, AbstractBooleanPhenotype>();
	private Map<String, AbstractCalculationPhenotype> abstractCalculationPhenotypes = new HashMap<String, AbstractCalculationPhenotype>();
	private Map<String, RestrictedSinglePhenotype> restrictedSinglePhenotypes = new HashMap<String, RestrictedSinglePhenotype>();
	private Map<String, RestrictedBooleanPhenotype> restrictedBooleanPhenotypes = new HashMap<String, RestrictedBooleanPhenotype>();
	private Map<String, RestrictedCalculationPhenotype> restrictedCalculationPhenotypes = new HashMap<String, RestrictedCalculationPhenotype>();
	/**
	 * Holds abstract and restricted categories together, so an abstract and a restricted category
	 * that share a name overwrite each other here.
	 */
	private Map<String, Category> phenotypes = new HashMap<String, Category>();
	private Map<String, Category> abstractPhenotypes = new HashMap<String, Category>();
	/**
	 * Index from an abstract phenotype name to the restricted categories registered under it;
	 * every add method creates the set empty the first time it sees a name, and later calls extend
	 * it.
	 */
	private Map<String, Set<Category>> abstractAndRestrictedPhenotypes = new HashMap<String, Set<Category>>();
	/**
	 * Maps variable names to numeric values and is fed to calculate; keys come from an instance's
	 * abstract phenotype name or, for scores, from the abstract boolean phenotype's name.
	 */
	private Map<String, Double> variables = new HashMap<String, Double>();

	/*
	 * The instance this reasoner report is based on; single phenotype values
	 * are read from it directly.
	 */
	private ComplexPhenotypeInstance cpi;
	private int rrNum; // just for toString

	public ReasonerReport(ComplexPhenotypeInstance cpi, int rrNum) {
		this.cpi = cpi;
		this.rrNum = rrNum;
	}

	/**
	 * Looks the value up in the wrapped instance by name, so it works whether or not
	 * addSinglePhenotype was called for that phenotype.
	 */
	public Object getSinglePhenotypeValue(String aspName) {
		return cpi.get(aspName).getObjectValue();
	}

	public void addSinglePhenotype(SinglePhenotypeInstance spi, Category ap, Set<Category> rps) {
		abstractSinglePhenotypes.put(ap.getName(), ap.asAbstractSinglePhenotype());
		abstractPhenotypes.put(ap.getName(), ap);
		phenotypes.put(ap.getName(), ap);
		// An existing set is kept, so repeated calls for the same abstract phenotype add to the
		// restricted phenotypes already registered instead of dropping them.
		if (!abstractAndRestrictedPhenotypes.containsKey(ap.getName()))
			abstractAndRestrictedPhenotypes.put(ap.getName(), new HashSet<Category>());

		for (Category rp : rps) {

			restrictedSinglePhenotypes.put(rp.getName(), rp.asRestrictedSinglePhenotype());
			phenotypes.put(rp.getName(), rp);
			abstractAndRestrictedPhenotypes.get(ap.getName()).add(rp);

		}

		// Only numeric instances become variables, and the key is the instance's own abstract
		// phenotype name, not ap's name.
		if (spi.hasNumericValue())
			variables.put(spi.getAbstractPhenotypeName(), spi.getNumericValue());

	}

	/**
	 * Registers exactly one restricted phenotype per call; two calls for the same abstract
	 * phenotype with different restricted ones leave two in its set, and addScoreVariables then
	 * skips its score.
	 */
	public void addBooleanPhenotype(Category ap, Category rp) {
		abstractBooleanPhenotypes.put(ap.getName(), ap.asAbstractBooleanPhenotype());
		abstractPhenotypes.put(ap.getName(), ap);
		phenotypes.put(ap.getName(), ap);
		if (!abstractAndRestrictedPhenotypes.containsKey(ap.getName()))
			abstractAndRestrictedPhenotypes.put(ap.getName(), new HashSet<Category>());

		restrictedBooleanPhenotypes.put(rp.getName(), rp.asRestrictedBooleanPhenotype());
		phenotypes.put(rp.getName(), rp);
		abstractAndRestrictedPhenotypes.get(ap.getName()).add(rp);
	}

	public void addCalculationPhenotype(SinglePhenotypeInstance spi, Category ap, Set<Category> rps) {
		abstractCalculationPhenotypes.put(ap.getName(), ap.asAbstractCalculationPhenotype());
		abstractPhenotypes.put(ap.getName(), ap);
		phenotypes.put(ap.getName(), ap);
		if (!abstractAndRestrictedPhenotypes.containsKey(ap.getName()))
			abstractAndRestrictedPhenotypes.put(ap.getName(), new HashSet<Category>());

		for (Category rp : rps) {
			restrictedCalculationPhenotypes.put(rp.getName(), rp.asRestrictedCalculationPhenotype());
			phenotypes.put(rp.getName(), rp);
			abstractAndRestrictedPhenotypes.get(ap.getName()).add(rp);
		}

		if (spi.hasNumericValue())
			variables.put(spi.getAbstractPhenotypeName(), spi.getNumericValue());
	}

	/**
	 * Registers a calculation phenotype with no restricted phenotypes and no variable, and
	 * calculate still evaluates it.
	 */
	public void addAbstractCalculationPhenotype(Category ap) {
		abstractCalculationPhenotypes.put(ap.getName(), ap.asAbstractCalculationPhenotype());
		abstractPhenotypes.put(ap.getName(), ap);
		phenotypes.put(ap.getName(), ap);
		if (!abstractAndRestrictedPhenotypes.containsKey(ap.getName()))
			abstractAndRestrictedPhenotypes.put(ap.getName(), new HashSet<Category>());
	}

	/**
	 * Example: abstract boolean X whose only restricted entry R has score 2.0 yields variable X =
	 * 2.0; with zero or two restricted entries, or no score, this method adds no variable for X.
	 */
	private void addScoreVariables() {

		for (String abpName : abstractBooleanPhenotypes.keySet()) {

			// Never null here, because addBooleanPhenotype creates the set for every name it puts
			// into abstractBooleanPhenotypes.
			Set<Category> rbps = abstractAndRestrictedPhenotypes.get(abpName);
			// only use the score if exactly one restricted phenotype is asserted
			if (rbps.size() == 1) {
				RestrictedBooleanPhenotype rbp = rbps.iterator().next().asRestrictedBooleanPhenotype();

				if (rbp.hasScore())
					variables.put(abpName, rbp.getScore());
			}
		}

	}

	/**
	 * Must run after all add calls, since scores are read from the maps and the variables are
	 * passed as they stand; calling it again re-adds the scores and re-runs every calculation.
	 */
	public void calculate() {

		// add score values from abstract boolean phenotypes with restrictions
		addScoreVariables();

		// calculate each abstract calculation phenotype with the help of the
		// variables
		for (AbstractCalculationPhenotype acp : this.abstractCalculationPhenotypes.values()) {
			// Every phenotype receives the same shared map, and the iteration follows HashMap
			// order, which is unspecified.
			acp.calculate(variables);
		}

	}

	/**
	 * Returns the live map rather than a copy, so changes made by callers affect later calculate
	 * calls.
	 */
	public Map<String, Double> getVariables() {
		return variables;
	}

	/**
	 * This and the getters below return views backed by the maps, so they reflect later additions.
	 */
	public Collection<AbstractSinglePhenotype> getAbstractSinglePhenotypes() {
		return abstractSinglePhenotypes.values();
	}

	public Collection<AbstractBooleanPhenotype> getAbstractBooleanPhenotypes() {
		return abstractBooleanPhenotypes.values();
	}

	public Collection<AbstractCalculationPhenotype> getAbstractCalculationPhenotypes() {
		return abstractCalculationPhenotypes.values();
	}

	public Set<String> getAbstractCalculationPhenotypesNames() {
		return this.abstractCalculationPhenotypes.keySet();
	}

	public Collection<RestrictedSinglePhenotype> getRestrictedSinglePhenotypes() {
		return restrictedSinglePhenotypes.values();
	}

	public Collection<RestrictedBooleanPhenotype> getRestrictedBooleanPhenotypes() {
		return restrictedBooleanPhenotypes.values();
	}

	public Collection<RestrictedCalculationPhenotype> getRestrictedCalculationPhenotypes() {
		return restrictedCalculationPhenotypes.values();
	}

	public Collection<Category> getPhenotypes() {
		return phenotypes.values();
	}

	public AbstractCalculationPhenotype getAbstractCalculationPhenotype(String acpName) {
		return abstractCalculationPhenotypes.get(acpName);
	}

	/**
	 * Returns null for a name that no add method has registered.
	 */
	public Set<Category> getRestrictedOfAbstractPhenotype(String apName) {
		return abstractAndRestrictedPhenotypes.get(apName);
	}

	public Collection<Category> getAbstractPhenotypes() {
		return abstractPhenotypes.values();
	}

	@Override
	public String toString() {

		// Writes a header with the report number, then one section per kind (single, boolean,
		// calculation), each preceded by a blank line. Within a section, each abstract phenotype
		// is followed by its restricted phenotypes indented four spaces. The variable map comes
		// last.
		StringBuffer sb = new StringBuffer(
				System.lineSeparator() + "Reasoner Report " + rrNum + System.lineSeparator());
		sb.append("---------------------" + System.lineSeparator());

		sb.append(System.lineSeparator());
		for (AbstractSinglePhenotype asp : abstractSinglePhenotypes.values()) {
			sb.append(asp + System.lineSeparator());
			for (Category rp : getRestrictedOfAbstractPhenotype(asp.getName()))
				sb.append("    " + rp + System.lineSeparator());
		}

		sb.append(System.lineSeparator());
		for (AbstractBooleanPhenotype abp : abstractBooleanPhenotypes.values()) {
			sb.append(abp + System.lineSeparator());
			for (Category rp : getRestrictedOfAbstractPhenotype(abp.getName()))
				sb.append("    " + rp + System.lineSeparator());
		}

		sb.append(System.lineSeparator());
		for (AbstractCalculationPhenotype acp : abstractCalculationPhenotypes.values()) {
			sb.append(acp + System.lineSeparator());
			for (Category rp : getRestrictedOfAbstractPhenotype(acp.getName()))
				sb.append("    " + rp + System.lineSeparator());
		}

		sb.append(System.lineSeparator());
		sb.append("variables:" + variables + System.lineSeparator());

		return sb.toString();

	}
}
