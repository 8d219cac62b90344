/*
 * Holds one node of a phenotype category tree: a name, an optional Category and a set of child
 * nodes. toString prints the subtree depth first, with one line per node.
 */
package org.fenmeren.phenoman.model.category_tree;

import java.util.HashSet;
import java.util.Set;

import org.fenmeren.phenoman.model.phenotype.top_level.Category;

public class PhenotypeCategoryTreeNode {

	private String name;
	
	/**
	 * Nodes are kept by identity, since equals is not overridden here, so adding the same node
	 * again is ignored. Being a HashSet, it prints children in no fixed order.
	 */
	private Set<PhenotypeCategoryTreeNode> children = new HashSet<PhenotypeCategoryTreeNode>();
	
	private Category category;
	
	public PhenotypeCategoryTreeNode(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void addChild(PhenotypeCategoryTreeNode node) {
		this.children.add(node);
	}

	public Set<PhenotypeCategoryTreeNode> getChildren() {
		return this.children;
	}

	public Category getCategory() {
		return category;
	}

	public void setCategory(Category category) {
		this.category = category;
	}
	
	@Override
	public String toString() {
		return toString("");
	}
	
	/**
	 * Each level adds four spaces to gap, so a grandchild's line starts with eight. An unset
	 * category prints as null.
	 */
	private String toString(String gap) {
		StringBuffer sb = new StringBuffer(gap + "PhenotypeCategoryTreeNode: name=" + name + ", " + category + System.lineSeparator());
		for (PhenotypeCategoryTreeNode child : children) {
			sb.append(child.toString(gap + "    "));
		}
		return sb.toString();
	}

}
