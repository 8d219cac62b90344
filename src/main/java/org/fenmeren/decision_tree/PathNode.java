/*
 * Holds one attribute step of a path: its name, display label and value, plus the decision the
 * path ends in.
 */
package org.fenmeren.decision_tree;

public class PathNode {
	private String name;
	private String label;
	private String value;
	private String decision;
	
	public PathNode(String name, String value, String decision) {
		this.name = name;
		// With no separate label given, the name is also used as the label.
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
	public String getName() {return this.name;}
	public String getLabel() {return this.label;}
	public String getValue() {return this.value;}
	public String getDecision() {return this.decision;}
}
