/*
 * Generates the entry class of the model, which opens a workbook from a File and has a getter for
 * each class spec and each object spec. It also writes one sheet class file per spec through
 * SheetJavaFileWriter. A class spec gets a getter that builds a list holding one wrapper for each
 * sheet that ExcelReader.getClassSheets returns for the class name. An object spec gets a getter
 * that wraps the sheet with the spec's own name. The entry file is saved last, after all the sheet
 * files.
 */
package de.norvonex.excel_api.model_generator.java_file_writer;

import de.norvonex.excel_api.model_generator.entity_specification.ObjectSpec;

import java.io.File;
import java.util.List;
import java.util.Map;

public class RootJavaFileWriter extends JavaFileWriter {

    public RootJavaFileWriter(File dir, String clsName, String packageName) {
        super(dir, clsName, packageName);
    }

    public void write(Map<String, ObjectSpec> classes, List<ObjectSpec> objects) {
        addAdditionalImports("java.io.File");
        addClsDefAndFields("Workbook workbook");
        addConstructor("File file", "this.workbook = ExcelReader.getWorkbook(file)");

        for (ObjectSpec cls : classes.values()) {
            s.append("    public List<" + cls.getJavaName() + "> get" + cls.getJavaName() + "List() {").append(System.lineSeparator());
            s.append("        List<" + cls.getJavaName() + "> objects = new ArrayList<" + cls.getJavaName() + ">();").append(System.lineSeparator());
            s.append("        for (Sheet sheet : ExcelReader.getClassSheets(workbook, \"" + cls.getName() + "\")) {").append(System.lineSeparator());
            s.append("            objects.add(new " + cls.getJavaName() + "(sheet));").append(System.lineSeparator());
            s.append("        }").append(System.lineSeparator());
            s.append("        return objects;").append(System.lineSeparator());
            s.append("    }").append(System.lineSeparator()).append(System.lineSeparator());

            // The getter above refers to this class by its Java name, so both must use
            // getJavaName(), while the sheet lookup uses getName().
            new SheetJavaFileWriter(dir, cls.getJavaName(), packageName).write(cls);
        }

        for (ObjectSpec obj : objects) {
            s.append("    public " + obj.getJavaName() + " get" + obj.getJavaName() + "() {").append(System.lineSeparator());
            s.append("        return new " + obj.getJavaName() + "(workbook.getSheet(\"" + obj.getName() + "\"));").append(System.lineSeparator());
            s.append("    }").append(System.lineSeparator()).append(System.lineSeparator());

            new SheetJavaFileWriter(dir, obj.getJavaName(), packageName).write(obj);
        }

        write();
    }
}
