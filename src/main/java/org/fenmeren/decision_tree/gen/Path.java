/*
 * Holds one training path as a map from attribute key to answer, with every entry stamped with the
 * decision fixed at construction. Adding an existing key replaces its entry.
 */
package org.fenmeren.decision_tree.gen;

import java.util.HashMap;

public class Path extends HashMap<String, PathNode> {
    private static final long serialVersionUID = 1L;
    
	private String decision;
	
	public Path(String decision) {
		this.decision = decision;
	}
	
	public void addNode(String name, String value) {
		put(name, new PathNode(name, value, decision));
	}
	
	public void addNode(String name, String label, String value) {
	    put(name, new PathNode(name, label, value, decision));
	}
}
