/*
 * Rebuilds the phenotype model from COP's ontology. getPhenotype asks the finder for a name's kind
 * and dispatches to the matching getter. Each getter builds its model object from the class's
 * annotation assertions; restricted single and calculation phenotypes also read their range from
 * the equivalent-class definition. Every getter ends in addCategoryFields, which adds the titles,
 * labels, descriptions and related concepts shared by all kinds. Nothing is cached, so each call
 * reads the ontology again.
 */
package org.fenmeren.phenoman.man;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import de.norvonex.onto_api.util.DateTime;

import org.fenmeren.phenoman.model.category_tree.PhenotypeCategoryTreeNode;
import org.fenmeren.phenoman.model.phenotype.AbstractBooleanPhenotype;
import org.fenmeren.phenoman.model.phenotype.AbstractCalculationPhenotype;
import org.fenmeren.phenoman.model.phenotype.AbstractSinglePhenotype;
import org.fenmeren.phenoman.model.phenotype.RestrictedBooleanPhenotype;
import org.fenmeren.phenoman.model.phenotype.RestrictedCalculationPhenotype;
import org.fenmeren.phenoman.model.phenotype.RestrictedSinglePhenotype;
import org.fenmeren.phenoman.model.phenotype.top_level.Category;
import org.fenmeren.phenoman.model.phenotype.top_level.PhenotypeRange;
import org.fenmeren.phenoman.model.phenotype.top_level.Title;
import org.fenmeren.phenoman.onto.COP;
import org.fenmeren.phenoman.onto.DUO;
import org.semanticweb.owlapi.model.IRI;
import org.semanticweb.owlapi.model.OWLAnnotationAssertionAxiom;
import org.semanticweb.owlapi.model.OWLAnnotationProperty;
import org.semanticweb.owlapi.model.OWLClass;
import org.semanticweb.owlapi.model.OWLClassExpression;
import org.semanticweb.owlapi.model.OWLDataOneOf;
import org.semanticweb.owlapi.model.OWLDataRange;
import org.semanticweb.owlapi.model.OWLDataSomeValuesFrom;
import org.semanticweb.owlapi.model.OWLDatatypeRestriction;
import org.semanticweb.owlapi.model.OWLEquivalentClassesAxiom;
import org.semanticweb.owlapi.model.OWLFacetRestriction;
import org.semanticweb.owlapi.model.OWLLiteral;
import org.semanticweb.owlapi.vocab.OWL2Datatype;
import org.semanticweb.owlapi.vocab.OWLFacet;

/**
 * Reads categories and phenotypes back from COP's ontology, as PhenotypeWriter writes them.
 */
public class PhenotypeReader {

	private COP cop;
	private DUO duo;
	private PhenotypeFinder finder;

	public PhenotypeReader(COP cop, DUO duo, PhenotypeFinder finder) {
		this.cop = cop;
		this.duo = duo;
		this.finder = finder;
	}

	/**
	 * The model class that fits the name's kind; null for an unknown name.
	 */
	public Category getPhenotype(String name) {
		switch (finder.getPhenotypeType(name)) {
		case Category.TYPE_CATEGORY:
			return getCategory(name);
		case Category.TYPE_ABSTRACT_SINGLE_PHENOTYPE:
			return getAbstractSinglePhenotype(name);
		case Category.TYPE_RESTRICTED_SINGLE_PHENOTYPE:
			return getRestrictedSinglePhenotype(name);
		case Category.TYPE_ABSTRACT_BOOLEAN_PHENOTYPE:
			return getAbstractBooleanPhenotype(name);
		case Category.TYPE_RESTRICTED_BOOLEAN_PHENOTYPE:
			return getRestrictedBooleanPhenotype(name);
		case Category.TYPE_ABSTRACT_CALCULATION_PHENOTYPE:
			return getAbstractCalculationPhenotype(name);
		case Category.TYPE_RESTRICTED_CALCULATION_PHENOTYPE:
			return getRestrictedCalculationPhenotype(name);
		default:
			return null;
		}
	}

	public Category getCategory(String name) {
		// The main title goes to the constructor, and addCategoryFields then adds every title
		// through addTitle, the main one included.
		Category cat = new Category(name, getMainTitle(name));
		return addCategoryFields(cat);
	}

	public AbstractSinglePhenotype getAbstractSinglePhenotype(String name) {
		OWLClass cls = cop.getClass(name);
		// Uses the first datatype annotation whose value is an IRI, in the sorted order from
		// getAnnotations; with none the datatype is null.
		OWL2Datatype datatype = getAnnotations(cls, cop.APR_DATATYPE).stream().filter(a -> a.getValue().isIRI())
				.map(a -> OWL2Datatype.getDatatype(a.getValue().asIRI().get())).findFirst().orElse(null);
		AbstractSinglePhenotype asp = new AbstractSinglePhenotype(name, getMainTitle(name), datatype, getCategoryNames(name));
		getText(cls, cop.APR_UNIT).ifPresent(asp::setUnit);
		return addCategoryFields(asp);
	}

	public RestrictedSinglePhenotype getRestrictedSinglePhenotype(String name) {
		// The range comes from the class's equivalent-class definition and is null when no data
		// restriction is found; the generated title is null when it is not annotated.
		return addCategoryFields(new RestrictedSinglePhenotype(name, getMainTitle(name), finder.getAbstractPhenotypeName(name),
				getPhenotypeRange(cop.getClass(name)), getText(cop.getClass(name), cop.APR_GENERATED_TITLE).orElse(null)));
	}

	public AbstractBooleanPhenotype getAbstractBooleanPhenotype(String name) {
		return addCategoryFields(new AbstractBooleanPhenotype(name, getMainTitle(name), getCategoryNames(name)));
	}

	public RestrictedBooleanPhenotype getRestrictedBooleanPhenotype(String name) {
		OWLClass cls = cop.getClass(name);
		RestrictedBooleanPhenotype rbp = new RestrictedBooleanPhenotype(name, getMainTitle(name),
				finder.getAbstractPhenotypeName(name), new ManchesterSyntaxExpression(cop, getText(cls, cop.APR_FORMULA).orElse("")));
		// Only the first literal score, in sorted order, is parsed and set; without one the score
		// stays unset.
		getAnnotations(cls, cop.APR_SCORE).stream().map(a -> a.getValue().asLiteral()).filter(Optional::isPresent)
				.findFirst().ifPresent(l -> rbp.setScore(l.get().parseDouble()));
		return addCategoryFields(rbp);
	}

	public AbstractCalculationPhenotype getAbstractCalculationPhenotype(String name) {
		OWLClass cls = cop.getClass(name);
		// Variables come from the stored variable annotations, not from the formula text; Formula
		// keeps only those of its names that are in this set.
		Set<String> variables = getAnnotations(cls, cop.APR_VARIABLE).stream().map(a -> a.getValue().asLiteral())
				.filter(Optional::isPresent).map(l -> l.get().getLiteral()).collect(Collectors.toSet());
		AbstractCalculationPhenotype acp = new AbstractCalculationPhenotype(name, getMainTitle(name),
				new Formula(getText(cls, cop.APR_FORMULA).orElse(""), variables), getCategoryNames(name));
		getText(cls, cop.APR_UNIT).ifPresent(acp::setUnit);
		return addCategoryFields(acp);
	}

	public RestrictedCalculationPhenotype getRestrictedCalculationPhenotype(String name) {
		return addCategoryFields(new RestrictedCalculationPhenotype(name, getMainTitle(name), finder.getAbstractPhenotypeName(name),
				getPhenotypeRange(cop.getClass(name)), getText(cop.getClass(name), cop.APR_GENERATED_TITLE).orElse(null)));
	}

	/**
	 * The tree of categories below Phenotype_Category, which is its root. With phenotypes, each
	 * category also holds its abstract phenotypes, and these their restricted phenotypes.
	 */
	public PhenotypeCategoryTreeNode getPhenotypeCategoryTree(boolean withPhenotypes) {
		return getCategoryTreeNode(cop.CLSn_PHENOTYPE_CATEGORY, withPhenotypes);
	}

	private PhenotypeCategoryTreeNode getCategoryTreeNode(String name, boolean withPhenotypes) {
		// Sub-categories are added as children before the category's phenotypes, each sub-category
		// with its whole subtree.
		PhenotypeCategoryTreeNode node = new PhenotypeCategoryTreeNode(name);
		node.setCategory(getCategory(name));
		for (String subName : finder.getSubCategoryNames(name)) {
			node.addChild(getCategoryTreeNode(subName, withPhenotypes));
		}
		if (withPhenotypes) {
			// Phenotypes hang under a category through field_phenotype annotations, not
			// subclassing, and each gets only its direct restricted phenotypes as children.
			for (String pheName : finder.getPhenotypeNamesOfCategory(name)) {
				PhenotypeCategoryTreeNode pheNode = getPhenotypeTreeNode(pheName);
				for (String rpName : finder.getRestrictedPhenotypeNames(pheName)) {
					pheNode.addChild(getPhenotypeTreeNode(rpName));
				}
				node.addChild(pheNode);
			}
		}
		return node;
	}

	private PhenotypeCategoryTreeNode getPhenotypeTreeNode(String name) {
		PhenotypeCategoryTreeNode node = new PhenotypeCategoryTreeNode(name);
		node.setCategory(getPhenotype(name));
		return node;
	}

	// ANNOTATIONS

	private List<OWLAnnotationAssertionAxiom> getAnnotations(OWLClass cls, OWLAnnotationProperty prop) {
		// Sorting makes "take the first" reads (text, score, datatype) repeatable for the same
		// ontology instead of depending on stream order.
		return cop.getOntology().annotationAssertionAxioms(cls.getIRI()).filter(a -> a.getProperty().equals(prop))
				.sorted().collect(Collectors.toList());
	}

	private List<OWLLiteral> getLiterals(OWLClass cls, OWLAnnotationProperty prop) {
		// Annotations whose value is an IRI or an anonymous individual are dropped; only literals
		// are kept.
		return getAnnotations(cls, prop).stream().map(a -> a.getValue().asLiteral()).filter(Optional::isPresent)
				.map(Optional::get).collect(Collectors.toList());
	}

	private Optional<String> getText(OWLClass cls, OWLAnnotationProperty prop) {
		// Returns the first literal in sorted order, whatever its language, or empty when the
		// class has none.
		return getLiterals(cls, prop).stream().map(OWLLiteral::getLiteral).findFirst();
	}

	private static String getLang(OWLLiteral lit) {
		// Untagged literals map to null, which then serves as the language key for untagged
		// aliases and titles.
		return lit.hasLang() ? lit.getLang() : null;
	}

	/**
	 * The English title where there is one, else the first.
	 */
	private Title getMainTitle(String name) {
		List<Title> titles = getTitles(cop.getClass(name));
		for (Title t : titles) {
			if ("en".equals(t.getLang())) {
				return t;
			}
		}
		// With no title annotations, a Title made from the class name is returned.
		return titles.isEmpty() ? new Title(name) : titles.get(0);
	}

	private List<Title> getTitles(OWLClass cls) {
		Map<String, String> aliases = new HashMap<String, String>();
		// Aliases are keyed by language, so a later alias in one language replaces an earlier one.
		// For example, alias "BMI"@en and title "Body mass index"@en give Title("Body mass index",
		// "BMI", "en"), while a title in a language with no alias gets a null alias.
		getLiterals(cls, cop.APR_ALIAS).forEach(l -> aliases.put(getLang(l), l.getLiteral()));
		List<Title> titles = new ArrayList<Title>();
		getLiterals(cls, cop.APR_TITLE).forEach(l -> titles.add(new Title(l.getLiteral(), aliases.get(getLang(l)), getLang(l))));
		return titles;
	}

	private <C extends Category> C addCategoryFields(C cat) {
		OWLClass cls = cop.getClass(cat.getName());
		getTitles(cls).forEach(cat::addTitle);
		getLiterals(cls, cop.APR_LABEL).forEach(l -> cat.addLabel(l.getLiteral(), getLang(l)));
		getLiterals(cls, cop.APR_DESCRIPTION).forEach(l -> cat.addDescription(l.getLiteral(), getLang(l)));
		// Related concepts are kept only when the value is an IRI, stored as its full IRI string.
		getAnnotations(cls, cop.APR_RELATED_CONCEPT).stream().filter(a -> a.getValue().isIRI())
				.forEach(a -> cat.addRelatedConcept(a.getValue().asIRI().get().toString()));
		return cat;
	}

	/**
	 * The categories that name the phenotype with field_phenotype, sorted by name.
	 */
	private String[] getCategoryNames(String name) {
		// Subjects that are anonymous individuals are skipped; the TreeSet sorts the names and
		// drops duplicates.
		return finder.getCategoryLinks(name).stream().filter(a -> a.getSubject().isIRI()).map(a -> ((IRI) a.getSubject()).getShortForm())
				.collect(Collectors.toCollection(TreeSet::new)).toArray(new String[0]);
	}

	// RANGES

	/**
	 * Read from the definition "abstract phenotype and has_value some range".
	 */
	private PhenotypeRange getPhenotypeRange(OWLClass cls) {
		// Returns the range of the first data-some-values-from conjunct found across the
		// equivalent-class axioms; other conjuncts, such as the abstract phenotype's class, are
		// passed over.
		for (OWLEquivalentClassesAxiom ax : cop.getEquivalentClassesAxioms(cls)) {
			for (OWLClassExpression ce : ax.getClassExpressionsMinus(cls)) {
				for (OWLClassExpression conjunct : ce.asConjunctSet()) {
					if (conjunct instanceof OWLDataSomeValuesFrom) {
						return toPhenotypeRange(((OWLDataSomeValuesFrom) conjunct).getFiller());
					}
				}
			}
		}
		return null;
	}

	private PhenotypeRange toPhenotypeRange(OWLDataRange dataRange) {
		// Facet restrictions become parallel arrays in list order. For example, integer >= 18 and
		// < 65 gives facets [MIN_INCLUSIVE, MAX_EXCLUSIVE] and values [18, 65].
		if (dataRange instanceof OWLDatatypeRestriction) {
			OWLDatatypeRestriction r = (OWLDatatypeRestriction) dataRange;
			List<OWLFacetRestriction> restrictions = r.facetRestrictionsAsList();
			OWLFacet[] facets = new OWLFacet[restrictions.size()];
			List<Object> values = new ArrayList<Object>();
			for (int i = 0; i < facets.length; i++) {
				facets[i] = restrictions.get(i).getFacet();
				values.add(toObject(restrictions.get(i).getFacetValue()));
			}
			// The array type follows the restriction's datatype: integer and dateTime keep their
			// own types and any other datatype becomes Double. Each value from toObject must
			// already have that type, or toArray throws ArrayStoreException.
			switch (r.getDatatype().getBuiltInDatatype()) {
			case XSD_INTEGER:
				return new PhenotypeRange(facets, values.toArray(new Integer[0]));
			case XSD_DATE_TIME:
				return new PhenotypeRange(facets, values.toArray(new Date[0]));
			default:
				return new PhenotypeRange(facets, values.toArray(new Double[0]));
			}
		}
		// Any range that is not a datatype restriction is read as a one-of enumeration, and the
		// type of its first value picks the array type. An empty enumeration makes get(0) throw
		// IndexOutOfBoundsException.
		List<Object> values = ((OWLDataOneOf) dataRange).values().map(this::toObject).collect(Collectors.toList());
		Object first = values.get(0);
		if (first instanceof Boolean)
			return new PhenotypeRange((Boolean) first);
		if (first instanceof Integer)
			return new PhenotypeRange(values.toArray(new Integer[0]));
		if (first instanceof Double)
			return new PhenotypeRange(values.toArray(new Double[0]));
		if (first instanceof Date)
			return new PhenotypeRange(values.toArray(new Date[0]));
		// Any other first value, such as the lexical text returned by toObject, gives a String
		// range.
		return new PhenotypeRange(values.toArray(new String[0]));
	}

	private Object toObject(OWLLiteral lit) {
		// Checks run in the order boolean, integer, double, dateTime; any other literal, such as a
		// decimal or plain string, is returned as its lexical text.
		if (lit.isBoolean())
			return lit.parseBoolean();
		if (lit.isInteger())
			return lit.parseInteger();
		if (lit.isDouble())
			return lit.parseDouble();
		if (lit.getDatatype().getBuiltInDatatype() == OWL2Datatype.XSD_DATE_TIME)
			return DateTime.parse(lit.getLiteral()).get();
		return lit.getLiteral();
	}
}
