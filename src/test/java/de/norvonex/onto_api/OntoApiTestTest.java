/*
 * Runs the OntoApiTest sample program and checks that its saved ontology holds the class it adds.
 * A second test builds a small ontology, generates a Java class from it with JavaGen, compiles it
 * with Compiler and reads the generated constants by reflection.
 */
package de.norvonex.onto_api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import de.norvonex.onto_api.java_gen.JavaGen;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.semanticweb.owlapi.apibinding.OWLManager;
import org.semanticweb.owlapi.model.IRI;
import org.semanticweb.owlapi.model.OWLClass;
import org.semanticweb.owlapi.model.OWLDataFactory;
import org.semanticweb.owlapi.model.OWLOntology;
import org.semanticweb.owlapi.model.OWLOntologyManager;

public class OntoApiTestTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void addsTheClassAndSavesTheOntology() throws Exception {
		OntoApiTest.main(new String[0]);
		// Reads back the fixed absolute path the sample program saves to, so this test needs that
		// location to exist on the machine.
		File file = new File("H:/05_TOOLS/WORKSPACES/eclipse_mars_workspace/MyTools/OntoAPI_workspace/ontologies/test1.owl");
		OWLOntology reloaded = OWLManager.createOWLOntologyManager().loadOntologyFromOntologyDocument(file);
		assertTrue(reloaded.containsClassInSignature(IRI.create("http://www.semanticweb.org/test/test1#T1_C22222")));
	}

	@Test
	public void javaGenWritesACompilingOntoThatResolvesItsHandles() throws Exception {
		String iri = "http://example.org/gen";
		File owl = tmp.newFile("gen.owl");
		OWLOntologyManager m = OWLManager.createOWLOntologyManager();
		OWLDataFactory f = m.getOWLDataFactory();
		OWLOntology o = m.createOntology(IRI.create(iri));
		OWLClass pizza = f.getOWLClass(IRI.create(iri + "#Pizza"));
		m.addAxiom(o, f.getOWLDeclarationAxiom(pizza));
		m.addAxiom(o, f.getOWLClassAssertionAxiom(pizza, f.getOWLNamedIndividual(IRI.create(iri + "#margherita"))));
		m.addAxiom(o, f.getOWLDeclarationAxiom(f.getOWLObjectProperty(IRI.create(iri + "#hasTopping"))));
		m.addAxiom(o, f.getOWLDeclarationAxiom(f.getOWLDataProperty(IRI.create(iri + "#price"))));
		m.addAxiom(o, f.getOWLDeclarationAxiom(f.getOWLAnnotationProperty(IRI.create(iri + "#note"))));
		// another namespace: not generated
		m.addAxiom(o, f.getOWLDeclarationAxiom(f.getOWLClass(IRI.create("http://other.org#Foreign"))));
		m.saveOntology(o, IRI.create(owl));

		Onto onto = new Onto(iri, owl);
		// Building an OntoMan loads the document into onto before onto is handed to JavaGen;
		// OntoManTest shows the constructor throwing on an unparsable file.
		new OntoMan(onto);
		File src = tmp.newFolder("src");
		// The package folder is created up front, and GenOnto.java is read from it below.
		new File(src, "gen/pkg").mkdirs();
		new JavaGen(onto, src.getPath(), "GenOnto", "gen.pkg").write();
		String java = new String(Files.readAllBytes(new File(src, "gen/pkg/GenOnto.java").toPath()), "UTF-8");
		// A FOREIGN constant would mean a class outside the ontology's namespace had been
		// generated.
		assertTrue(!java.contains("FOREIGN"));

		Class<?> cls = Compiler.compile(src).loadClass("gen.pkg.GenOnto");
		// The generated class is an Onto subclass with a File constructor, and its fields are read
		// only after an OntoMan has loaded it.
		Onto gen = (Onto) cls.getConstructor(File.class).newInstance(owl);
		new OntoMan(gen);
		// Constant names are a kind prefix plus the upper-cased local name, and each must hold the
		// matching OWL API object.
		assertEquals(pizza, cls.getField("CLS_PIZZA").get(gen));
		assertEquals(iri + "#margherita", ((org.semanticweb.owlapi.model.OWLNamedIndividual) cls.getField("IND_MARGHERITA").get(gen)).getIRI().toString());
		assertNotNull(cls.getField("OPR_HASTOPPING").get(gen));
		assertNotNull(cls.getField("DPR_PRICE").get(gen));
		assertNotNull(cls.getField("APR_NOTE").get(gen));
	}
}
