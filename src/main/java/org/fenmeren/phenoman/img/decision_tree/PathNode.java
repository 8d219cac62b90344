package org.fenmeren.phenoman.img.decision_tree;

import org.fenmeren.phenoman.model.phenotype.top_level.RangePhenotype;

/**
 * 
 * Node of decision tree path.
 * 
 * 
 */
public class PathNode {

    /**
     * A name/value pair for one attribute on a path. It also carries the path's decision, which is
     * read when the node is the last one removed from its path.
     */
    private String name;
    private String label;
    private String value;
    private String decision;
    private RangePhenotype rangePhenotype;

    /**
     * Creates node for decision tree path
     * @param name node name
     * @param label  node label (phenotype class name)
     * @param value  node value
     * @param rangePhenotype range phenotype
     * @param decision path decision
     */
    public PathNode(String name, String label, String value, RangePhenotype rangePhenotype, String decision) {
        super();

        this.name = name;
        this.label = label;
        this.value = value;
        this.decision = decision;
        this.rangePhenotype = rangePhenotype;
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

    public RangePhenotype getRangePhenotype() {
        return rangePhenotype;
    }
}
