/*
 * Builds the text of one generated Java source file in a buffer and saves it in dir as
 * clsName.java. The constructor writes the package line and the three shared imports. Subclasses
 * then add any extra imports, the class header with private fields, a constructor and their own
 * methods. Last, write() closes the class and saves the file. The calls must come in that order,
 * because each one only appends to s and nothing reorders the text.
 */
package de.norvonex.excel_api.model_generator.java_file_writer;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UncheckedIOException;

public class JavaFileWriter {

    protected File dir;
    protected String clsName;
    protected String packageName;
    /**
     * Holds the whole generated source; subclasses append their own methods to it directly,
     * between addConstructor and write.
     */
    protected StringBuffer s;

    public JavaFileWriter(File dir, String clsName, String packageName) {
        this.dir = dir;
        this.clsName = clsName;
        this.packageName = packageName;
        this.s = new StringBuffer();

        s.append("package " + packageName + ";").append(System.lineSeparator());
        s.append(System.lineSeparator());
        s.append("import java.util.*;").append(System.lineSeparator());
        s.append("import org.apache.poi.ss.usermodel.*;").append(System.lineSeparator());
        s.append("import de.norvonex.excel_api.excel_reader.*;").append(System.lineSeparator());
    }

    protected void addAdditionalImports(String... imports) {
        for (String imp : imports) {
            s.append("import " + imp + ";").append(System.lineSeparator());
        }
    }

    /**
     * Each field string is a bare type and name, so "Row row" becomes "    private Row row;" in
     * the generated class.
     */
    protected void addClsDefAndFields(String... fields) {
        s.append(System.lineSeparator());
        s.append("public class " + clsName + " {").append(System.lineSeparator());
        s.append(System.lineSeparator());

        for (String field : fields) {
            s.append("    private " + field + ";").append(System.lineSeparator());

        }
        s.append(System.lineSeparator());
    }

    /**
     * A semicolon is added to each content line, so callers pass bare statements such as "this.row
     * = row".
     */
    protected void addConstructor(String parameter, String... contentLines) {
        s.append("    public " + clsName + "(" + parameter + ") {").append(System.lineSeparator());
        for (String line : contentLines) {
            s.append("        " + line + ";").append(System.lineSeparator());
        }
        s.append("    }").append(System.lineSeparator());
        s.append(System.lineSeparator());
    }

    /**
     * Call this once and last, because it appends the closing brace of the class. An existing file
     * with the same name is replaced. An IOException is thrown to the caller as unchecked.
     */
    protected void write() {
        s.append("}");

        try {
            FileWriter writer = new FileWriter(new File(dir, clsName + ".java"));
            writer.write(s.toString());
            writer.close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }

    }
}
