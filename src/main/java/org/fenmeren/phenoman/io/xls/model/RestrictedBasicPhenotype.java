/*
 * Collects the rows of the restricted basic-phenotype worksheet as records. The list method walks
 * the stored Sheet on each call and wraps each row from number 2 onward that isEmptyRowPart does
 * not report empty over columns 0 to 11.
 */
package org.fenmeren.phenoman.io.xls.model;

import de.norvonex.excel_api.excel_reader.ExcelReader;

import java.util.ArrayList;
import java.util.List;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

public class RestrictedBasicPhenotype {

    private Sheet sheet;

    public RestrictedBasicPhenotype(Sheet sheet) {
        this.sheet = sheet;
    }

    /**
     * Rows keep their sheet order. For example, data in rows 2, 3 and 7 gives three records in
     * that order, and rows 4 to 6 add nothing if they are missing or reported empty.
     */
    public List<RestrictedBasicPhenotypeRestrictedBasicPhenotypeRecord> getRestrictedBasicPhenotypeList() {

        List<RestrictedBasicPhenotypeRestrictedBasicPhenotypeRecord> records = new ArrayList<>();

        // data starts at the third row; columns 0 to 11 hold the record
        for (Row row : sheet) {
            // The lower bound 2 leaves out rows 0 and 1. The column span 0 to 11 covers every
            // column the record reads, up to the values column.
            if (row.getRowNum() >= 2 && !ExcelReader.isEmptyRowPart(row, 0, 11)) {
                RestrictedBasicPhenotypeRestrictedBasicPhenotypeRecord record = new RestrictedBasicPhenotypeRestrictedBasicPhenotypeRecord(row);
                records.add(record);
            }
        }

        return records;
    }
}
