/*
 * Draws a DecisionTreeNode tree through a GraphWriter and then writes the graph out. The public
 * write adds a title node and links it to the root by a dashed edge. The private overload then
 * recurses through each child, adding the node and an edge labelled with the value that leads to
 * it. writeToFile runs once, after the whole tree has been added.
 */
package org.fenmeren.decision_tree;

import de.norvonex.graph_api.graph.Node;
import de.norvonex.graph_api.writer.Factory;
import de.norvonex.graph_api.writer.GraphWriter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DecisionTreeCreator {
	private String treeName;
	private DecisionTreeNode rootDTNode;	
	
	public DecisionTreeCreator(DecisionTreeNode rootDTNode, String treeName) {
		this.treeName = treeName;
		this.rootDTNode = rootDTNode;
	}

	public void write(GraphWriter writer) {
		// write title
		Node treeNameNode = Factory.getRedElipseNode(treeName);
		writer.addNode(treeNameNode);
		
		// write root
		Node thisNode = Factory.getBlueNode(rootDTNode.getLabel());
		writer.addNode(thisNode);
		writer.addEdge(Factory.getDashedEdge(treeNameNode, thisNode));
		
		// write children
		List<String> children = new ArrayList<String>(rootDTNode.getChildren().keySet());
		// The children map is a HashMap, so sorting the value keys fixes the order in which
		// sibling edges are added.
		Collections.sort(children);
		for(String val : children)
			write(rootDTNode.getChildren().get(val), thisNode, val, writer);
		
		// write file
		writer.writeToFile();
	}
	private void write(DecisionTreeNode dtNode, Node superNode, String value, GraphWriter writer) {
		// write this node
		Node thisNode = null;
		// A node with children is drawn as a blue node, and a leaf, which holds a decision, as a
		// yellow ellipse.
		if (dtNode.hasChildren())
			thisNode = Factory.getBlueNode(dtNode.getLabel());
		else
			thisNode = Factory.getYellowElipseNode(dtNode.getLabel());
		writer.addNode(thisNode);
		
		// write edge to this node
		writer.addEdge(Factory.getStandardEdge(superNode, thisNode, value));
		
		// write children
		List<String> children = new ArrayList<String>(dtNode.getChildren().keySet());
		Collections.sort(children);
		for(String val : children)
			write(dtNode.getChildren().get(val), thisNode, val, writer);
	}
}
