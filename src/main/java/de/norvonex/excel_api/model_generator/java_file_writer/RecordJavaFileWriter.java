/*
 * Generates a record class that wraps one spreadsheet row, with one getter for each field of a
 * TableSpec. The class stores the row, and each getter passes it, with the field's column, to an
 * ExcelReader method chosen by the field's data type.
 */
package de.norvonex.excel_api.model_generator.java_file_writer;

import de.norvonex.excel_api.model_generator.entity_specification.FieldSpec;
import de.norvonex.excel_api.model_generator.entity_specification.TableSpec;

import java.io.File;

public class RecordJavaFileWriter extends JavaFileWriter {

    public RecordJavaFileWriter(File dir, String clsName, String packageName) {
        super(dir, clsName, packageName);
    }

    public void write(TableSpec tab) {
        addClsDefAndFields("Row row");
        addConstructor("Row row", "this.row = row");
        writeFields(tab);
        write();
    }

    private void writeFields(TableSpec tab) {
        for (FieldSpec field : tab.getFields()) {
            // For data type "Double" and Java name "Price", this emits getPrice() returning
            // Optional<Double> from ExcelReader.getDoubleCellValue(row, col).
            s.append("    public Optional<" + field.getDataType() + "> get" + field.getJavaName() + "() {").append(System.lineSeparator());
            s.append("        return ExcelReader.get" + field.getDataType() + "CellValue(row, " + field.getCol() + ");").append(System.lineSeparator());
            s.append("    }").append(System.lineSeparator()).append(System.lineSeparator());
        }
    }
}
