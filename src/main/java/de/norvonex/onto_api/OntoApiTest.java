/*
 * Builds an Onto for the first test ontology from its IRI and a local file, lets an OntoMan load
 * it and pass on its manager, then adds a class and saves. The OntoMan must be constructed before
 * addClass and save, because it is what calls setManager on t1.
 */
package de.norvonex.onto_api;

import java.io.File;

public class OntoApiTest {
	private final static String T1_IRI = "http://www.semanticweb.org/test/test1";
	private final static String T2_IRI = "http://www.semanticweb.org/test/test2";
	private final static String T3_IRI = "http://www.semanticweb.org/test/test3";
	private final static String GFO_IRI = "http://www.onto-med.de/ontologies/gfo-basic.owl";
	
	private final static String ONTO_PATH = "H:/05_TOOLS/WORKSPACES/eclipse_mars_workspace/MyTools/OntoAPI_workspace/ontologies/";
	private final static String T1_PATH = "H:/05_TOOLS/WORKSPACES/eclipse_mars_workspace/MyTools/OntoAPI_workspace/ontologies/test1.owl";
	private final static String T2_PATH = "H:/05_TOOLS/WORKSPACES/eclipse_mars_workspace/MyTools/OntoAPI_workspace/ontologies/test2.owl";
	private final static String T3_PATH = "H:/05_TOOLS/WORKSPACES/eclipse_mars_workspace/MyTools/OntoAPI_workspace/ontologies/test3.owl";
	
	public static void main(String[] args) {
		// Because OntoMan.load creates an empty ontology under this IRI when the file does not
		// exist, a missing test1.owl still gives a working ontology that save can then write.
		Onto t1 = new Onto(T1_IRI, new File(T1_PATH));

		// loads the ontology and hands the manager to t1
		new OntoMan(t1);
		
		t1.addClass(t1.getClass("T1_C22222"));
		
		t1.save();
	}
	
}
