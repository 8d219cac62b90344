/*
 * Compiles every .java file under a folder with the system Java compiler against the running test
 * class path. It returns a class loader rooted at that folder.
 */
package de.norvonex.onto_api;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.tools.ToolProvider;

/**
 * Test helper: compiles the generated sources below a folder against the test class path and
 * loads them.
 */
public class Compiler {

	public static ClassLoader compile(File dir) throws Exception {
		List<String> args;
		try (Stream<java.nio.file.Path> files = Files.walk(dir.toPath())) {
			args = files.map(java.nio.file.Path::toString).filter(f -> f.endsWith(".java")).collect(Collectors.toList());
		}
		// Inserted in reverse, so the arguments start with "-cp" and the class path, then the
		// sources. With no -d, the class files land beside the sources.
		args.add(0, System.getProperty("java.class.path"));
		args.add(0, "-cp");
		assertTrue("no sources", args.size() > 2);
		int rc = ToolProvider.getSystemJavaCompiler().run(null, null, null, args.toArray(new String[0]));
		assertTrue("generated code does not compile", rc == 0);
		// The parent is this class's loader, so generated code and the test share types such as
		// Onto.
		return new URLClassLoader(new URL[] { dir.toURI().toURL() }, Compiler.class.getClassLoader());
	}
}
