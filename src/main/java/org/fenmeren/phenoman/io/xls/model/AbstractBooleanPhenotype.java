/*
 * Reads the boolean-phenotype worksheet into row-backed records. The stored Sheet is scanned on
 * each call to the list method, and each row that passes the filter is wrapped in an
 * AbstractBooleanPhenotypeAbstractBooleanPhenotypeRecord.
 */
package org.fenmeren.phenoman.io.xls.model;

import de.norvonex.excel_api.excel_reader.ExcelReader;

import java.util.ArrayList;
import java.util.List;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

public class AbstractBooleanPhenotype {

    private Sheet sheet;

    public AbstractBooleanPhenotype(Sheet sheet) {
        this.sheet = sheet;
    }

    /**
     * Keeps rows from number 2 onward, in sheet order. Unlike the other list methods here, it
     * passes only columns 0 to 9 to the emptiness test, which matches the ten getters of its
     * record.
     */
    public List<AbstractBooleanPhenotypeAbstractBooleanPhenotypeRecord> getAbstractBooleanPhenotypeList() {

        List<AbstractBooleanPhenotypeAbstractBooleanPhenotypeRecord> records = new ArrayList<>();

        // data starts at the third row; columns 0 to 9 hold the record
        for (Row row : sheet) {
            // If the record gains a column, the upper bound 9 must be raised too; otherwise the
            // new cell plays no part in deciding whether a row counts as empty.
            if (row.getRowNum() >= 2 && !ExcelReader.isEmptyRowPart(row, 0, 9)) {
                AbstractBooleanPhenotypeAbstractBooleanPhenotypeRecord record = new AbstractBooleanPhenotypeAbstractBooleanPhenotypeRecord(row);
                records.add(record);
            }
        }

        return records;
    }
}
