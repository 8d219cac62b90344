/*
 * A set of Path objects, built empty or filled from the paths passed in.
 */
package org.fenmeren.decision_tree;

import java.util.HashSet;

public class Paths extends HashSet<Path> {
	private static final long serialVersionUID = 1L;
	
	public Paths() {};
	public Paths(Path... paths) {
		for(Path path : paths)
			this.add(path);
	}
}
