/*
 * Set of paths for a tree node; the varargs constructor adds each one given.
 */
package org.fenmeren.decision_tree.gen;

import java.util.HashSet;

public class Paths extends HashSet<Path> {
    private static final long serialVersionUID = 1L;
    
    public Paths() {
        
    }
    
    public Paths(Path... paths) {
    	for (Path path : paths) {
    		add(path);
    	}
    }

}
