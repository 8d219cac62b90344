package org.fenmeren.phenoman.img.decision_tree;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.fenmeren.phenoman.model.phenotype.top_level.RangePhenotype;

/**
 * 
 * This class represents node of decision tree
 *
 * 
 */
public class DecisionTreeNode {

    private String name;

    private String label;

    private Map<String, DecisionTreeNode> children;

    private Paths paths;

    private List<RangePhenotype> phes = new ArrayList<RangePhenotype>();

    private Map<RangePhenotype, String> phesValues = new HashMap<RangePhenotype, String>();

    /**
     * Creates node with decision trees
     * @param paths set of decision tree paths
     */
    public DecisionTreeNode(Paths paths) {
        children = new HashMap<String, DecisionTreeNode>();
        this.paths = paths;
    }

    /**
     * Creates empty nod
     */
    public DecisionTreeNode() {
        children = new HashMap<String, DecisionTreeNode>();
        paths = new Paths();
    }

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
     * Chooses the split attribute from the attributes that occur in every path, or, with none
     * there, from those of any path. The winner is the attribute whose most frequent value covers
     * the most paths. paths must not be empty, or iterator().next() throws NoSuchElementException.
     */
    private void findName() {
        // contains all nodes occurring in the paths
        Map<String, PathNode> allNodes = new HashMap<String, PathNode>();

        // get set of nodes from paths without duplicated with assumption that set is not empty
        final Set<String> intersection = new HashSet<String>(paths.iterator().next().keySet());

        // find these node which are common for all paths
        for (final Path path : paths) {
            intersection.retainAll(path.keySet());
            // Later paths overwrite earlier entries, so the label comes from the last path that
            // holds the attribute.
            allNodes.putAll(path);
        }
        if (intersection.isEmpty()) {
            intersection.addAll(allNodes.keySet());
        }

        // iterate over all common nodes and check which one is the best
        int rank = -1;
        for (final String n : intersection) {
            HashMap<String, Integer> ranks = new HashMap<String, Integer>();
            for (final Path path : paths) {
                if (!path.containsKey(n)) {
                    continue;
                }
                String value = path.get(n).getValue();
                if (!ranks.containsKey(value)) {
                    ranks.put(value, 0);
                }
                ranks.put(value, (ranks.get(value) + 1));
            }
            // For values "a", "a", "b" the counts are {a=2, b=1}, so r = 2.
            final int r = Collections.max(ranks.values());

            // The comparison is strict, so on a tie the attribute met first in HashSet iteration
            // order is kept.
            if (r > rank) {
                name = n;
                rank = r;
                label = allNodes.get(n).getLabel();
            }
        }
    }

    /**
     * Groups the paths by their value of the chosen attribute. The first path with a given value
     * creates the child and records its range phenotype, which later orders the edges. A path
     * without the attribute goes on below the child of the null value, ordered last.
     */
    private void setChildren() {
        for (final Path path : paths) {
            final PathNode node = path.get(name);
            final String value = node == null ? null : node.getValue();
            if (!children.containsKey(value)) {
                final RangePhenotype phe = node == null ? null : node.getRangePhenotype();
                children.put(value, new DecisionTreeNode());
                phes.add(phe);
                phesValues.put(phe, value);
            }
            // The attribute is removed from the shared Path object itself, and that same shrunk
            // path is handed to the child. The caller's paths are consumed by this step.
            final PathNode lastNode = path.remove(name);
            if (path.size() > 0) {
                children.get(value).addPath(path);
            } else {
                // end of path reached - last node reached
                children.get(value).setName(lastNode.getDecision());
                children.get(value).setLabel(lastNode.getDecision());
            }
        }

        // RangePhenotype's natural order fixes the edge order that getEdges returns.
        Collections.sort(phes, Comparator.nullsLast(Comparator.naturalOrder()));

        // get children for onces with paths
        for (final String value : children.keySet()) {
            final DecisionTreeNode childNode = children.get(value);
            // Leaves were given no paths, so only inner children are expanded further.
            if (childNode.hasPaths()) {
                childNode.generateTree();
            }
        }
    }

    public boolean hasPaths() {
        return paths.size() > 0;
    }

    public boolean hasChildren() {
        return children.size() > 0;
    }

    /**
     * Returns the edge values in sorted phenotype order instead of HashMap order, which keeps the
     * drawing stable.
     */
    public List<String> getEdges() {
        final List<String> ch = new ArrayList<String>();
        for (final RangePhenotype phe : phes) {
            ch.add(phesValues.get(phe));
        }

        return ch;
    }

    public DecisionTreeNode getChild(String edge) {
        return children.get(edge);
    }

    public String getName() {
        return name;
    }

    public String getLabel() {
        return label;
    }

    public Paths getPaths() {
        return paths;
    }

    /**
     * This prints children in HashMap order, which can differ from getEdges.
     */
    public void print(String gap) {
        System.out.println(gap + label);

        for (final String value : children.keySet()) {
            System.out.println(gap + value);
            children.get(value).print(gap + "  ");
        }

    }

}
