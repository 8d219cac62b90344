/*
 * Generates a class that wraps one worksheet and exposes its contents: single cells as typed
 * Optional getters, tables as lists of row records, and dynamic tables, free-position tables and
 * trees as objects that ExcelReader builds. write(ObjectSpec) appends these sections in a fixed
 * order after the Sheet field and constructor, then saves the file through write(). Each plain
 * table also gets its own record class file through RecordJavaFileWriter, so one call may produce
 * several files in dir.
 */
package de.norvonex.excel_api.model_generator.java_file_writer;

import de.norvonex.excel_api.model_generator.entity_specification.DynamicTableSpec;
import de.norvonex.excel_api.model_generator.entity_specification.FieldSpec;
import de.norvonex.excel_api.model_generator.entity_specification.FreePositionTableSpec;
import de.norvonex.excel_api.model_generator.entity_specification.ObjectSpec;
import de.norvonex.excel_api.model_generator.entity_specification.TableSpec;
import de.norvonex.excel_api.model_generator.entity_specification.TreeSpec;

import java.io.File;

public class SheetJavaFileWriter extends JavaFileWriter {

    public SheetJavaFileWriter(File dir, String clsName, String packageName) {
        super(dir, clsName, packageName);
    }

    public void write(ObjectSpec obj) {
        addClsDefAndFields("Sheet sheet");
        addConstructor("Sheet sheet", "this.sheet = sheet");
        writeFields(obj);
        writeTables(obj);
        writeDynamicTables(obj);
        writeFreePositionTables(obj);
        writeTrees(obj);
        write();
    }

    private void writeFields(ObjectSpec obj) {
        for (FieldSpec field : obj.getFields()) {
            s.append("    public Optional<" + field.getDataType() + "> get" + field.getJavaName() + "() {").append(System.lineSeparator());
            // Row and column from the spec are written as literals, e.g. row 2, column 1 and data
            // type String give ExcelReader.getStringCellValue(sheet, 2, 1).
            s.append("        return ExcelReader.get" + field.getDataType() + "CellValue(sheet, " + field.getRow() + ", " + field.getCol() + ");").append(System.lineSeparator());
            s.append("    }").append(System.lineSeparator()).append(System.lineSeparator());
        }
    }

    private void writeTables(ObjectSpec obj) {
        for (TableSpec tab : obj.getTables()) {
            // Record class names carry the sheet class name as a prefix, e.g. Invoice plus Items
            // gives InvoiceItemsRecord, which keeps tables with the same name on different sheet
            // classes in separate files.
            String javaRecordClsName = clsName + tab.getJavaName() + "Record";
            s.append("    public List<" + javaRecordClsName + "> get" + tab.getJavaName() + "List() {").append(System.lineSeparator());
            s.append("        List<" + javaRecordClsName + "> records = new ArrayList<" + javaRecordClsName + ">();").append(System.lineSeparator());
            s.append("        for (Row row : sheet) {").append(System.lineSeparator());
            // The generated filter keeps rows at or after getFirstRow() that isEmptyRowPart does
            // not report as empty between getFirstCol() and getLastCol(). A blank row is skipped
            // rather than ending the list.
            s.append("            if (row.getRowNum() >= " + tab.getFirstRow() + " && !ExcelReader.isEmptyRowPart(row, " + tab.getFirstCol() + ", " + tab.getLastCol() + "))").append(System.lineSeparator());
            s.append("                records.add(new " + javaRecordClsName + "(row));").append(System.lineSeparator());
            s.append("        }").append(System.lineSeparator());
            s.append("        return records;").append(System.lineSeparator());
            s.append("    }").append(System.lineSeparator()).append(System.lineSeparator());

            // Writes one separate file per table, named as above.
            new RecordJavaFileWriter(dir, javaRecordClsName, packageName).write(tab);
        }
    }

    private void writeDynamicTables(ObjectSpec obj) {
        for (DynamicTableSpec tab : obj.getDynamicTables()) {
            s.append("    public DynamicTable get" + tab.getJavaName() + "DynamicTable() {").append(System.lineSeparator());
            s.append("        return ExcelReader.getDynamicTable(sheet, " + tab.getRow() + ", " + tab.getCol() + ");").append(System.lineSeparator());
            s.append("    }").append(System.lineSeparator()).append(System.lineSeparator());
        }
    }

    private void writeFreePositionTables(ObjectSpec obj) {
        for (FreePositionTableSpec tab : obj.getFreePositionTables()) {
            // Free-position tables are found by their spec name rather than by a row and column,
            // but the getter returns the same DynamicTable type as dynamic tables do.
            s.append("    public DynamicTable get" + tab.getJavaName() + "FreePositionTable() {").append(System.lineSeparator());
            s.append("        return ExcelReader.getFreePositionTable(sheet, \"" + tab.getName() + "\");").append(System.lineSeparator());
            s.append("    }").append(System.lineSeparator()).append(System.lineSeparator());
        }
    }

    private void writeTrees(ObjectSpec obj) {
        for (TreeSpec tree : obj.getTrees()) {
            s.append("    public Tree get" + tree.getJavaName() + "Tree() {").append(System.lineSeparator());
            s.append("        return ExcelReader.getTree(sheet, " + tree.getRow() + ", " + tree.getCol() + ");").append(System.lineSeparator());
            s.append("    }").append(System.lineSeparator()).append(System.lineSeparator());
        }
    }
}
