/*
 * Reads the calculated-phenotype worksheet into a list of records. Each call to the list method
 * iterates the stored Sheet, skips the first two rows and rows judged empty over columns 0 to 11,
 * and wraps each remaining row in an AbstractCalculatedPhenotypeAbstractCalculatedPhenotypeRecord.
 */
package org.fenmeren.phenoman.io.xls.model;

import de.norvonex.excel_api.excel_reader.ExcelReader;

import java.util.ArrayList;
import java.util.List;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

public class AbstractCalculatedPhenotype {

    private Sheet sheet;

    public AbstractCalculatedPhenotype(Sheet sheet) {
        this.sheet = sheet;
    }

    /**
     * Returns a new list on every call, in row order. For a sheet holding only rows 0 and 1, the
     * result is an empty list, not null.
     */
    public List<AbstractCalculatedPhenotypeAbstractCalculatedPhenotypeRecord> getAbstractCalculatedPhenotypeList() {

        List<AbstractCalculatedPhenotypeAbstractCalculatedPhenotypeRecord> records = new ArrayList<>();

        // data starts at the third row; columns 0 to 11 hold the record
        for (Row row : sheet) {
            // The column range 0 to 11 matches the twelve getters of the record, including the
            // formula column and the unit column.
            if (row.getRowNum() >= 2 && !ExcelReader.isEmptyRowPart(row, 0, 11)) {
                AbstractCalculatedPhenotypeAbstractCalculatedPhenotypeRecord record = new AbstractCalculatedPhenotypeAbstractCalculatedPhenotypeRecord(row);
                records.add(record);
            }
        }

        return records;
    }
}
