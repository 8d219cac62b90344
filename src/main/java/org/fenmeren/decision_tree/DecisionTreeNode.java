package org.fenmeren.decision_tree;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class DecisionTreeNode {
	private String name;
	private String label;
	private Map<String, DecisionTreeNode> children;
	private Paths paths;
	
	public DecisionTreeNode(Paths paths) {
		this.children = new HashMap<String, DecisionTreeNode>();
		this.paths = paths;
	}
	public DecisionTreeNode() {
		this.children = new HashMap<String, DecisionTreeNode>();
		this.paths = new Paths();
	}
	/**
	 * Requires at least one path. Splits on the best attribute, then recurses only into children
	 * that still hold paths.
	 */
	public void generateTree() {
		findName();
		setChildren();
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public void addPath(Path path) {
		this.paths.add(path);
	}
	/**
	 * Picks the attribute found in every path whose most common value covers the most paths;
	 * values a, a, b score 2. Ties keep the first one found, so they follow HashSet order. With no
	 * attribute in every path, each attribute of a path competes, scored over the paths holding it.
	 */
	private void findName() {
		Map<String, PathNode> allNodes = new HashMap<String, PathNode>();
		// Throws on an empty path set.
		Set<String> intersection = new HashSet<String>(this.paths.iterator().next().keySet());
		for(Path path : this.paths) {
			intersection.retainAll(path.keySet());
			// A label comes from whichever path was merged last for that name.
			allNodes.putAll(path);
		}
		if (intersection.isEmpty())
			intersection.addAll(allNodes.keySet());
		int rank = -1;
		for(String n : intersection) {
			HashMap<String, Integer> ranks = new HashMap<String, Integer>();
			for(Path path : this.paths) {
				if (!path.containsKey(n))
					continue;
				String value = path.get(n).getValue();
				if (!ranks.containsKey(value))
					ranks.put(value, 0);
				ranks.put(value, ranks.get(value)+1);
			}
			int r = Collections.max(ranks.values());
			if (r > rank) {
				this.name = n;
				rank = r;
				this.label = allNodes.get(n).getLabel();
			}
		}
	}
	private void setChildren() {
		for(Path path : this.paths) {
			// A path without the split attribute goes on below the child of the null value.
			String value = path.containsKey(this.name) ? path.get(this.name).getValue() : null;
			if (!this.children.containsKey(value))
				this.children.put(value, new DecisionTreeNode());
			// Removes the split attribute from the Path object itself, so the caller's paths are
			// consumed and then handed to the child.
			PathNode lastNode = path.remove(this.name);
			if (path.size() > 0)
				this.children.get(value).addPath(path);
			else {
				this.children.get(value).setName(lastNode.getDecision());
				this.children.get(value).setLabel(lastNode.getDecision());
			}
		}
		for(String value : this.children.keySet()) {
			DecisionTreeNode childNode = this.children.get(value);
			if (childNode.hasPaths())
				childNode.generateTree();
		}
	}
	public boolean hasPaths() {
		return (this.paths.size() > 0);
	}
	public boolean hasChildren() {
		return (this.children.size() > 0);
	}
	public Map<String, DecisionTreeNode> getChildren() {return this.children;}
	public String getName() {return this.name;}
	public String getLabel() {return this.label;}
	public Paths getPaths() {return this.paths;}
	
	/**
	 * Children print in HashMap order, unlike the sorted graph output.
	 */
	public void print(String gap) {
		System.out.println(gap + this.label);
		for(String value : this.children.keySet()){
			System.out.println(gap + value);
			this.children.get(value).print(gap + "  ");
		}
	}
}
