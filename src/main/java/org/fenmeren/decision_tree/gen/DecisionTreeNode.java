/*
 * Grows a decision tree from paths that map attribute keys to answers and end in a decision.
 * generateTree picks this node's split, groups the paths by their answer into children, removes
 * that attribute from each path and recurses into each child still holding paths; a child
 * receiving a path with nothing left is named after that path's decision. The paths are shared
 * down the tree and emptied as it grows. print and writeToGraphML then walk the finished children
 * map.
 */
package org.fenmeren.decision_tree.gen;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.fenmeren.decision_tree.dia.DecisionNode;
import org.fenmeren.decision_tree.dia.GraphML;
import org.fenmeren.decision_tree.dia.Node;
import org.fenmeren.decision_tree.dia.PropertyNode;
import org.fenmeren.decision_tree.dia.PropertyValueEdge;
import org.fenmeren.decision_tree.dia.RootNode;
import org.fenmeren.decision_tree.dia.RootNodeEdge;

public class DecisionTreeNode {
    
    /**
     * Split attribute key, or a leaf's decision; label is its display text.
     */
    private String name;
    private String label;
    /**
     * Keyed by the answer each branch stands for, and null for paths lacking the split attribute.
     */
    private Map<String,DecisionTreeNode> children = new HashMap<String,DecisionTreeNode>();
    private Paths paths;
    
    public DecisionTreeNode(Paths paths) {
        this.paths = paths;
    }
        
    public DecisionTreeNode() {
        paths = new Paths();
    }
    
    /**
     * Needs at least one path: findName throws NoSuchElementException on an empty set.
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
        paths.add(path);
    }
    
    /**
     * Picks the shared attribute whose most common value covers the most paths; ties go to the
     * first in set order. Example: Pathology with YES 2, NO 4 ranks 4. With no shared attribute,
     * each attribute of a path competes, scored over the paths holding it.
     */
    private void findName() {   
        Map<String,PathNode> allNodes = new HashMap<String,PathNode>();
        // Seeds candidates from any one path's keys and narrows them to keys every path holds;
        // allNodes keeps the last PathNode seen per key, used only for its label.
        Set<String> intersection = new HashSet<String>(paths.iterator().next().keySet());
        
        for (Path path : paths) {
            intersection.retainAll(path.keySet());
            allNodes.putAll(path);
        }
        // With no common key every key competes; ranks below still ends non-empty because each
        // candidate came from some path, so Collections.max never throws.
        if (intersection.isEmpty()) {
            intersection.addAll(allNodes.keySet());
        }
        
        int rank = -1;
        for (String n : intersection) { 
            HashMap<String,Integer> ranks = new HashMap<String,Integer>();
            for (Path path : paths) {
                if (!path.containsKey(n)) {
                    continue;
                }
                String value = path.get(n).getValue();
                if (!ranks.containsKey(value)) {
                    ranks.put(value, 0);
                }
                ranks.put(value, ranks.get(value) + 1);
            }
            int r = Collections.max(ranks.values());
            if (r > rank) {
                name = n;
                rank = r;
                label = allNodes.get(n).getLabel();
            }
        }
    }

    /**
     * Creates one child per value. path.remove mutates the caller's paths. A path emptied here
     * makes its child a leaf named after its decision. A path without the split attribute goes on
     * below the child of the null value.
     */
    private void setChildren() {
        for (Path path : paths) {
            // Only the fallback case can reach here with a path lacking the key.
            String value = path.containsKey(name) ? path.get(name).getValue() : null;
            if (!children.containsKey(value)) {
                children.put(value, new DecisionTreeNode());
            }
            // Removing before the size test lets a path whose last attribute this was stop here as
            // a leaf.
            PathNode lastNode = path.remove(name);
            if (path.size() > 0) {
                children.get(value).addPath(path);
            } else {
                children.get(value).setName(lastNode.getDecision());
                children.get(value).setLabel(lastNode.getDecision());
            }
        }
        // Recursion waits until every path is placed so each child splits on its whole group; leaf
        // children hold no paths and are skipped.
        for (String value : children.keySet()) {
            DecisionTreeNode childNode = children.get(value);
            if (childNode.hasPaths()) {
                childNode.generateTree();
            }
        }        
    }
    
    public boolean hasPaths() {
        return paths.size() > 0;
    }
    
    private boolean hasChildren() {
        return children.size() > 0;
    }
    
    public Map<String,DecisionTreeNode> getChildren() {
        return children;
    }
    
    public void writeToGraphML(String treeName, String fileName) {
        GraphML graph = new GraphML(new File(fileName));
        
        Node treeNameNode = new RootNode(treeName);
        graph.addNode(treeNameNode);
        // The top node is drawn as a split whatever its children.
        Node thisNode = new PropertyNode(label);
        graph.addNode(thisNode);
        graph.addEdge(new RootNodeEdge(treeNameNode, thisNode));
        
        for (String val : children.keySet()) {
            children.get(val).writeToGraphML(graph, thisNode, val);
        }
        
        // Written once, after the recursion has added every node and edge.
        graph.write();
    }
    
    private void writeToGraphML(GraphML graph, Node superNode, String value) {
        Node thisNode = null;
        if (hasChildren()) {
            thisNode = new PropertyNode(label);
        } else {
            thisNode = new DecisionNode(label);
        }
        graph.addNode(thisNode);
        graph.addEdge(new PropertyValueEdge(superNode, thisNode, value));
        
        for (String val : children.keySet()) {
            children.get(val).writeToGraphML(graph, thisNode, val);
        }
    }
    
    /**
     * Prints the label, then each branch value at the same indent with its child two spaces
     * deeper.
     */
    public void print(String gap) {
        System.out.println(gap + label);
        for (String value : children.keySet()) {
            System.out.println(gap + value);
            children.get(value).print(gap + "  ");
        }
    }

}
