/*
 * Creates phenotype model objects, with overloads for categories and for abstract and restricted
 * single, Boolean and calculation phenotypes. Abstract phenotypes are built straight from their
 * arguments. A Boolean restriction wraps its expression in a ManchesterSyntaxExpression bound to
 * the shared COP, and a calculation builds its Formula against the finder's variables. Restricted
 * single and calculation phenotypes first look up their abstract parent by name through the
 * reader. getGeneratedTitle then turns the parent's English alias, the range description and any
 * unit into a readable title.
 */
package org.fenmeren.phenoman.model.phenotype;

import org.fenmeren.phenoman.man.Formula;
import org.fenmeren.phenoman.man.ManchesterSyntaxExpression;
import org.fenmeren.phenoman.man.PhenotypeFinder;
import org.fenmeren.phenoman.man.PhenotypeReader;
import org.fenmeren.phenoman.model.phenotype.top_level.AbstractPhenotype;
import org.fenmeren.phenoman.model.phenotype.top_level.Category;
import org.fenmeren.phenoman.model.phenotype.top_level.HasUnit;
import org.fenmeren.phenoman.model.phenotype.top_level.PhenotypeRange;
import org.fenmeren.phenoman.model.phenotype.top_level.Title;
import org.fenmeren.phenoman.onto.COP;
import org.semanticweb.owlapi.vocab.OWL2Datatype;

public class PhenotypeFactory {

	/**
	 * These collaborators are set once in the constructor: cop feeds expressions, finder supplies
	 * formula variables and reader resolves abstract phenotypes by name.
	 */
	private COP cop;
	private PhenotypeFinder finder;
	private PhenotypeReader reader;

	public PhenotypeFactory(COP cop, PhenotypeFinder finder, PhenotypeReader reader) {
		this.cop = cop;
		this.finder = finder;
		this.reader = reader;
	}

	public Category createCategory(String title) {
		return new Category(new Title(title));
	}

	public Category createCategory(Title title) {
		return new Category(title);
	}

	public AbstractSinglePhenotype createAbstractSinglePhenotype(String title, OWL2Datatype datatype,
			String... phenotypeCategories) {
		return new AbstractSinglePhenotype(new Title(title), datatype, phenotypeCategories);
	}

	public AbstractSinglePhenotype createAbstractSinglePhenotype(Title title, OWL2Datatype datatype,
			String... phenotypeCategories) {
		return new AbstractSinglePhenotype(title, datatype, phenotypeCategories);
	}

	public AbstractSinglePhenotype createAbstractSinglePhenotype(String name, Title title, OWL2Datatype datatype,
			String... phenotypeCategories) {
		return new AbstractSinglePhenotype(name, title, datatype, phenotypeCategories);
	}

	/**
	 * The given title is kept as the title, and the generated text is passed separately. The named
	 * abstract phenotype must therefore resolve through the reader, because getGeneratedTitle
	 * reads its alias and unit.
	 */
	public RestrictedSinglePhenotype createRestrictedSinglePhenotype(String title, String abstractPhenotypeName,
			PhenotypeRange phenotypeRange) {
		return new RestrictedSinglePhenotype(new Title(title), abstractPhenotypeName, phenotypeRange,
				getGeneratedTitle(reader.getAbstractSinglePhenotype(abstractPhenotypeName), phenotypeRange)
						.getTitleText());
	}

	public RestrictedSinglePhenotype createRestrictedSinglePhenotype(Title title, String abstractPhenotypeName,
			PhenotypeRange phenotypeRange) {
		return new RestrictedSinglePhenotype(title, abstractPhenotypeName, phenotypeRange,
				getGeneratedTitle(reader.getAbstractSinglePhenotype(abstractPhenotypeName), phenotypeRange)
						.getTitleText());
	}

	/**
	 * Derives both the name and the title. For the abstract name weight and a range whose name
	 * suffix is high, the name becomes weight_high. The generated Title also supplies its own text
	 * as the generated-title argument.
	 */
	public RestrictedSinglePhenotype createRestrictedSinglePhenotype(String abstractPhenotypeName,
			PhenotypeRange phenotypeRange) {
		AbstractSinglePhenotype abstractPhenotype = reader.getAbstractSinglePhenotype(abstractPhenotypeName);
		String name = abstractPhenotypeName + "_" + phenotypeRange.getGeneratedNameSuffix();
		Title title = getGeneratedTitle(abstractPhenotype, phenotypeRange);
		return new RestrictedSinglePhenotype(name, title, abstractPhenotypeName,
				phenotypeRange, title.getTitleText());
	}

	/**
	 * The lookup runs even when a title is supplied, and only a null title is replaced by the
	 * generated one. When a title is given, its own text, not a generated one, is passed as the
	 * generated-title argument.
	 */
	public RestrictedSinglePhenotype createRestrictedSinglePhenotype(String name, Title title,
			String abstractPhenotypeName, PhenotypeRange phenotypeRange) {
		AbstractSinglePhenotype abstractPhenotype = reader.getAbstractSinglePhenotype(abstractPhenotypeName);
		if (title == null) {
			title = getGeneratedTitle(abstractPhenotype, phenotypeRange);
		}
		return new RestrictedSinglePhenotype(name, title, abstractPhenotypeName,
				phenotypeRange, title.getTitleText());
	}

	/**
	 * Starts from the generated title and sets the given alias on it before reading the title
	 * text. Any effect setAlias has on that text therefore carries into the last constructor
	 * argument.
	 */
	public RestrictedSinglePhenotype createRestrictedSinglePhenotype(String name, String alias,
			String abstractPhenotypeName, PhenotypeRange phenotypeRange) {
		AbstractSinglePhenotype abstractPhenotype = reader.getAbstractSinglePhenotype(abstractPhenotypeName);
		Title title = getGeneratedTitle(abstractPhenotype, phenotypeRange);
		title.setAlias(alias);
		return new RestrictedSinglePhenotype(name, title, abstractPhenotypeName,
				phenotypeRange, title.getTitleText());
	}

	public AbstractBooleanPhenotype createAbstractBooleanPhenotype(String title, String... phenotypeCategories) {
		return new AbstractBooleanPhenotype(new Title(title), phenotypeCategories);
	}

	public AbstractBooleanPhenotype createAbstractBooleanPhenotype(Title title, String... phenotypeCategories) {
		return new AbstractBooleanPhenotype(title, phenotypeCategories);
	}

	public AbstractBooleanPhenotype createAbstractBooleanPhenotype(String name, Title title,
			String... phenotypeCategories) {
		return new AbstractBooleanPhenotype(name, title, phenotypeCategories);
	}

	/**
	 * No lookup of the abstract phenotype happens for Boolean restrictions, and the name is stored
	 * as given. The raw expression is only wrapped with the shared cop, so any parsing belongs to
	 * ManchesterSyntaxExpression.
	 */
	public RestrictedBooleanPhenotype createRestrictedBooleanPhenotype(String title, String abstractPhenotypeName,
			String booleanExpression) {
		return new RestrictedBooleanPhenotype(new Title(title), abstractPhenotypeName,
				new ManchesterSyntaxExpression(cop, booleanExpression));
	}

	public RestrictedBooleanPhenotype createRestrictedBooleanPhenotype(Title title, String abstractPhenotypeName,
			String booleanExpression) {
		return new RestrictedBooleanPhenotype(title, abstractPhenotypeName,
				new ManchesterSyntaxExpression(cop, booleanExpression));
	}

	public RestrictedBooleanPhenotype createRestrictedBooleanPhenotype(String name, Title title,
			String abstractPhenotypeName, String booleanExpression) {
		return new RestrictedBooleanPhenotype(name, title, abstractPhenotypeName,
				new ManchesterSyntaxExpression(cop, booleanExpression));
	}

	/**
	 * getPossibleVariables is called on every creation, so the formula sees the variables the
	 * finder knows at that moment, not those at factory construction.
	 */
	public AbstractCalculationPhenotype createAbstractCalculationPhenotype(String title, String formula,
			String... phenotypeCategories) {
		return new AbstractCalculationPhenotype(new Title(title),
				new Formula(formula, finder.getPossibleVariables()), phenotypeCategories);
	}

	public AbstractCalculationPhenotype createAbstractCalculationPhenotype(Title title, String formula,
			String... phenotypeCategories) {
		return new AbstractCalculationPhenotype(title, new Formula(formula, finder.getPossibleVariables()),
				phenotypeCategories);
	}

	public AbstractCalculationPhenotype createAbstractCalculationPhenotype(String name, Title title, String formula,
			String... phenotypeCategories) {
		return new AbstractCalculationPhenotype(name, title, new Formula(formula, finder.getPossibleVariables()),
				phenotypeCategories);
	}

	/**
	 * Mirrors the single-phenotype overloads, but resolves the parent with
	 * getAbstractCalculationPhenotype.
	 */
	public RestrictedCalculationPhenotype createRestrictedCalculationPhenotype(String title,
			String abstractPhenotypeName, PhenotypeRange phenotypeRange) {
		return new RestrictedCalculationPhenotype(new Title(title), abstractPhenotypeName, phenotypeRange,
				getGeneratedTitle(reader.getAbstractCalculationPhenotype(abstractPhenotypeName), phenotypeRange)
						.getTitleText());
	}

	public RestrictedCalculationPhenotype createRestrictedCalculationPhenotype(Title title,
			String abstractPhenotypeName, PhenotypeRange phenotypeRange) {
		return new RestrictedCalculationPhenotype(title, abstractPhenotypeName, phenotypeRange,
				getGeneratedTitle(reader.getAbstractCalculationPhenotype(abstractPhenotypeName), phenotypeRange)
						.getTitleText());
	}

	/**
	 * Uses the same naming rule as for single phenotypes: the abstract name, an underscore, then
	 * the range's generated suffix.
	 */
	public RestrictedCalculationPhenotype createRestrictedCalculationPhenotype(String abstractPhenotypeName,
			PhenotypeRange phenotypeRange) {
		AbstractCalculationPhenotype abstractPhenotype = reader.getAbstractCalculationPhenotype(abstractPhenotypeName);
		String name = abstractPhenotypeName + "_" + phenotypeRange.getGeneratedNameSuffix();
		Title title = getGeneratedTitle(abstractPhenotype, phenotypeRange);
		return new RestrictedCalculationPhenotype(name, title, abstractPhenotypeName,
				phenotypeRange, title.getTitleText());
	}

	/**
	 * As with single phenotypes, a supplied title's own text becomes the generated-title argument.
	 */
	public RestrictedCalculationPhenotype createRestrictedCalculationPhenotype(String name, Title title,
			String abstractPhenotypeName, PhenotypeRange phenotypeRange) {
		AbstractCalculationPhenotype abstractPhenotype = reader.getAbstractCalculationPhenotype(abstractPhenotypeName);
		if (title == null) {
			title = getGeneratedTitle(abstractPhenotype, phenotypeRange);
		}
		return new RestrictedCalculationPhenotype(name, title, abstractPhenotypeName,
				phenotypeRange, title.getTitleText());
	}

	public RestrictedCalculationPhenotype createRestrictedCalculationPhenotype(String name, String alias,
			String abstractPhenotypeName, PhenotypeRange phenotypeRange) {
		AbstractCalculationPhenotype abstractPhenotype = reader.getAbstractCalculationPhenotype(abstractPhenotypeName);
		Title title = getGeneratedTitle(abstractPhenotype, phenotypeRange);
		title.setAlias(alias);
		return new RestrictedCalculationPhenotype(name, title, abstractPhenotypeName,
				phenotypeRange, title.getTitleText());
	}

	/**
	 * Joins the English alias and the range description with a space. When the parent is single or
	 * calculation and has a unit, it appends a space and the unit. For alias Weight, description >
	 * 80 and unit kg this gives Weight > 80 kg.
	 */
	private Title getGeneratedTitle(AbstractPhenotype ap, PhenotypeRange pr) {
		String title = ap.getAlias("en") + " " + pr.getDescription();
		HasUnit hu = null;
		// Only these two kinds are treated as HasUnit. For any other kind hu stays null and the
		// unit step is skipped.
		if (ap.isAbstractSinglePhenotype()) {
			hu = ap.asAbstractSinglePhenotype();
		} else if (ap.isAbstractCalculationPhenotype()) {
			hu = ap.asAbstractCalculationPhenotype();
		}
		if (hu != null && hu.hasUnit()) {
			title += " " + hu.getUnit();
		}
		return new Title(title);
	}

}
