/*
 * Maps each attribute name to a PathNode. Every node carries the decision given to the
 * constructor, so addNode needs only the name, the value and an optional label.
 */
package org.fenmeren.decision_tree;

import java.util.HashMap;

public class Path extends HashMap<String, PathNode> {
	private static final long serialVersionUID = 1L;
	private String decision;
	
	public Path(String decision) {
		this.decision = decision;
	}
	public void addNode (String name, String value) {
		this.put(name, new PathNode(name, value, this.decision));
	}
	public void addNode (String name, String label, String value) {
		this.put(name, new PathNode(name, label, value, this.decision));
	}
}
