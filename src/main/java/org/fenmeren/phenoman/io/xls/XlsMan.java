/*
 * Hands the specification file to a ModelGenerator, which generates into the code directory under
 * the given package name.
 */
package org.fenmeren.phenoman.io.xls;

import de.norvonex.excel_api.model_generator.ModelGenerator;

import java.io.File;

public class XlsMan {
	
	public void generateModel(String specPath, String codePath, String packageName) {
		ModelGenerator gen = new ModelGenerator(new File(specPath));
		gen.generate(new File(codePath), packageName);
	}
}
