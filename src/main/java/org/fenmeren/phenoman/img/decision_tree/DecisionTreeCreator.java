package org.fenmeren.phenoman.img.decision_tree;

import de.norvonex.graph_api.graph.Graph;
import de.norvonex.graph_api.graph.Node;
import de.norvonex.graph_api.writer.Factory;

import java.util.List;

/**
 * 
 * This class creates a decision tree graph
 *
 * 
 */
public class DecisionTreeCreator {

    private String treeName;
    private DecisionTreeNode rootDTNode;

    /**
     * Creates decision tree
     * @param rootDTNode top level node if the tree
     * @param treeName name of the tree
     */
    public DecisionTreeCreator(DecisionTreeNode rootDTNode, String treeName) {
        this.treeName = treeName;
        this.rootDTNode = rootDTNode;
    }

    /**
     * Creates a graph from the decision tree. The graph can be used to convert it to an image
     * of the tree
     * @return the graph of the decision tree
     */
    public Graph createGraph() {
        final Graph g = new Graph();

        // The tree name is drawn as a red ellipse joined by a dashed edge to the root. The root is
        // always drawn blue, even when it has no children.
        final Node treeNameNode = g.addNode(Factory.getRedElipseNode(treeName));
        final Node thisNode = g.addNode(Factory.getBlueNode(rootDTNode.getLabel()));
        g.addEdge(Factory.getDashedEdge(treeNameNode, thisNode));

        final List<String> rootEdges = rootDTNode.getEdges();
        for (final String e : rootEdges) {
            addToGraph(rootDTNode.getChild(e), thisNode, e, g);
        }

        return g;
    }

    /**
     * Draws one subtree by recursion. Nodes with children are blue and leaves are yellow ellipses.
     * Each edge is labelled with the value that leads to the child. Children are visited in
     * getEdges order, so the drawing follows the sorted phenotypes.
     */
    private void addToGraph(DecisionTreeNode dtNode, Node superNode, String value, Graph g) {
        Node thisNode = null;
        if (dtNode.hasChildren()) {
            thisNode = g.addNode(Factory.getBlueNode(dtNode.getLabel()));
        } else {
            thisNode = g.addNode(Factory.getYellowElipseNode(dtNode.getLabel()));
        }
        g.addEdge(Factory.getStandardEdge(superNode, thisNode, value));

        final List<String> edges = dtNode.getEdges();
        for (final String e : edges) {
            addToGraph(dtNode.getChild(e), thisNode, e, g);
        }
    }
}
