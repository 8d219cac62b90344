/*
 * Tests OntoMan against one small ontology that setUp builds, saves to a temporary file and loads
 * before every test. It holds a class hierarchy with named and anonymous superclasses and
 * equivalents, two individuals linked by p, and one value of each literal kind on q and ann. The
 * tests cover the hierarchy, typed values, labels, normal forms and two reasoners. They also check
 * that load and save failures reach the caller as OWLRuntimeException.
 */
package de.norvonex.onto_api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import de.norvonex.onto_api.normal_form.DNF;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.semanticweb.owlapi.apibinding.OWLManager;
import org.semanticweb.owlapi.model.IRI;
import org.semanticweb.owlapi.model.OWLAnnotationProperty;
import org.semanticweb.owlapi.model.OWLClass;
import org.semanticweb.owlapi.model.OWLClassExpression;
import org.semanticweb.owlapi.model.OWLDataFactory;
import org.semanticweb.owlapi.model.OWLDataProperty;
import org.semanticweb.owlapi.model.OWLNamedIndividual;
import org.semanticweb.owlapi.model.OWLObjectProperty;
import org.semanticweb.owlapi.model.OWLOntology;
import org.semanticweb.owlapi.model.OWLOntologyManager;
import org.semanticweb.owlapi.model.OWLRuntimeException;
import org.semanticweb.owlapi.vocab.OWL2Datatype;

public class OntoManTest {

	static final String IRI_ = "http://example.org/t";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * OWL API entities compare by IRI, so entities from this shared factory equal those in the
	 * loaded ontology.
	 */
	OWLDataFactory f = OWLManager.getOWLDataFactory();
	File file;
	Onto onto;
	OntoMan om;
	OWLClass a, b, c, d, e;
	OWLObjectProperty p;
	OWLDataProperty q;
	OWLAnnotationProperty ann;
	OWLNamedIndividual i, j;

	OWLClass cls(String n) {
		return f.getOWLClass(IRI.create(IRI_ + "#" + n));
	}

	@Before
	public void setUp() throws Exception {
		a = cls("A"); b = cls("B"); c = cls("C"); d = cls("D"); e = cls("E");
		p = f.getOWLObjectProperty(IRI.create(IRI_ + "#p"));
		q = f.getOWLDataProperty(IRI.create(IRI_ + "#q"));
		ann = f.getOWLAnnotationProperty(IRI.create(IRI_ + "#ann"));
		i = f.getOWLNamedIndividual(IRI.create(IRI_ + "#i"));
		j = f.getOWLNamedIndividual(IRI.create(IRI_ + "#j"));

		OWLOntologyManager m = OWLManager.createOWLOntologyManager();
		OWLOntology o = m.createOntology(IRI.create(IRI_));
		// C is below B, which is below A, and C is also below the anonymous some p A. D is
		// equivalent to A and some p B, and E is equivalent to A.
		m.addAxiom(o, f.getOWLSubClassOfAxiom(b, a));
		m.addAxiom(o, f.getOWLSubClassOfAxiom(c, b));
		m.addAxiom(o, f.getOWLSubClassOfAxiom(c, f.getOWLObjectSomeValuesFrom(p, a)));
		m.addAxiom(o, f.getOWLEquivalentClassesAxiom(d, f.getOWLObjectIntersectionOf(a, f.getOWLObjectSomeValuesFrom(p, b))));
		m.addAxiom(o, f.getOWLEquivalentClassesAxiom(e, a));
		// i is an A and a some p A, j is a B, and p links i to j, which lets a reasoner place i in
		// D.
		m.addAxiom(o, f.getOWLClassAssertionAxiom(a, i));
		m.addAxiom(o, f.getOWLClassAssertionAxiom(f.getOWLObjectSomeValuesFrom(p, a), i));
		m.addAxiom(o, f.getOWLClassAssertionAxiom(b, j));
		m.addAxiom(o, f.getOWLObjectPropertyAssertionAxiom(p, i, j));
		m.addAxiom(o, f.getOWLDataPropertyAssertionAxiom(q, i, f.getOWLLiteral("text")));
		m.addAxiom(o, f.getOWLDataPropertyAssertionAxiom(q, i, f.getOWLLiteral("Rexli", "de")));
		m.addAxiom(o, f.getOWLDataPropertyAssertionAxiom(q, i, f.getOWLLiteral(5)));
		m.addAxiom(o, f.getOWLDataPropertyAssertionAxiom(q, i, f.getOWLLiteral("7", OWL2Datatype.XSD_INT)));
		m.addAxiom(o, f.getOWLDataPropertyAssertionAxiom(q, i, f.getOWLLiteral(2.5)));
		m.addAxiom(o, f.getOWLDataPropertyAssertionAxiom(q, i, f.getOWLLiteral(true)));
		m.addAxiom(o, f.getOWLDataPropertyAssertionAxiom(q, i, f.getOWLLiteral("2020-01-02T03:04:05Z", OWL2Datatype.XSD_DATE_TIME)));
		m.addAxiom(o, f.getOWLAnnotationAssertionAxiom(ann, a.getIRI(), f.getOWLLiteral("s")));
		m.addAxiom(o, f.getOWLAnnotationAssertionAxiom(ann, a.getIRI(), f.getOWLLiteral(3)));
		m.addAxiom(o, f.getOWLAnnotationAssertionAxiom(ann, a.getIRI(), f.getOWLLiteral("4", OWL2Datatype.XSD_INT)));
		m.addAxiom(o, f.getOWLAnnotationAssertionAxiom(ann, a.getIRI(), f.getOWLLiteral(1.5)));
		m.addAxiom(o, f.getOWLAnnotationAssertionAxiom(ann, a.getIRI(), f.getOWLLiteral(1.25f)));
		m.addAxiom(o, f.getOWLAnnotationAssertionAxiom(ann, a.getIRI(), f.getOWLLiteral(false)));
		m.addAxiom(o, f.getOWLAnnotationAssertionAxiom(ann, a.getIRI(), f.getOWLLiteral("2021-05-06")));
		m.addAxiom(o, f.getOWLAnnotationAssertionAxiom(ann, a.getIRI(), f.getOWLLiteral("tweets", "en")));
		m.addAxiom(o, f.getOWLAnnotationAssertionAxiom(f.getRDFSLabel(), a.getIRI(), f.getOWLLiteral("Alpha", "en")));
		m.addAxiom(o, f.getOWLAnnotationAssertionAxiom(f.getRDFSLabel(), a.getIRI(), f.getOWLLiteral("Alpha GB", "en-gb")));
		m.addAxiom(o, f.getOWLAnnotationAssertionAxiom(f.getRDFSLabel(), a.getIRI(), f.getOWLLiteral("Alfa", "de")));
		m.addAxiom(o, f.getOWLAnnotationAssertionAxiom(f.getRDFSComment(), a.getIRI(), f.getOWLLiteral("a comment")));
		// The file lives in the per-test temporary folder, so what saveWritesTheOntology writes
		// does not reach other tests.
		file = new File(tmp.getRoot(), "t.owl");
		m.saveOntology(o, IRI.create(file));

		onto = new Onto(IRI_, file);
		om = new OntoMan(onto);
	}

	@Test
	public void classExpressions() {
		// getSubClasses gives only direct subclasses, while getAllSubClasses adds C through B.
		assertEquals(set(b), om.getSubClasses(a));
		assertEquals(set(b, c), om.getAllSubClasses(a));
		// C has the named superclass B and the anonymous some p A, and D's only equivalent is
		// anonymous. With false only the named one comes back, and with true one expression is
		// expected.
		assertEquals(set(b), om.getSuperClasses(c, false));
		assertEquals(1, om.getSuperClasses(c, true).size());
		assertEquals(set(a), om.getEquivalentClasses(e));
		assertEquals(1, om.getEquivalentClasses(d, true).size());
		assertTrue(om.getEquivalentClasses(d, false).isEmpty());
	}

	@Test
	public void individualsAndTypes() {
		// Only asserted members count: j is a B and so implicitly an A, yet only i is expected.
		assertEquals(set(i), om.getIndividuals(a));
		// the anonymous type of i is left out
		assertEquals(set(a), om.getTypes(i));
		assertEquals(Optional.of(j), om.getObjectPropertyValue(i, p));
		assertEquals(set(j), om.getObjectPropertyValues(i, p));
	}

	@Test
	public void typedAnnotationValues() {
		// a language-tagged literal is a string too
		assertEquals(new HashSet<>(Arrays.asList("s", "2021-05-06", "tweets")), om.getAnnotationStringValues(a, ann));
		// xsd:int and xsd:float literals are skipped
		assertEquals(set(3), om.getAnnotationIntegerValues(a, ann));
		assertEquals(set(1.5), om.getAnnotationDoubleValues(a, ann));
		assertEquals(Optional.of(false), om.getAnnotationBooleanValue(a, ann));
		Set<Date> dates = om.getAnnotationDateValues(a, ann);
		assertEquals(1, dates.size());
		// B has no annotations, so the single-value getter returns an empty Optional.
		assertEquals(Optional.empty(), om.getAnnotationIntegerValue(b, ann));
	}

	@Test
	public void labelsAndComments() {
		// a language must match exactly
		assertEquals(Optional.of("Alpha"), om.getLabel(a, "en"));
		assertEquals(set("Alfa"), om.getLabels(a, "de"));
		// Without a language argument, labels in every language come back.
		assertEquals(set("Alpha", "Alpha GB", "Alfa"), om.getLabels(a));
		assertEquals(Optional.empty(), om.getLabel(a, "fr"));
		assertEquals(Optional.of("a comment"), om.getComment(a));
		// The comment has no language tag, so it is found without a language but not under "en".
		assertTrue(om.getComments(a, "en").isEmpty());
	}

	@Test
	public void typedDataPropertyValues() {
		// The language-tagged literal counts as a string too, and the xsd:int literal "7" is not
		// among the integers.
		assertEquals(set("text", "Rexli"), om.getDataPropertyStringValues(i, q));
		assertEquals(set(5), om.getDataPropertyIntegerValues(i, q));
		assertEquals(set(2.5), om.getDataPropertyDoubleValues(i, q));
		assertEquals(Optional.of(true), om.getDataPropertyBooleanValue(i, q));
		assertEquals(Optional.of(new Date(1577934245000L)), om.getDataPropertyDateValue(i, q));
		// j has no q values, which gives an empty set.
		assertTrue(om.getDataPropertyStringValues(j, q).isEmpty());
	}

	@Test
	public void disjunctiveNormalForm() {
		OWLClassExpression pa = f.getOWLObjectSomeValuesFrom(p, a);
		OWLClassExpression pb = f.getOWLObjectSomeValuesFrom(p, b);
		OWLClassExpression pc = f.getOWLObjectAllValuesFrom(p, c);
		// The intersection distributes over the union, giving a union of two intersections with pa
		// repeated in each.
		OWLClassExpression dnf = om.getDNF(f.getOWLObjectIntersectionOf(pa, f.getOWLObjectUnionOf(pb, pc)));
		assertEquals(f.getOWLObjectUnionOf(f.getOWLObjectIntersectionOf(pa, pb), f.getOWLObjectIntersectionOf(pa, pc)), dnf);
		// Each conjunct becomes the set of its filler class names, so the quantifier kinds drop
		// out: some p B and only p C give B and C.
		Set<Set<String>> names = new DNF(f).normalFormToNamesSet(dnf);
		assertEquals(set(set("A", "B"), set("A", "C")), names);
	}

	@Test
	public void hermitAndOpenlletDeriveTheSameTypes() {
		// The reasoner must be chosen before deriveTypes, and the second switch reruns the same
		// query.
		om.setHermitReasoner();
		Set<OWLClass> hermit = om.deriveTypes(i).collect(Collectors.toSet());
		// E follows because E is equivalent to A, and D follows from A plus the p link to j, which
		// is a B. B itself is not derived for i.
		assertTrue(hermit.containsAll(set(a, d, e)));
		assertFalse(hermit.contains(b));
		om.setPelletReasoner();
		assertEquals(hermit, om.deriveTypes(i).collect(Collectors.toSet()));
	}

	@Test
	public void saveWritesTheOntology() throws Exception {
		// The class is added to onto, and save writes that object back to the file it was loaded
		// from.
		onto.addClass(onto.getClass("New"));
		om.save();
		OWLOntology reloaded = OWLManager.createOWLOntologyManager().loadOntologyFromOntologyDocument(file);
		assertTrue(reloaded.containsClassInSignature(IRI.create(IRI_ + "#New")));
		assertTrue(reloaded.containsClassInSignature(a.getIRI()));
	}

	@Test
	public void failuresToLoadOrSaveReachTheCaller() throws Exception {
		File bad = tmp.newFile("bad.owl");
		Files.write(bad.toPath(), "not an ontology".getBytes("UTF-8"));
		try {
			new OntoMan(new Onto(IRI_, bad));
			fail("an unparsable ontology was accepted");
		} catch (OWLRuntimeException expected) {
		}
		// the folder of the document is a plain file
		OntoMan unsaved = new OntoMan(new Onto("http://example.org/u", new File(tmp.newFile("plain"), "u.owl")));
		// A document that does not exist was accepted on construction, so the error surfaces only
		// when save writes below a plain file.
		try {
			unsaved.save();
			fail("a failed save was not reported");
		} catch (OWLRuntimeException expected) {
		}
	}

	@SafeVarargs
	static <T> Set<T> set(T... items) {
		// Collects the arguments into a mutable HashSet, so comparisons ignore order and
		// duplicates.
		return new HashSet<>(Arrays.asList(items));
	}
}
