/*
 * Holds one answer of a path: its attribute key, display label, value and the path's decision,
 * which a leaf reads once the path runs out. The three-argument constructor uses the key as label.
 */
package org.fenmeren.decision_tree.gen;

public class PathNode {

	private String name;
    private String label;
    private String value;
	private String decision;
	
	public PathNode(String name, String value, String decision) {
	    this.name = name;
	    this.label = name;
		this.value = value;
		this.decision = decision;
	}
	
	public PathNode(String name, String label, String value, String decision) {
	    this.name = name;
	    this.label = label;
	    this.value = value;
	    this.decision = decision;
	}
    
    public String getName() {
        return name;
    }
    
    public String getLabel() {
        return label;
    }
	
	public String getValue() {
		return value;
	}
	
	public String getDecision() {
		return decision;
	}
	
}
