package de.norvonex.onto_api;

import java.io.File;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.semanticweb.owlapi.model.AxiomType;
import org.semanticweb.owlapi.model.IRI;
import org.semanticweb.owlapi.model.OWLAnnotationProperty;
import org.semanticweb.owlapi.model.OWLAnnotationValue;
import org.semanticweb.owlapi.model.OWLAxiom;
import org.semanticweb.owlapi.model.OWLClass;
import org.semanticweb.owlapi.model.OWLDataFactory;
import org.semanticweb.owlapi.model.OWLDataProperty;
import org.semanticweb.owlapi.model.OWLEntity;
import org.semanticweb.owlapi.model.OWLEquivalentClassesAxiom;
import org.semanticweb.owlapi.model.OWLNamedIndividual;
import org.semanticweb.owlapi.model.OWLObjectProperty;
import org.semanticweb.owlapi.model.OWLOntology;
import org.semanticweb.owlapi.model.OWLOntologyManager;
import org.semanticweb.owlapi.model.OWLOntologyStorageException;
import org.semanticweb.owlapi.model.OWLRuntimeException;
import org.semanticweb.owlapi.model.OWLSubClassOfAxiom;
import org.semanticweb.owlapi.util.OWLEntityRemover;
import org.semanticweb.owlapi.util.OWLEntityRenamer;
import org.semanticweb.owlapi.util.SimpleIRIMapper;

/**
 * One ontology in its namespace (the ontology IRI followed by '#'). Entities are looked up by
 * their short names in that namespace. Subclasses resolve their handles in loadEntities(), which
 * runs as soon as a manager is set.
 */
public class Onto {

	private String iri;
	private String ns;
	private Optional<File> file;

	private OWLOntologyManager manager;
	private OWLOntology ontology;
	private OWLDataFactory factory;

	/**
	 * Without a file the ontology is loaded from its IRI, or handed in by another Onto.
	 */
	public Onto(String iri) {
		this.iri = iri;
		this.ns = iri + "#";
		this.file = Optional.empty();
	}

	public Onto(String iri, File file) {
		this(iri);
		this.file = Optional.of(file);
	}

	/**
	 * Maps the ontology IRI to its file, so a new ontology is created with the file as its
	 * document and is saved there.
	 */
	public Optional<SimpleIRIMapper> getIRIMapper() {
		return file.map(f -> new SimpleIRIMapper(IRI.create(iri), IRI.create(f.getAbsoluteFile())));
	}

	public Optional<File> getFile() {
		return file;
	}

	public String getIri() {
		return iri;
	}

	public String getNs() {
		return ns;
	}

	/**
	 * Takes the manager's ontology of this IRI.
	 */
	public void setManager(OWLOntologyManager manager) {
		setManagerAndOntology(manager, manager.getOntology(IRI.create(iri)));
	}

	/**
	 * The entities of this namespace are then declared into the given ontology, which may be
	 * another namespace's.
	 */
	public void setManagerAndOntology(OWLOntologyManager manager, OWLOntology ontology) {
		this.manager = manager;
		this.ontology = ontology;
		this.factory = manager.getOWLDataFactory();
		loadEntities();
	}

	protected void loadEntities() {
	}

	public OWLOntologyManager getManager() {
		return manager;
	}

	public OWLOntology getOntology() {
		return ontology;
	}

	public void save() {
		try {
			manager.saveOntology(ontology);
		} catch (OWLOntologyStorageException e) {
			throw new OWLRuntimeException(e);
		}
	}

	/**
	 * Removes every axiom, so the ontology is empty but keeps its IRI and document.
	 */
	public void clean() {
		manager.removeAxioms(ontology, ontology.axioms());
	}

	// LOOK-UPS BY SHORT NAME

	public OWLClass getClass(String name) {
		return factory.getOWLClass(IRI.create(ns + name));
	}

	public OWLObjectProperty getObjectProperty(String name) {
		return factory.getOWLObjectProperty(IRI.create(ns + name));
	}

	public OWLDataProperty getDataProperty(String name) {
		return factory.getOWLDataProperty(IRI.create(ns + name));
	}

	public OWLAnnotationProperty getAnnotationProperty(String name) {
		return factory.getOWLAnnotationProperty(IRI.create(ns + name));
	}

	public OWLNamedIndividual getIndividual(String name) {
		return factory.getOWLNamedIndividual(IRI.create(ns + name));
	}

	public OWLClass getThing() {
		return factory.getOWLThing();
	}

	public Stream<OWLClass> getClasses() {
		return ontology.classesInSignature();
	}

	public Stream<OWLNamedIndividual> getIndividuals() {
		return ontology.individualsInSignature();
	}

	public Stream<OWLObjectProperty> getObjectProperties() {
		return ontology.objectPropertiesInSignature();
	}

	public Stream<OWLDataProperty> getDataProperties() {
		return ontology.dataPropertiesInSignature();
	}

	public Stream<OWLAnnotationProperty> getAnnotationProperties() {
		return ontology.annotationPropertiesInSignature();
	}

	// ADDING

	public void addClass(OWLClass cls) {
		manager.addAxiom(ontology, factory.getOWLDeclarationAxiom(cls));
	}

	public void addSubClass(OWLClass sub, OWLClass sup) {
		addClass(sub);
		manager.addAxiom(ontology, getSubClassOfAxiom(sub, sup));
	}

	public void addObjectProperty(OWLObjectProperty prop) {
		manager.addAxiom(ontology, factory.getOWLDeclarationAxiom(prop));
	}

	public void addDataProperty(OWLDataProperty prop) {
		manager.addAxiom(ontology, factory.getOWLDeclarationAxiom(prop));
	}

	public void addSubAnnotationProperty(OWLAnnotationProperty sub, OWLAnnotationProperty sup) {
		manager.addAxiom(ontology, factory.getOWLDeclarationAxiom(sub));
		manager.addAxiom(ontology, factory.getOWLDeclarationAxiom(sup));
		manager.addAxiom(ontology, factory.getOWLSubAnnotationPropertyOfAxiom(sub, sup));
	}

	/**
	 * The value is the IRI of the class given.
	 */
	public void addAnnotation(OWLClass subject, OWLAnnotationProperty prop, OWLClass value) {
		addAnnotation(subject, prop, value.getIRI());
	}

	public void addAnnotation(OWLEntity subject, OWLAnnotationProperty prop, OWLAnnotationValue value) {
		manager.addAxiom(ontology, factory.getOWLAnnotationAssertionAxiom(prop, subject.getIRI(), value));
	}

	// REMOVING

	/**
	 * With no property given, every annotation of the class is removed.
	 */
	public void removeAnnotations(OWLClass cls, OWLAnnotationProperty... props) {
		Set<OWLAnnotationProperty> propSet = new HashSet<OWLAnnotationProperty>(Arrays.asList(props));
		removeAxioms(ontology.annotationAssertionAxioms(cls.getIRI())
				.filter(a -> propSet.isEmpty() || propSet.contains(a.getProperty())).collect(Collectors.toSet()));
	}

	public void removeAxiom(OWLAxiom axiom) {
		manager.removeAxiom(ontology, axiom);
	}

	public void removeAxioms(Collection<? extends OWLAxiom> axioms) {
		manager.removeAxioms(ontology, axioms.stream());
	}

	/**
	 * Removes the classes together with every axiom that uses them, annotations naming them as
	 * value included.
	 */
	public void removeClassesByNames(Set<String> names) {
		Set<IRI> iris = names.stream().map(n -> getClass(n).getIRI()).collect(Collectors.toSet());
		removeAxioms(ontology.axioms(AxiomType.ANNOTATION_ASSERTION)
				.filter(a -> a.getValue().asIRI().map(iris::contains).orElse(false)).collect(Collectors.toSet()));
		OWLEntityRemover remover = new OWLEntityRemover(Collections.singleton(ontology));
		for (String name : names) {
			getClass(name).accept(remover);
		}
		manager.applyChanges(remover.getChanges());
	}

	public void removeIndividuals() {
		OWLEntityRemover remover = new OWLEntityRemover(Collections.singleton(ontology));
		ontology.individualsInSignature().forEach(i -> i.accept(remover));
		manager.applyChanges(remover.getChanges());
	}

	public void renameEntity(OWLEntity entity, String newName) {
		OWLEntityRenamer renamer = new OWLEntityRenamer(manager, Collections.singleton(ontology));
		manager.applyChanges(renamer.changeIRI(entity, IRI.create(ns + newName)));
	}

	// AXIOMS AND NAMES

	public OWLSubClassOfAxiom getSubClassOfAxiom(OWLClass sub, OWLClass sup) {
		return factory.getOWLSubClassOfAxiom(sub, sup);
	}

	public Set<OWLEquivalentClassesAxiom> getEquivalentClassesAxioms(OWLClass cls) {
		return ontology.equivalentClassesAxioms(cls).collect(Collectors.toSet());
	}

	public Set<String> getNamedSuperClassesNames(OWLClass cls) {
		return ontology.subClassAxiomsForSubClass(cls).map(OWLSubClassOfAxiom::getSuperClass)
				.filter(c -> !c.isAnonymous()).map(c -> c.asOWLClass().getIRI().getShortForm())
				.collect(Collectors.toSet());
	}

	public Set<OWLClass> getNamedSubClasses(OWLClass cls) {
		return ontology.subClassAxiomsForSuperClass(cls).map(OWLSubClassOfAxiom::getSubClass)
				.filter(c -> !c.isAnonymous()).map(c -> c.asOWLClass()).collect(Collectors.toSet());
	}
}
