package org.fenmeren.phenoman.img.decision_tree;

import java.util.HashMap;

import org.fenmeren.phenoman.model.phenotype.top_level.RangePhenotype;

/**
 * 
 * Decision tree path.
 *
 *
 */
public class Path extends HashMap<String, PathNode> {

    /**
     * Version for Serializable class
     */
    private static final long serialVersionUID = 1L;

    /**
     * Every node added to this path stores a copy of this decision. The node removed last can then
     * still report which leaf the path ends in.
     */
    private String decision;

    /**
     * Creates decision with given decision
     * @param decision decision
     */
    public Path(String decision) {
        super();
        this.decision = decision;
    }

    /**
     * Adds node to decision tree path
     * @param name node name
     * @param label node label (phenotype class name)
     * @param value node value
     * @param rangePhenotype range phenotype
     */
    public void addNode(String name, String label, String value, RangePhenotype rangePhenotype) {
        // A second node with the same name replaces the first, so a path holds at most one node
        // per attribute.
        put(name, new PathNode(name, label, value, rangePhenotype, decision));
    }
}
