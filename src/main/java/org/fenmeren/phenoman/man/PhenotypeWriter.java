/*
 * Turns model objects into axioms and annotations in COP's ontology, using COP's helper methods
 * and the manager's data factory. Each public add method picks the core class for its kind and
 * hands off to shared helpers: addAbstractPhenotype or addRestrictedPhenotype build the class
 * hierarchy, addCategoryFields writes titles, labels, descriptions and related concepts, and
 * addDefinition writes the equivalent-class axiom. Range phenotypes get their definition from
 * getDataRange, which turns a PhenotypeRange into literals through toLiteral. PhenotypeReasoner
 * uses the same toLiteral for instance values, so a value and a range bound of the same Java type
 * get the same datatype. Apart from its three collaborators, the writer keeps no state.
 */
package org.fenmeren.phenoman.man;

import java.util.Date;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.fenmeren.phenoman.model.phenotype.AbstractBooleanPhenotype;
import org.fenmeren.phenoman.model.phenotype.AbstractCalculationPhenotype;
import org.fenmeren.phenoman.model.phenotype.AbstractSinglePhenotype;
import org.fenmeren.phenoman.model.phenotype.RestrictedBooleanPhenotype;
import org.fenmeren.phenoman.model.phenotype.RestrictedCalculationPhenotype;
import org.fenmeren.phenoman.model.phenotype.RestrictedSinglePhenotype;
import org.fenmeren.phenoman.model.phenotype.top_level.AbstractPhenotype;
import org.fenmeren.phenoman.model.phenotype.top_level.Category;
import org.fenmeren.phenoman.model.phenotype.top_level.PhenotypeRange;
import org.fenmeren.phenoman.model.phenotype.top_level.RangePhenotype;
import org.fenmeren.phenoman.model.phenotype.top_level.Title;
import org.fenmeren.phenoman.onto.COP;
import org.fenmeren.phenoman.onto.DUO;
import org.semanticweb.owlapi.model.IRI;
import org.semanticweb.owlapi.model.OWLAnnotationProperty;
import org.semanticweb.owlapi.model.OWLClass;
import org.semanticweb.owlapi.model.OWLClassExpression;
import org.semanticweb.owlapi.model.OWLDataFactory;
import org.semanticweb.owlapi.model.OWLDataRange;
import org.semanticweb.owlapi.model.OWLFacetRestriction;
import org.semanticweb.owlapi.model.OWLLiteral;
import org.semanticweb.owlapi.vocab.OWL2Datatype;

/**
 * Writes categories and phenotypes into COP's ontology. Each is a class below its core class
 * (a phenotype below its abstract phenotype as well); its fields are annotations, and a
 * restricted phenotype's definition is an equivalent class: the abstract phenotype with a
 * has_value in its range, or the has_part expression of a boolean phenotype.
 */
public class PhenotypeWriter {

	private COP cop;
	private DUO duo;
	/**
	 * Supplies the category links an abstract phenotype already has, so they can be dropped before
	 * new ones are written.
	 */
	private PhenotypeFinder finder;

	public PhenotypeWriter(COP cop, DUO duo, PhenotypeFinder finder) {
		this.cop = cop;
		this.duo = duo;
		this.finder = finder;
	}

	private OWLDataFactory getFactory() {
		return cop.getManager().getOWLDataFactory();
	}

	/**
	 * Stores the name as a title literal with no language tag.
	 */
	public void addTitleForCoreCategory(OWLClass cls, String name) {
		addLiteral(cls, cop.APR_TITLE, name, null);
	}

	/**
	 * With no super category, the category goes directly below Phenotype_Category.
	 */
	public void addPhenotypeCategory(Category cat, String... superCatNames) {
		// The class is declared even when no subclass axiom follows, so Phenotype_Category itself
		// can be written without being made a subclass of itself.
		OWLClass cls = cop.getClass(cat.getName());
		cop.addClass(cls);
		if (superCatNames.length == 0 && !cls.equals(cop.CLS_PHENOTYPE_CATEGORY)) {
			cop.addSubClass(cls, cop.CLS_PHENOTYPE_CATEGORY);
		}
		// Each named super category gets its own subclass axiom, so a category can sit below
		// several of them.
		for (String superCatName : superCatNames) {
			cop.addSubClass(cls, cop.getClass(superCatName));
		}
		addCategoryFields(cls, cat);
	}

	public void addAbstractSinglePhenotype(AbstractSinglePhenotype asp) {
		OWLClass cls = addAbstractPhenotype(asp, cop.CLS_ABSTRACT_SINGLE_PHENOTYPE);
		// Stores the datatype twice: its IRI as an IRI-valued annotation and its short form as a
		// plain text literal.
		if (asp.hasDatatype()) {
			cop.addAnnotation(cls, cop.APR_DATATYPE, asp.getDatatype().getIRI());
			addLiteral(cls, cop.APR_DATATYPE_TEXT, asp.getDatatype().getShortForm(), null);
		}
		if (asp.hasUnit()) {
			addLiteral(cls, cop.APR_UNIT, asp.getUnit(), null);
		}
	}

	public void addRestrictedSinglePhenotype(RestrictedSinglePhenotype rsp) {
		addRangePhenotype(rsp, cop.CLS_RESTRICTED_SINGLE_PHENOTYPE);
	}

	public void addAbstractBooleanPhenotype(AbstractBooleanPhenotype abp) {
		addAbstractPhenotype(abp, cop.CLS_ABSTRACT_BOOLEAN_PHENOTYPE);
	}

	public void addRestrictedBooleanPhenotype(RestrictedBooleanPhenotype rbp) {
		// The expression's text and its variables go into formula and variable annotations, as a
		// calculation's formula does. The parsed class expression becomes the definition, so the
		// reasoner can classify the instance individual into this class from the has_part links
		// that PhenotypeReasoner asserts.
		OWLClass cls = addRestrictedPhenotype(rbp, rbp.getAbstractPhenotypeName(), cop.CLS_RESTRICTED_BOOLEAN_PHENOTYPE);
		addFormula(cls, rbp.getManchesterSyntaxExpression().getBooleanExpression(), rbp.getVariables());
		// An unset score reads as 0.0, so only the flag tells it apart from a real zero; the score
		// annotation is written only when the flag is set.
		if (rbp.hasScore()) {
			cop.addAnnotation(cls, cop.APR_SCORE, getFactory().getOWLLiteral(rbp.getScore()));
		}
		addDefinition(cls, rbp.getManchesterSyntaxExpression().getClassExpression());
	}

	public void addAbstractCalculationPhenotype(AbstractCalculationPhenotype acp) {
		OWLClass cls = addAbstractPhenotype(acp, cop.CLS_ABSTRACT_CALCULATION_PHENOTYPE);
		// Stores only the formula and its variables; no definition is written, because the value
		// comes from PhenotypeReasoner's calculation rounds.
		addFormula(cls, acp.getFormula().getFormula(), acp.getVariables());
		if (acp.hasUnit()) {
			addLiteral(cls, cop.APR_UNIT, acp.getUnit(), null);
		}
	}

	public void addRestrictedCalculationPhenotype(RestrictedCalculationPhenotype rcp) {
		addRangePhenotype(rcp, cop.CLS_RESTRICTED_CALCULATION_PHENOTYPE);
	}

	/**
	 * The phenotype's categories name it with field_phenotype; links from other categories are
	 * removed.
	 */
	private OWLClass addAbstractPhenotype(AbstractPhenotype ap, OWLClass coreCls) {
		OWLClass cls = cop.getClass(ap.getName());
		cop.addSubClass(cls, coreCls);
		addCategoryFields(cls, ap);
		// Old links are removed before the new ones are added, so rewriting a phenotype with fewer
		// categories leaves no stale links behind.
		cop.removeAxioms(finder.getCategoryLinks(ap.getName()));
		for (String catName : ap.getPhenotypeCategories()) {
			// The annotation sits on the category's class and points at the phenotype's class, so
			// the link is read from the category's side.
			cop.addAnnotation(cop.getClass(catName), cop.APR_PHENOTYPE, cls);
		}
		return cls;
	}

	private OWLClass addRestrictedPhenotype(Category rp, String abstractPhenotypeName, OWLClass coreCls) {
		OWLClass cls = cop.getClass(rp.getName());
		cop.addSubClass(cls, coreCls);
		// A restricted phenotype is a subclass of both its core class and its abstract phenotype's
		// class.
		cop.addSubClass(cls, cop.getClass(abstractPhenotypeName));
		addCategoryFields(cls, rp);
		return cls;
	}

	private void addRangePhenotype(RangePhenotype rp, OWLClass coreCls) {
		OWLClass apCls = cop.getClass(rp.getAbstractPhenotypeName());
		OWLClass cls = addRestrictedPhenotype(rp, rp.getAbstractPhenotypeName(), coreCls);
		if (rp.getGeneratedTitle() != null) {
			addLiteral(cls, cop.APR_GENERATED_TITLE, rp.getGeneratedTitle(), null);
		}
		OWLDataFactory f = getFactory();
		// Intersecting with the abstract class keeps ranges of different phenotypes apart. For
		// example, a range over 18.5 to 25 on one abstract phenotype matches that phenotype's
		// value individual when its has_value is 22. A value individual of another abstract
		// phenotype with the same number does not match.
		addDefinition(cls, f.getOWLObjectIntersectionOf(apCls,
				f.getOWLDataSomeValuesFrom(cop.DPR_HAS_VALUE, getDataRange(rp.getPhenotypeRange()))));
	}

	/**
	 * An equivalent class, not a subclass, lets the reasoner infer membership from the definition;
	 * derivePhenotypes reads that membership back.
	 */
	private void addDefinition(OWLClass cls, OWLClassExpression definition) {
		cop.getManager().addAxiom(cop.getOntology(), getFactory().getOWLEquivalentClassesAxiom(cls, definition));
	}

	private void addFormula(OWLClass cls, String formula, Set<String> variables) {
		addLiteral(cls, cop.APR_FORMULA, formula, null);
		for (String var : variables) {
			addLiteral(cls, cop.APR_VARIABLE, var, null);
		}
	}

	/**
	 * Titles and aliases share the title's language. Labels and descriptions use their map key,
	 * and a null key gives an untagged literal through addLiteral.
	 */
	private void addCategoryFields(OWLClass cls, Category cat) {
		for (Title t : cat.getTitles()) {
			addLiteral(cls, cop.APR_TITLE, t.getTitleText(), t.getLang());
			if (t.hasAlias()) {
				addLiteral(cls, cop.APR_ALIAS, t.getAlias(), t.getLang());
			}
		}
		for (Map.Entry<String, Set<String>> e : cat.getLabels().entrySet()) {
			for (String label : e.getValue()) {
				addLiteral(cls, cop.APR_LABEL, label, e.getKey());
			}
		}
		for (Map.Entry<String, Set<String>> e : cat.getDescriptions().entrySet()) {
			for (String description : e.getValue()) {
				addLiteral(cls, cop.APR_DESCRIPTION, description, e.getKey());
			}
		}
		// Related concepts are stored as IRIs, not as literals.
		for (String concept : cat.getRelatedConcepts()) {
			cop.addAnnotation(cls, cop.APR_RELATED_CONCEPT, IRI.create(concept));
		}
	}

	/**
	 * A null language gives a literal with no language tag; any other value is used as the tag.
	 */
	private void addLiteral(OWLClass cls, OWLAnnotationProperty prop, String text, String lang) {
		OWLDataFactory f = getFactory();
		cop.addAnnotation(cls, prop, lang == null ? f.getOWLLiteral(text) : f.getOWLLiteral(text, lang));
	}

	/**
	 * Facets take precedence. A range with facets becomes a restriction on its datatype with one
	 * facet restriction per entry. Otherwise its listed values become a oneOf enumeration, and
	 * equal literals collapse into one set entry.
	 */
	private OWLDataRange getDataRange(PhenotypeRange pr) {
		OWLDataFactory f = getFactory();
		if (pr.hasFacets()) {
			Set<OWLFacetRestriction> restrictions = pr.getFacets().entrySet().stream()
					.map(e -> f.getOWLFacetRestriction(e.getKey(), toLiteral(f, e.getValue()))).collect(Collectors.toSet());
			return f.getOWLDatatypeRestriction(pr.getDatatype().getDatatype(f), restrictions);
		}
		return f.getOWLDataOneOf(pr.getValues().stream().map(v -> toLiteral(f, v)).collect(Collectors.toSet()));
	}

	/**
	 * Integers become xsd:integer, dates xsd:dateTime (in UTC), texts xsd:string.
	 */
	static OWLLiteral toLiteral(OWLDataFactory f, Object value) {
		// The checks run in order: Integer, Double, Boolean, then Date. Anything else, a String
		// included, becomes a plain string literal through toString. A null value matches no
		// instanceof check and throws NullPointerException at value.toString().
		if (value instanceof Integer)
			return f.getOWLLiteral((Integer) value);
		if (value instanceof Double)
			return f.getOWLLiteral((Double) value);
		if (value instanceof Boolean)
			return f.getOWLLiteral((Boolean) value);
		// Instant.toString gives ISO-8601 text in UTC ending in Z; for example, epoch 0 gives
		// 1970-01-01T00:00:00Z.
		if (value instanceof Date)
			return f.getOWLLiteral(((Date) value).toInstant().toString(), OWL2Datatype.XSD_DATE_TIME);
		return f.getOWLLiteral(value.toString());
	}
}
