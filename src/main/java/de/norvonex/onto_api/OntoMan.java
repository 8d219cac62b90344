/*
 * Wraps one OWL API manager around a base Onto and optional further Onto objects, and offers read
 * queries over the ontologies it loads. Both constructors first register IRI mappers on a fresh
 * manager, either one mapper per Onto or a directory-scanning mapper, and then call load. load
 * reads or creates the base ontology, hands the shared manager to every Onto, and freezes the
 * manager's ontologies into a set that every EntitySearcher query streams over. deriveTypes uses
 * the reasoner, so one of the two reasoner setters must be called first. save writes the base
 * ontology and then asks each extra Onto to save itself.
 */
package de.norvonex.onto_api;

import de.norvonex.onto_api.normal_form.DNF;
import de.norvonex.onto_api.util.DateTime;

import java.io.File;
import java.util.Date;
import java.util.HashSet;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import openllet.owlapi.OpenlletReasonerFactory;

import org.semanticweb.HermiT.ReasonerFactory;
import org.semanticweb.owlapi.apibinding.OWLManager;
import org.semanticweb.owlapi.model.IRI;
import org.semanticweb.owlapi.model.OWLAnnotationProperty;
import org.semanticweb.owlapi.model.OWLClass;
import org.semanticweb.owlapi.model.OWLClassExpression;
import org.semanticweb.owlapi.model.OWLDataFactory;
import org.semanticweb.owlapi.model.OWLDataProperty;
import org.semanticweb.owlapi.model.OWLEntity;
import org.semanticweb.owlapi.model.OWLIndividual;
import org.semanticweb.owlapi.model.OWLLiteral;
import org.semanticweb.owlapi.model.OWLNamedIndividual;
import org.semanticweb.owlapi.model.OWLObjectProperty;
import org.semanticweb.owlapi.model.OWLOntology;
import org.semanticweb.owlapi.model.OWLOntologyCreationException;
import org.semanticweb.owlapi.model.OWLOntologyManager;
import org.semanticweb.owlapi.model.OWLOntologyStorageException;
import org.semanticweb.owlapi.model.OWLRuntimeException;
import org.semanticweb.owlapi.reasoner.OWLReasoner;
import org.semanticweb.owlapi.search.EntitySearcher;
import org.semanticweb.owlapi.util.AutoIRIMapper;
import org.semanticweb.owlapi.util.SimpleIRIMapper;

public class OntoMan {
	private Onto baseOnto; //the main ontology 
	private Onto[] ontos; //additional ontologies
	
	/**
	 * One manager is shared with the base Onto and every extra Onto through setManager, so all of
	 * them read and change the same loaded ontologies.
	 */
	private	OWLOntologyManager manager;
	/**
	 * Holds the base ontology only; the reasoners and save use it, while the query methods search
	 * ontologiesSet, which also holds whatever else the manager loaded.
	 */
	private OWLOntology ontology;
	/**
	 * Taken from the manager in load; getDNF and the label and comment lookups depend on it, so it
	 * is null until load has run.
	 */
	private OWLDataFactory factory;

	/**
	 * Stays null until setPelletReasoner or setHermitReasoner is called; deriveTypes dereferences
	 * it.
	 */
	private OWLReasoner reasoner;
	
	/**
	 * A snapshot taken at the end of load, usually the base ontology plus its loaded imports;
	 * ontologies that the manager loads later are not searched.
	 */
	private Set<OWLOntology> ontologiesSet;

	
	/**
	 * Each Onto may supply its own IRI mapper, and the mappers are registered before load so that
	 * the base ontology and its imports can be resolved to local documents instead of their IRIs.
	 */
	public OntoMan(Onto baseOnto, Onto... ontos) {
		this.baseOnto = baseOnto; 
		this.ontos = ontos;
		
		manager = OWLManager.createOWLOntologyManager();
		
		Optional<SimpleIRIMapper> baseOntoIriMapper = baseOnto.getIRIMapper();
		
		if (baseOntoIriMapper.isPresent())
			manager.getIRIMappers().add(baseOntoIriMapper.get());
		
		for (Onto onto : ontos) {
			Optional<SimpleIRIMapper> ontoIriMapper = onto.getIRIMapper();
			
			if (ontoIriMapper.isPresent())
				manager.getIRIMappers().add(ontoIriMapper.get());
		}
		
		// Must stay the last step, because loading resolves documents through the mappers
		// registered above.
		load();
	}
	
	/**
	 * Instead of the per-Onto mappers, a single mapper scans ontoDir and maps every ontology
	 * document it finds there to the ontology IRI declared in that document.
	 */
	public OntoMan(File ontoDir, Onto baseOnto, Onto... ontos) {
		this.baseOnto = baseOnto; 
		this.ontos = ontos;
		
		manager = OWLManager.createOWLOntologyManager();
		
		// The false argument keeps the scan to ontoDir itself, without descending into its
		// subdirectories.
		AutoIRIMapper iriMapp = new AutoIRIMapper(ontoDir, false);
		
		manager.getIRIMappers().add(iriMapp);
		
		load();
	}

	/**
	 * Picks one of three cases: a file that exists is parsed, a file that does not exist yet leads
	 * to a new empty ontology with the base IRI, and with no file the IRI itself is resolved
	 * through the mappers or fetched.
	 */
	private void load() {
		ontology = null;

		try {
			if (baseOnto.getFile().isPresent()) {
				if (baseOnto.getFile().get().exists())
					ontology = manager.loadOntologyFromOntologyDocument(baseOnto.getFile().get()); // LOCAL ONTOLOGY
				else 
					ontology = manager.createOntology(IRI.create(baseOnto.getIri()));
			} else
				ontology = manager.loadOntology(IRI.create(baseOnto.getIri())); //ONTOLOGY FROM ONTOLOGY IRI ADRESS
		} catch (OWLOntologyCreationException e) {
			// An ontology that cannot be loaded or created fails the constructor.
			throw new OWLRuntimeException(e);
		}

		// The data factory is only available after the manager exists, and methods such as
		// getLabel rely on it.
		factory = manager.getOWLDataFactory();
		
		// The Onto objects get the manager only after loading, so any Onto call that needs the
		// manager works only once this constructor has finished.
		baseOnto.setManager(manager);
		
		for (Onto onto : ontos)
			onto.setManager(manager);

		// manager.ontologies() also returns the imported ontologies loaded along with the base
		// one. Collecting them here makes the set of ontologies fixed for the life of this object.
		ontologiesSet = manager.ontologies().collect(Collectors.toSet());
	}

	/**
	 * Returns a new stream on every call, because a Java stream can be consumed only once and each
	 * query consumes one.
	 */
	private Stream<OWLOntology> getOntologies() {
		return ontologiesSet.stream();
		
	}

	//*************************************************************************************************************************************
	// REASONING-------------------------------------------------------------------------------------
	//*************************************************************************************************************************************

	public void setPelletReasoner() {
		// Creating the reasoner here replaces any reasoner set before, and precomputing runs the
		// classification at once instead of on the first query.
		reasoner = OpenlletReasonerFactory.getInstance().createReasoner(ontology);
		
		reasoner.precomputeInferences();// we will need HERMIT or PELLET and precomputing the inference is optional
	}

	public void setHermitReasoner() {
		// Same contract as setPelletReasoner, but built with the HermiT factory over the same base
		// ontology.
		reasoner = new ReasonerFactory().createReasoner(ontology);
		
		reasoner.precomputeInferences();// we will need HERMIT or PELLET and precomputing the inference is optional
	}

	public Stream<OWLClass> deriveTypes(OWLNamedIndividual ind) {
		// Passing false asks for indirect types as well, so every inferred superclass of an
		// individual's direct types is returned, not only the most specific classes.
		return reasoner.getTypes(ind, false).entities().filter(c -> !c.isAnonymous()); //get the class of individual
	}

	//*************************************************************************************************************************************
	// CLASS EXPRESSION-------------------------------------------------------------------------------------
	//*************************************************************************************************************************************

	public Set<OWLClassExpression> getEquivalentClasses(OWLClass cls) {

		// An equivalence axiom lists the class itself next to its partners, so cls is removed. For
		// EquivalentClasses(A, B and C) the result is just the intersection expression.
		return EntitySearcher.getEquivalentClasses(cls, getOntologies()).filter(c -> !c.equals(cls)).collect(Collectors.toSet());

	}

	public Set<OWLClassExpression> getEquivalentClasses(OWLClass cls, boolean anonym) {
		// With anonym true only complex expressions such as intersections or restrictions stay;
		// with false only the named equivalent classes stay.
		return EntitySearcher.getEquivalentClasses(cls, getOntologies()).filter(c -> !c.equals(cls) && c.isAnonymous() == anonym).collect(Collectors.toSet());
	}

	public Set<OWLClassExpression> getSubClasses(OWLClass cls) {
		// Only asserted, direct subclass axioms are read, with no reasoning, so inferred or
		// indirect subclasses are missing.
		return EntitySearcher.getSubClasses(cls, getOntologies()).collect(Collectors.toSet());
	}

	public Set<OWLClassExpression> getSubClasses(OWLClass cls, boolean anonym) {
		return EntitySearcher.getSubClasses(cls, getOntologies()).filter(c ->  c.isAnonymous() == anonym).collect(Collectors.toSet());
	}

	/**
	 * Builds the transitive closure of asserted named subclasses by depth-first recursion into a
	 * shared set. cls itself is included only if a subclass cycle leads back to it.
	 */
	public Set<OWLClass> getAllSubClasses(OWLClass cls) {
		Set<OWLClass> subClasses = new HashSet<>();

		addSubClasses(cls, subClasses);

		return subClasses;
	}

	private void addSubClasses(OWLClass cls, Set<OWLClass> subClasses) {
		Set<OWLClassExpression> directSubClsExps = getSubClasses(cls);

		for (OWLClassExpression subClsExp : directSubClsExps) {
			// Anonymous subclass expressions are neither added nor followed. The contains check
			// stops repeats: with A above B and B above A, a call for A adds B, then from B adds
			// A, then finds B already present and stops, giving {A, B}.
			if (!subClsExp.isAnonymous() && !subClasses.contains(subClsExp.asOWLClass())) {
				subClasses.add(subClsExp.asOWLClass());

				addSubClasses(subClsExp.asOWLClass(), subClasses);
			}
		}
	}

	public Set<OWLClassExpression> getSuperClasses(OWLClass cls) {
		// Like getSubClasses, this reads asserted direct superclass axioms only.
		return EntitySearcher.getSuperClasses(cls, getOntologies()).collect(Collectors.toSet());
	}

	public Set<OWLClassExpression> getSuperClasses(OWLClass cls, boolean anonym) {
		return EntitySearcher.getSuperClasses(cls, getOntologies()).filter(c ->  c.isAnonymous() == anonym).collect(Collectors.toSet());
	}

	/*************************************************************************************************************************************
	 * CLASS EXPRESSION - SUPER AND SUB CLASSES COMPLEXITY-------------------------------------------------------------------------------------
	 *************************************************************************************************************************************/ 
	
	//-----------------------------------------------------------------------------------------------------------------------------------
	/*NORMAL FORM 
	 * disjunctive normal form of a class expression */
	
	public OWLClassExpression getDNF(OWLClassExpression clsExp) {
		// A new DNF is built on each call and shares this manager's data factory, so the result
		// can be used with this manager's ontologies.
		return new DNF(factory).getNormalForm(clsExp);
	}
	//-----------------------------------------------------------------------------------------------------------------------------------
	
	/*************************************************************************************************************************************
	 * CLASS EXPRESSION - SUPER AND SUB CLASSES COMPLEXITY ^^^^^^^^^^^-------------------------------------------------------------------------------------
	 *************************************************************************************************************************************/ 
	
	public Set<OWLNamedIndividual> getIndividuals(OWLClass cls) {
		// Only individuals named in class assertions are returned; anonymous individuals are
		// dropped, and no inferred members are included.
		return EntitySearcher.getIndividuals(cls, getOntologies()).filter(i -> i.isOWLNamedIndividual()).map(i -> i.asOWLNamedIndividual()).collect(Collectors.toSet());
	}

	//*************************************************************************************************************************************
	// INDIVIDUAL EXPRESSION-------------------------------------------------------------------------------------
	//*************************************************************************************************************************************
	public Set<OWLClass> getTypes(OWLIndividual ind) {
		// Only asserted types are read, and complex class expressions among them are dropped.
		return EntitySearcher.getTypes(ind, getOntologies()).filter(c -> !c.isAnonymous()).map(c-> c.asOWLClass()).collect(Collectors.toSet());
	}

	//*************************************************************************************************************************************
	// ANNOTATIONS-------------------------------------------------------------------------------------
	//*************************************************************************************************************************************
	private Stream<String> getAnnotationStringValuesStream(OWLEntity e, OWLAnnotationProperty prop) {
		// A value counts as text if it is a plain literal, has a language tag, or is typed
		// xsd:string. Annotation values that are IRIs or anonymous individuals have no literal and
		// are skipped.
		return EntitySearcher.getAnnotations(e, getOntologies(), prop).filter(a -> {

			Optional<OWLLiteral> lit = a.getValue().asLiteral();

			return lit.isPresent() && (lit.get().isRDFPlainLiteral() || lit.get().hasLang() || lit.get().getDatatype().isString());

		}).map(a -> a.getValue().asLiteral().get().getLiteral());

	}

	public Optional<String> getAnnotationStringValue(OWLEntity e, OWLAnnotationProperty prop) {
		// When several values match, the code does not fix which one comes first, because the
		// ontologies are streamed from an unordered set.
		return getAnnotationStringValuesStream(e, prop).findFirst();
	}

	public Set<String> getAnnotationStringValues(OWLEntity e, OWLAnnotationProperty prop) {
		// Values that are equal in text collapse into one entry, and language tags are lost, so
		// "Dog"@en and "Dog" give a single string.
		return getAnnotationStringValuesStream(e, prop).collect(Collectors.toSet());
	}

	//-------------------------------------------------------------------------------------

	private Stream<Integer> getAnnotationIntegerValuesStream(OWLEntity e, OWLAnnotationProperty prop) {
		return EntitySearcher.getAnnotations(e, getOntologies(), prop).filter(a -> {

			Optional<OWLLiteral> lit = a.getValue().asLiteral();

			// Only literals typed xsd:integer pass; parseInteger then reads their lexical form, so
			// the numeric text must fit in an int.
			return lit.isPresent() && lit.get().getDatatype().isInteger();

		}).map(a -> a.getValue().asLiteral().get().parseInteger());

	}

	public Optional<Integer> getAnnotationIntegerValue(OWLEntity e, OWLAnnotationProperty prop) {
		return getAnnotationIntegerValuesStream(e, prop).findFirst();
	}

	public Set<Integer> getAnnotationIntegerValues(OWLEntity e, OWLAnnotationProperty prop) {
		return getAnnotationIntegerValuesStream(e, prop).collect(Collectors.toSet());
	}

	//-------------------------------------------------------------------------------------

	private Stream<Double> getAnnotationDoubleValuesStream(OWLEntity e, OWLAnnotationProperty prop) {

		return EntitySearcher.getAnnotations(e, getOntologies(), prop).filter(a -> {

			Optional<OWLLiteral> lit = a.getValue().asLiteral();

			// Only xsd:double literals pass; values typed xsd:float or xsd:decimal are skipped.
			return lit.isPresent() && lit.get().getDatatype().isDouble();

		}).map(a -> a.getValue().asLiteral().get().parseDouble());

	}

	public Optional<Double> getAnnotationDoubleValue(OWLEntity e, OWLAnnotationProperty prop) {
		return getAnnotationDoubleValuesStream(e, prop).findFirst();
	}

	public Set<Double> getAnnotationDoubleValues(OWLEntity e, OWLAnnotationProperty prop) {
		return getAnnotationDoubleValuesStream(e, prop).collect(Collectors.toSet());
	}

	//-------------------------------------------------------------------------------------

	private Stream<Boolean> getAnnotationBooleanValuesStream(OWLEntity e, OWLAnnotationProperty prop) {
		return EntitySearcher.getAnnotations(e, getOntologies(), prop).filter(a -> {

			Optional<OWLLiteral> lit = a.getValue().asLiteral();

			// Only xsd:boolean literals pass the filter, and their lexical form is then parsed.
			return lit.isPresent() && lit.get().getDatatype().isBoolean();

		}).map(a -> a.getValue().asLiteral().get().parseBoolean());

	}

	public Optional<Boolean> getAnnotationBooleanValue(OWLEntity e, OWLAnnotationProperty prop) {
		return getAnnotationBooleanValuesStream(e, prop).findFirst();
	}

	public Set<Boolean> getAnnotationBooleanValues(OWLEntity e, OWLAnnotationProperty prop) {
		return getAnnotationBooleanValuesStream(e, prop).collect(Collectors.toSet());
	}

	//-------------------------------------------------------------------------------------

	private Stream<Date> getAnnotationDateValuesStream(OWLEntity e, OWLAnnotationProperty prop) {
		return EntitySearcher.getAnnotations(e, getOntologies(), prop).filter(a -> {

			Optional<OWLLiteral> lit = a.getValue().asLiteral();

			// Dates are recognised by their lexical form alone, whatever the datatype, and each
			// matching literal is parsed twice: once to test it and once to produce the value.
			return lit.isPresent() && DateTime.parse(lit.get().getLiteral()).isPresent();

		}).map(a -> DateTime.parse(a.getValue().asLiteral().get().getLiteral()).get());

	}

	public Optional<Date> getAnnotationDateValue(OWLEntity e, OWLAnnotationProperty prop) {
		return getAnnotationDateValuesStream(e, prop).findFirst();
	}

	public Set<Date> getAnnotationDateValues(OWLEntity e, OWLAnnotationProperty prop) {
		return getAnnotationDateValuesStream(e, prop).collect(Collectors.toSet());
	}

	//*************************************************************************************************************************************
	// LABELS & COMMENTS-------------------------------------------------------------------------------------
	//*************************************************************************************************************************************
	
	private Stream<String> getLabelsCommentsStream(OWLEntity e, OWLAnnotationProperty prop, Optional<String> lang) {
		// Without a language every literal passes, whatever its datatype or tag. With a language
		// the tag must match exactly, so "en" does not match a value tagged "en-GB".
		return EntitySearcher.getAnnotations(e, getOntologies(), prop).filter(a -> {

			Optional<OWLLiteral> lit = a.getValue().asLiteral();

			if (lit.isPresent()) {
				if (lang.isPresent())
					return lit.get().hasLang() && lit.get().getLang().equals(lang.get());
				else
					return true;
			}
			else
				return false;

		}).map(a -> a.getValue().asLiteral().get().getLiteral());

	}

	public Optional<String> getLabel(OWLEntity e) {
		// rdfs:label comes from the data factory, so this and the other label and comment methods
		// need load to have run.
		return getLabelsCommentsStream(e, factory.getRDFSLabel(), Optional.empty()).findFirst();
	}

	public Optional<String> getLabel(OWLEntity e, String lang) {
		return getLabelsCommentsStream(e, factory.getRDFSLabel(), Optional.of(lang)).findFirst();
	}

	public Set<String> getLabels(OWLEntity e) {
		return getLabelsCommentsStream(e, factory.getRDFSLabel(), Optional.empty()).collect(Collectors.toSet());
	}

	public Set<String> getLabels(OWLEntity e, String lang) {
		return getLabelsCommentsStream(e, factory.getRDFSLabel(), Optional.of(lang)).collect(Collectors.toSet());
	}

	/**
	 * The comment methods repeat the label methods, with rdfs:comment in place of rdfs:label.
	 */
	public Optional<String> getComment(OWLEntity e) {
		return getLabelsCommentsStream(e, factory.getRDFSComment(), Optional.empty()).findFirst();
	}

	public Optional<String> getComment(OWLEntity e, String lang) {
		return getLabelsCommentsStream(e, factory.getRDFSComment(), Optional.of(lang)).findFirst();
	}

	public Set<String> getComments(OWLEntity e) {
		return getLabelsCommentsStream(e, factory.getRDFSComment(), Optional.empty()).collect(Collectors.toSet());
	}

	public Set<String> getComments(OWLEntity e, String lang) {
		return getLabelsCommentsStream(e, factory.getRDFSComment(), Optional.of(lang)).collect(Collectors.toSet());
	}

	//*************************************************************************************************************************************
	// DATA PROPERTIES-------------------------------------------------------------------------------------
	//*************************************************************************************************************************************
	/*
	OWLDataProperty OWLIndividual -> OWLLiteral
	--------------------------------------------
	The data proeprty is associated with an INDIVIDUAL in the ontology: each individual has a certain VALUE assigned to the property
	 */

	private Stream<String> getDataPropertyStringValuesStream(OWLIndividual ind, OWLDataProperty prop) {
		// Uses the same text test as the string annotations, applied to data property assertions
		// on the individual.
		return EntitySearcher.getDataPropertyValues(ind, prop, getOntologies()).filter(a -> {

			Optional<OWLLiteral> lit = a.asLiteral();

			return lit.isPresent() && (lit.get().isRDFPlainLiteral() || lit.get().hasLang() || lit.get().getDatatype().isString());

		}).map(a -> a.asLiteral().get().getLiteral());

	}

	public Optional<String> getDataPropertyStringValue(OWLIndividual ind, OWLDataProperty prop) {
		return getDataPropertyStringValuesStream(ind, prop).findFirst();
	}

	public Set<String> getDataPropertyStringValues(OWLIndividual ind, OWLDataProperty prop) {
		return getDataPropertyStringValuesStream(ind, prop).collect(Collectors.toSet());
	}

	//---------------------------------------------------------------------------------

	private Stream<Integer> getDataPropertyIntegerValuesStream(OWLIndividual ind, OWLDataProperty prop) {
		return EntitySearcher.getDataPropertyValues(ind, prop, getOntologies()).filter(a -> {

			Optional<OWLLiteral> lit = a.asLiteral();

			// Only xsd:integer values pass, as with the integer annotations.
			return lit.isPresent() && lit.get().getDatatype().isInteger();

		}).map(a -> a.asLiteral().get().parseInteger());

	}

	public Optional<Integer> getDataPropertyIntegerValue(OWLIndividual ind, OWLDataProperty prop) {
		return getDataPropertyIntegerValuesStream(ind, prop).findFirst();
	}

	public Set<Integer> getDataPropertyIntegerValues(OWLIndividual ind, OWLDataProperty prop) {
		return getDataPropertyIntegerValuesStream(ind, prop).collect(Collectors.toSet());
	}

	//---------------------------------------------------------------------------------

	private Stream<Double> getDataPropertyDoubleValuesStream(OWLIndividual ind, OWLDataProperty prop) {
		return EntitySearcher.getDataPropertyValues(ind, prop, getOntologies()).filter(a -> {

			Optional<OWLLiteral> lit = a.asLiteral();

			return lit.isPresent() && lit.get().getDatatype().isDouble();

		}).map(a -> a.asLiteral().get().parseDouble());

	}

	public Optional<Double> getDataPropertyDoubleValue(OWLIndividual ind, OWLDataProperty prop) {
		return getDataPropertyDoubleValuesStream(ind, prop).findFirst();
	}

	public Set<Double> getDataPropertyDoubleValues(OWLIndividual ind, OWLDataProperty prop) {
		return getDataPropertyDoubleValuesStream(ind, prop).collect(Collectors.toSet());
	}

	//---------------------------------------------------------------------------------

	private Stream<Boolean> getDataPropertyBooleanValuesStream(OWLIndividual ind, OWLDataProperty prop) {
		return EntitySearcher.getDataPropertyValues(ind, prop, getOntologies()).filter(a -> {

			Optional<OWLLiteral> lit = a.asLiteral();

			return lit.isPresent() && lit.get().getDatatype().isBoolean();

		}).map(a -> a.asLiteral().get().parseBoolean());

	}

	public Optional<Boolean> getDataPropertyBooleanValue(OWLIndividual ind, OWLDataProperty prop) {
		return getDataPropertyBooleanValuesStream(ind, prop).findFirst();
	}

	public Set<Boolean> getDataPropertyBooleanValues(OWLIndividual ind, OWLDataProperty prop) {
		return getDataPropertyBooleanValuesStream(ind, prop).collect(Collectors.toSet());
	}

	//---------------------------------------------------------------------------------

	private Stream<Date> getDataPropertyDateValuesStream(OWLIndividual ind, OWLDataProperty prop) {
		return EntitySearcher.getDataPropertyValues(ind, prop, getOntologies()).filter(a -> {

			Optional<OWLLiteral> lit = a.asLiteral();

			// As with the date annotations, any literal whose text DateTime.parse accepts is
			// returned, and it is parsed twice.
			return lit.isPresent() && DateTime.parse(lit.get().getLiteral()).isPresent();

		}).map(a -> DateTime.parse(a.asLiteral().get().getLiteral()).get());

	}

	public Optional<Date> getDataPropertyDateValue(OWLIndividual ind, OWLDataProperty prop) {
		return getDataPropertyDateValuesStream(ind, prop).findFirst();
	}

	public Set<Date> getDataPropertyDateValues(OWLIndividual ind, OWLDataProperty prop) {
		return getDataPropertyDateValuesStream(ind, prop).collect(Collectors.toSet());
	}

	//*************************************************************************************************************************************
	//OBJECT PROPERTIES-------------------------------------------------------------------------------------
	//*************************************************************************************************************************************
	/*OWLObjectProerty OWLIndividual -> OWLIndividual
	--------------------------------------------
	The obect proeprty does not assign a property to the individual: it describes our knowledge about the INDIVIDUAL
	-> The property does not represent a value (literal) but the identity of something complex (individual)*/

	private Stream<OWLNamedIndividual> getObjectPropertyValuesStream(OWLIndividual ind, OWLObjectProperty prop) {
		// Only named target individuals of the asserted property values are returned; anonymous
		// targets are dropped.
		return EntitySearcher.getObjectPropertyValues(ind, prop, getOntologies()).filter(i -> i.isOWLNamedIndividual()).map(i -> i.asOWLNamedIndividual());
	}

	public Optional<OWLNamedIndividual> getObjectPropertyValue(OWLIndividual ind, OWLObjectProperty prop) {
		return getObjectPropertyValuesStream(ind, prop).findFirst();
	}

	public Set<OWLNamedIndividual> getObjectPropertyValues(OWLIndividual ind, OWLObjectProperty prop) {
		return getObjectPropertyValuesStream(ind, prop).collect(Collectors.toSet());
	}

	//*************************************************************************************************************************************
	// SAVE ALL-------------------------------------------------------------------------------------
	//*************************************************************************************************************************************

	public void save() {

		// The base ontology is saved through the manager, the extra ones through their own
		// Onto.save(). The first storage failure is thrown to the caller, so the ontologies after
		// it are not written.
		try {
			// Writes the base ontology to the document it was loaded from or created for. Imported
			// ontologies are written only when an extra Onto saves them.
			manager.saveOntology(ontology);

			for (Onto onto : ontos)
				onto.save();
		} catch (OWLOntologyStorageException e) {
			// The checked storage exception is rethrown unchecked, so save declares no exceptions.
			throw new OWLRuntimeException(e);
		}
	}
}
