/*
 * Turns one worksheet into a list of row-backed records. The constructor keeps the Sheet, and each
 * call to the list method scans it again and wraps each qualifying row in a new
 * AbstractBasicPhenotypeAbstractBasicPhenotypeRecord.
 */
package org.fenmeren.phenoman.io.xls.model;

import de.norvonex.excel_api.excel_reader.ExcelReader;

import java.util.ArrayList;
import java.util.List;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

public class AbstractBasicPhenotype {

    private Sheet sheet;

    public AbstractBasicPhenotype(Sheet sheet) {
        this.sheet = sheet;
    }

    /**
     * Skips rows 0 and 1 and keeps the rest in sheet order. For example, for rows 0 to 5 where
     * isEmptyRowPart reports row 4 empty over columns 0 to 11, the list holds the rows numbered 2,
     * 3 and 5. Each call builds a fresh list and new record objects.
     */
    public List<AbstractBasicPhenotypeAbstractBasicPhenotypeRecord> getAbstractBasicPhenotypeList() {

        List<AbstractBasicPhenotypeAbstractBasicPhenotypeRecord> records = new ArrayList<>();

        // data starts at the third row; columns 0 to 11 hold the record
        for (Row row : sheet) {
            // getRowNum is zero-based, so the test ">= 2" excludes the first two rows. The
            // emptiness test looks only at columns 0 to 11, the twelve the record reads.
            if (row.getRowNum() >= 2 && !ExcelReader.isEmptyRowPart(row, 0, 11)) {
                AbstractBasicPhenotypeAbstractBasicPhenotypeRecord record = new AbstractBasicPhenotypeAbstractBasicPhenotypeRecord(row);
                records.add(record);
            }
        }

        return records;
    }
}
