package org.fenmeren.phenoman.man;

import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;

import org.fenmeren.phenoman.model.phenotype.top_level.Category;
import org.fenmeren.phenoman.onto.COP;
import org.semanticweb.owlapi.model.AxiomType;
import org.semanticweb.owlapi.model.IRI;
import org.semanticweb.owlapi.model.OWLAnnotationAssertionAxiom;
import org.semanticweb.owlapi.model.OWLClass;

/**
 * Tells the kind of a name and finds names by kind, from the asserted axioms of COP's ontology.
 * A phenotype's kind is the core class it is a direct subclass of; a category is any class below
 * Phenotype_Category.
 */
public class PhenotypeFinder {

	private COP cop;

	public PhenotypeFinder(COP cop) {
		this.cop = cop;
	}

	/**
	 * One of Category's type codes, or -1 for a name that is neither a phenotype nor a category.
	 */
	public int getPhenotypeType(String name) {
		OWLClass cls = cop.getClass(name);
		if (!cop.getOntology().containsClassInSignature(cls.getIRI())) {
			return -1;
		}
		Set<String> superNames = cop.getNamedSuperClassesNames(cls);
		if (superNames.contains(cop.CLSn_ABSTRACT_SINGLE_PHENOTYPE))
			return Category.TYPE_ABSTRACT_SINGLE_PHENOTYPE;
		if (superNames.contains(cop.CLSn_RESTRICTED_SINGLE_PHENOTYPE))
			return Category.TYPE_RESTRICTED_SINGLE_PHENOTYPE;
		if (superNames.contains(cop.CLSn_ABSTRACT_BOOLEAN_PHENOTYPE))
			return Category.TYPE_ABSTRACT_BOOLEAN_PHENOTYPE;
		if (superNames.contains(cop.CLSn_RESTRICTED_BOOLEAN_PHENOTYPE))
			return Category.TYPE_RESTRICTED_BOOLEAN_PHENOTYPE;
		if (superNames.contains(cop.CLSn_ABSTRACT_CALCULATION_PHENOTYPE))
			return Category.TYPE_ABSTRACT_CALCULATION_PHENOTYPE;
		if (superNames.contains(cop.CLSn_RESTRICTED_CALCULATION_PHENOTYPE))
			return Category.TYPE_RESTRICTED_CALCULATION_PHENOTYPE;
		if (isCategory(name))
			return Category.TYPE_CATEGORY;
		return -1;
	}

	/**
	 * True for the classes below Phenotype_Category, not for Phenotype_Category itself.
	 */
	public boolean isCategory(String name) {
		Set<String> visited = new HashSet<String>();
		Set<String> next = cop.getNamedSuperClassesNames(cop.getClass(name));
		while (!next.isEmpty()) {
			if (next.contains(cop.CLSn_PHENOTYPE_CATEGORY))
				return true;
			visited.addAll(next);
			Set<String> supers = new HashSet<String>();
			for (String n : next)
				supers.addAll(cop.getNamedSuperClassesNames(cop.getClass(n)));
			supers.removeAll(visited);
			next = supers;
		}
		return false;
	}

	public boolean isAbstractSinglePhenotypeName(String name) {
		return getPhenotypeType(name) == Category.TYPE_ABSTRACT_SINGLE_PHENOTYPE;
	}

	public boolean isRestrictedSinglePhenotypeName(String name) {
		return getPhenotypeType(name) == Category.TYPE_RESTRICTED_SINGLE_PHENOTYPE;
	}

	public boolean isAbstractBooleanPhenotypeName(String name) {
		return getPhenotypeType(name) == Category.TYPE_ABSTRACT_BOOLEAN_PHENOTYPE;
	}

	public boolean isRestrictedBooleanPhenotypeName(String name) {
		return getPhenotypeType(name) == Category.TYPE_RESTRICTED_BOOLEAN_PHENOTYPE;
	}

	public boolean isAbstractCalculationPhenotypeName(String name) {
		return getPhenotypeType(name) == Category.TYPE_ABSTRACT_CALCULATION_PHENOTYPE;
	}

	public boolean isRestrictedCalculationPhenotypeName(String name) {
		return getPhenotypeType(name) == Category.TYPE_RESTRICTED_CALCULATION_PHENOTYPE;
	}

	private Set<String> getNamesOfSubClasses(OWLClass cls) {
		return cop.getNamedSubClasses(cls).stream().map(c -> c.getIRI().getShortForm()).collect(Collectors.toSet());
	}

	public Set<String> getAbstractSinglePhenotypeNames() {
		return getNamesOfSubClasses(cop.CLS_ABSTRACT_SINGLE_PHENOTYPE);
	}

	public Set<String> getRestrictedSinglePhenotypeNames() {
		return getNamesOfSubClasses(cop.CLS_RESTRICTED_SINGLE_PHENOTYPE);
	}

	public Set<String> getAbstractBooleanPhenotypeNames() {
		return getNamesOfSubClasses(cop.CLS_ABSTRACT_BOOLEAN_PHENOTYPE);
	}

	public Set<String> getRestrictedBooleanPhenotypeNames() {
		return getNamesOfSubClasses(cop.CLS_RESTRICTED_BOOLEAN_PHENOTYPE);
	}

	public Set<String> getAbstractCalculationPhenotypeNames() {
		return getNamesOfSubClasses(cop.CLS_ABSTRACT_CALCULATION_PHENOTYPE);
	}

	public Set<String> getRestrictedCalculationPhenotypeNames() {
		return getNamesOfSubClasses(cop.CLS_RESTRICTED_CALCULATION_PHENOTYPE);
	}

	/**
	 * The restricted phenotypes (of any kind) directly below the abstract phenotype.
	 */
	public Set<String> getRestrictedPhenotypeNames(String abstractPhenotypeName) {
		Set<String> names = getNamesOfSubClasses(cop.getClass(abstractPhenotypeName));
		names.removeIf(n -> !isRestrictedPhenotypeName(n));
		return names;
	}

	/**
	 * True for a restricted phenotype of any kind.
	 */
	public boolean isRestrictedPhenotypeName(String name) {
		int type = getPhenotypeType(name);
		return type == Category.TYPE_RESTRICTED_SINGLE_PHENOTYPE || type == Category.TYPE_RESTRICTED_BOOLEAN_PHENOTYPE
				|| type == Category.TYPE_RESTRICTED_CALCULATION_PHENOTYPE;
	}

	/**
	 * The abstract phenotype a restricted phenotype is directly below, or null.
	 */
	public String getAbstractPhenotypeName(String restrictedPhenotypeName) {
		for (String n : cop.getNamedSuperClassesNames(cop.getClass(restrictedPhenotypeName))) {
			int type = getPhenotypeType(n);
			if (type == Category.TYPE_ABSTRACT_SINGLE_PHENOTYPE || type == Category.TYPE_ABSTRACT_BOOLEAN_PHENOTYPE
					|| type == Category.TYPE_ABSTRACT_CALCULATION_PHENOTYPE)
				return n;
		}
		return null;
	}

	/**
	 * The phenotypes a category names with field_phenotype.
	 */
	public Set<String> getPhenotypeNamesOfCategory(String categoryName) {
		return cop.getOntology().annotationAssertionAxioms(cop.getClass(categoryName).getIRI())
				.filter(a -> a.getProperty().equals(cop.APR_PHENOTYPE) && a.getValue().isIRI())
				.map(a -> a.getValue().asIRI().get().getShortForm()).collect(Collectors.toSet());
	}

	/**
	 * The field_phenotype annotations by which categories name the phenotype.
	 */
	public Set<OWLAnnotationAssertionAxiom> getCategoryLinks(String phenotypeName) {
		IRI iri = cop.getClass(phenotypeName).getIRI();
		return cop.getOntology().axioms(AxiomType.ANNOTATION_ASSERTION)
				.filter(a -> a.getProperty().equals(cop.APR_PHENOTYPE) && a.getValue().equals(iri)).collect(Collectors.toSet());
	}

	/**
	 * The categories directly below a category (or below Phenotype_Category).
	 */
	public Set<String> getSubCategoryNames(String categoryName) {
		Set<String> names = getNamesOfSubClasses(cop.getClass(categoryName));
		names.removeIf(n -> !isCategory(n));
		return names;
	}

	/**
	 * The names a formula can use: the abstract single, boolean (by score) and calculation
	 * phenotypes.
	 */
	public Set<String> getPossibleVariables() {
		Set<String> names = getAbstractSinglePhenotypeNames();
		names.addAll(getAbstractBooleanPhenotypeNames());
		names.addAll(getAbstractCalculationPhenotypeNames());
		return names;
	}
}
