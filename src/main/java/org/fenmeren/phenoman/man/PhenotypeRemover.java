/*
 * Updates the ontology held by COP when phenotypes or categories are redefined or deleted, and
 * finds every phenotype that depends on a given one. The two check methods strip an existing
 * class's annotations and definition so it can be written again. removePhenotypes moves the
 * children of deleted categories up to the top-level category before deleting the classes.
 * getDependentPhenotypes picks the overloaded recursive helper that matches the phenotype's kind,
 * and all helpers add to one shared result set.
 */
package org.fenmeren.phenoman.man;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.fenmeren.phenoman.exception.WrongPhenotypeTypeException;
import org.fenmeren.phenoman.model.phenotype.AbstractBooleanPhenotype;
import org.fenmeren.phenoman.model.phenotype.AbstractCalculationPhenotype;
import org.fenmeren.phenoman.model.phenotype.AbstractSinglePhenotype;
import org.fenmeren.phenoman.model.phenotype.RestrictedBooleanPhenotype;
import org.fenmeren.phenoman.model.phenotype.RestrictedCalculationPhenotype;
import org.fenmeren.phenoman.model.phenotype.RestrictedSinglePhenotype;
import org.fenmeren.phenoman.model.phenotype.top_level.AbstractPhenotype;
import org.fenmeren.phenoman.model.phenotype.top_level.Category;
import org.fenmeren.phenoman.model.phenotype.top_level.CategoryComparator;
import org.fenmeren.phenoman.onto.COP;
import org.fenmeren.phenoman.onto.DUO;
import org.semanticweb.owlapi.model.OWLClass;

public class PhenotypeRemover {
	
	private COP cop;
	private DUO duo;
	private PhenotypeFinder finder;
	private PhenotypeReader reader;

	public PhenotypeRemover(COP cop, DUO duo, PhenotypeFinder finder, PhenotypeReader reader) {
		this.cop = cop;
		this.duo = duo;
		this.finder = finder;
		this.reader = reader;
	}

	/**
	 * If a class of the same type already exists, this clears its annotations and equivalent-class
	 * axioms so the phenotype can be redefined. If a class of another type with a positive type
	 * value exists, it throws. Otherwise it does nothing.
	 */
	public void checkIfPhenotypeExists(Category p) throws WrongPhenotypeTypeException {
		
		final int existingType = finder.getPhenotypeType(p.getName());
		OWLClass pCls = cop.getClass(p.getName());
		
		if(p.getType() == existingType) {
			cop.removeAnnotations(pCls);
			cop.removeAxioms(cop.getEquivalentClassesAxioms(pCls));
		}
		else if(existingType > 0) {
			throw new WrongPhenotypeTypeException(p, existingType, cop);
		}
		
	}
	
	/**
	 * Acts only if the name is already a category. It removes subclass axioms to named
	 * superclasses that are missing from superCatNames and keeps the listed ones without adding
	 * new ones. For example, existing parents {A, B} and arguments ("B", "C") lose only A.
	 */
	public void checkIfCategoryExists(Category cat, String... superCatNames) {

		if(finder.isCategory(cat.getName())) {
			List<String> superCatNamesList = Arrays.asList(superCatNames);

			OWLClass catCls = cop.getClass(cat.getName());
			Set<String> existingSuperClassesNames = cop.getNamedSuperClassesNames(catCls);
			for(String existingSuperClsName : existingSuperClassesNames) {
				if(!superCatNamesList.contains(existingSuperClsName))
					cop.removeAxiom(cop.getSubClassOfAxiom(catCls, cop.getClass(existingSuperClsName)));
			}

			// The DUO and COP variants of title and alias are both cleared, so stale values from
			// either vocabulary are gone before new annotations are written.
			cop.removeAnnotations(catCls,
					duo.APR_TITLE, cop.APR_TITLE,
					duo.APR_ALIAS, cop.APR_ALIAS,
					cop.APR_LABEL, cop.APR_DESCRIPTION,
					cop.APR_RELATED_CONCEPT);
		}
		
	}
	
	public void removePhenotypes(Set<String> pheNames) {
		for(String name : pheNames) {
			if(finder.isCategory(name)) {
				// subcategories and phenotypes of a removed category are moved to the top-level category
				for(OWLClass cls : cop.getNamedSubClasses(cop.getClass(name)))
					cop.addSubClass(cls, cop.CLS_PHENOTYPE_CATEGORY);
				// Each phenotype of the removed category is reloaded to count its categories.
				for(String pheNameOfCat : finder.getPhenotypeNamesOfCategory(name)) {
					AbstractPhenotype ap = (AbstractPhenotype) reader.getPhenotype(pheNameOfCat);
					// Fewer than two categories means the removed category was its only one, so it
					// is attached to the top-level category. Phenotypes with another category left
					// need no change.
					if(ap.getPhenotypeCategories().length < 2)
						cop.addAnnotation(cop.CLS_PHENOTYPE_CATEGORY, cop.APR_PHENOTYPE, cop.getClass(ap.getName()));
				}
			}
		}
		// Deletion comes last because the subclass and member lookups above read the classes that
		// are about to be removed.
		cop.removeClassesByNames(pheNames);
	}
	
	/**
	 * Returns the transitive dependents of the named phenotype, sorted by CategoryComparator. If
	 * the name matches none of the six kinds, the result is an empty list.
	 */
	public List<Category> getDependentPhenotypes(String name) {
		
		Category p = reader.getPhenotype(name);
		Set<Category> dependentPhenotypes = new HashSet<Category>();
		
		if(finder.isAbstractSinglePhenotypeName(name)) {
			addDependentPhenotypes(p.asAbstractSinglePhenotype(), dependentPhenotypes);
			// The recursion can reach the starting phenotype again, for example an abstract
			// boolean through its own scored restriction. Removing it here keeps it out of its own
			// dependents.
			dependentPhenotypes.remove(p.asAbstractSinglePhenotype());
		}
		else if(finder.isRestrictedSinglePhenotypeName(name)) {
			addDependentPhenotypes(p.asRestrictedSinglePhenotype(), dependentPhenotypes);
			dependentPhenotypes.remove(p.asRestrictedSinglePhenotype());
		}
		else if(finder.isAbstractBooleanPhenotypeName(name)) {
			addDependentPhenotypes(p.asAbstractBooleanPhenotype(), dependentPhenotypes);
			dependentPhenotypes.remove(p.asAbstractBooleanPhenotype());
		}
		else if(finder.isRestrictedBooleanPhenotypeName(name)) {
			addDependentPhenotypes(p.asRestrictedBooleanPhenotype(), dependentPhenotypes);
			dependentPhenotypes.remove(p.asRestrictedBooleanPhenotype());	
		}
		else if(finder.isAbstractCalculationPhenotypeName(name)) {
			addDependentPhenotypes(p.asAbstractCalculationPhenotype(), dependentPhenotypes);
			dependentPhenotypes.remove(p.asAbstractCalculationPhenotype());
		}
		else if(finder.isRestrictedCalculationPhenotypeName(name)) {
			addDependentPhenotypes(p.asRestrictedCalculationPhenotype(), dependentPhenotypes);
			dependentPhenotypes.remove(p.asRestrictedCalculationPhenotype());
		}
		
		List<Category> dependentPhenotypesList = new ArrayList<Category>(dependentPhenotypes);
		Collections.sort(dependentPhenotypesList, new CategoryComparator());

		return dependentPhenotypesList;
		
	}
	
	/**
	 * A restricted calculation phenotype is used only through restricted boolean phenotypes whose
	 * variables name it.
	 */
	private void addDependentPhenotypes(RestrictedCalculationPhenotype rcp, Set<Category> dependentPhenotypes) {
		for(String rbpName : finder.getRestrictedBooleanPhenotypeNames()) {
			RestrictedBooleanPhenotype rbp = reader.getRestrictedBooleanPhenotype(rbpName);
			if(rbp.getVariables().contains(rcp.getName())) {
				dependentPhenotypes.add(rbp);
				addDependentPhenotypes(rbp, dependentPhenotypes);
			}
		}
	}

	/**
	 * Every restriction of an abstract calculation phenotype depends on it, and so does everything
	 * that depends on those restrictions.
	 */
	private void addDependentPhenotypes(AbstractCalculationPhenotype acp, Set<Category> dependentPhenotypes) {
		for(String rcpName : finder.getRestrictedPhenotypeNames(acp.getName())) {
			RestrictedCalculationPhenotype rcp = reader.getRestrictedCalculationPhenotype(rcpName);
			dependentPhenotypes.add(rcp);
			addDependentPhenotypes(rcp, dependentPhenotypes);
		}
	}

	private void addDependentPhenotypes(RestrictedBooleanPhenotype rbp, Set<Category> dependentPhenotypes) {
		// a scored restriction makes its abstract boolean phenotype dependent as well
		if(rbp.hasScore()) {
			String abpName = finder.getAbstractPhenotypeName(rbp.getName());
			AbstractBooleanPhenotype abp = reader.getAbstractBooleanPhenotype(abpName);
			// This guard stops endless recursion on the cycle abstract boolean → restriction →
			// abstract boolean. Without it, a scored restriction would revisit its parent forever.
			if(!dependentPhenotypes.contains(abp)) {
				dependentPhenotypes.add(abp);
				addDependentPhenotypes(abp, dependentPhenotypes);
			}
		}		
	}

	/**
	 * The dependents of an abstract boolean phenotype are its own restrictions plus each abstract
	 * calculation phenotype whose variables name it.
	 */
	private void addDependentPhenotypes(AbstractBooleanPhenotype abp, Set<Category> dependentPhenotypes) {
		for(String rbpName : finder.getRestrictedPhenotypeNames(abp.getName())) {
			RestrictedBooleanPhenotype rbp = reader.getRestrictedBooleanPhenotype(rbpName);
			dependentPhenotypes.add(rbp);
			addDependentPhenotypes(rbp, dependentPhenotypes);
		}
		
		for(String acpName : finder.getAbstractCalculationPhenotypeNames()) {
			AbstractCalculationPhenotype acp = reader.getAbstractCalculationPhenotype(acpName);
			if(acp.getVariables().contains(abp.getName())) {
				dependentPhenotypes.add(acp);
				addDependentPhenotypes(acp, dependentPhenotypes);
			}
		}	
	}

	/**
	 * A restricted single phenotype is used only through restricted boolean phenotypes whose
	 * variables name it.
	 */
	private void addDependentPhenotypes(RestrictedSinglePhenotype rsp, Set<Category> dependentPhenotypes) {
		for(String rbpName : finder.getRestrictedBooleanPhenotypeNames()) {
			RestrictedBooleanPhenotype rbp = reader.getRestrictedBooleanPhenotype(rbpName);
			if(rbp.getVariables().contains(rsp.getName())) {
				dependentPhenotypes.add(rbp);
				addDependentPhenotypes(rbp, dependentPhenotypes);
			}
		}	
	}

	/**
	 * An abstract single phenotype has dependents in three ways: its restrictions, restricted
	 * boolean phenotypes that name it as a variable, and abstract calculation phenotypes that name
	 * it as a variable. Each of these is then expanded recursively.
	 */
	private void addDependentPhenotypes(AbstractSinglePhenotype asp, Set<Category> dependentPhenotypes) {
		for(String rspName : finder.getRestrictedPhenotypeNames(asp.getName())) {
			RestrictedSinglePhenotype rsp = reader.getRestrictedSinglePhenotype(rspName);
			dependentPhenotypes.add(rsp);
			addDependentPhenotypes(rsp, dependentPhenotypes);
		}
		
		for(String rbpName : finder.getRestrictedBooleanPhenotypeNames()) {
			RestrictedBooleanPhenotype rbp = reader.getRestrictedBooleanPhenotype(rbpName);
			if(rbp.getVariables().contains(asp.getName())) {
				dependentPhenotypes.add(rbp);
				addDependentPhenotypes(rbp, dependentPhenotypes);
			}
		}
		
		for(String acpName : finder.getAbstractCalculationPhenotypeNames()) {
			AbstractCalculationPhenotype acp = reader.getAbstractCalculationPhenotype(acpName);
			if(acp.getVariables().contains(asp.getName())) {
				dependentPhenotypes.add(acp);
				addDependentPhenotypes(acp, dependentPhenotypes);
			}
		}
	}
	
}
