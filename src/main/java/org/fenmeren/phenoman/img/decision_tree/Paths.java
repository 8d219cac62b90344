package org.fenmeren.phenoman.img.decision_tree;

import java.util.ArrayList;

/**
 * 
 * Set of decision tree paths.
 *
 *
 */
public class Paths extends ArrayList<Path> {

    /**
     * Version for Serializable class
     */
    private static final long serialVersionUID = 1L;

    public Paths() {
        super();
    }

    /**
     * Paths are kept in the given order. That order decides which label wins and which value is
     * registered first when the tree is built.
     */
    public Paths(Path ... paths) {
        super();

        for (final Path path : paths) {
            add(path);
        }
    }
}
