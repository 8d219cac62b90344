/*
 * Reads the restricted boolean-phenotype worksheet into row-backed records. On each call the list
 * method walks the stored Sheet and wraps each row from number 2 onward that is not reported empty
 * over columns 0 to 11 in a RestrictedBooleanPhenotypeRestrictedBooleanPhenotypeRecord.
 */
package org.fenmeren.phenoman.io.xls.model;

import de.norvonex.excel_api.excel_reader.ExcelReader;

import java.util.ArrayList;
import java.util.List;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

public class RestrictedBooleanPhenotype {

    private Sheet sheet;

    public RestrictedBooleanPhenotype(Sheet sheet) {
        this.sheet = sheet;
    }

    /**
     * Builds a new list on every call, so records from earlier calls are separate objects over the
     * same rows.
     */
    public List<RestrictedBooleanPhenotypeRestrictedBooleanPhenotypeRecord> getRestrictedBooleanPhenotypeList() {

        List<RestrictedBooleanPhenotypeRestrictedBooleanPhenotypeRecord> records = new ArrayList<>();

        // data starts at the third row; columns 0 to 11 hold the record
        for (Row row : sheet) {
            // This emptiness range is wider than the 0 to 9 used for the abstract boolean sheet,
            // because this record also reads the formula and score columns, 10 and 11.
            if (row.getRowNum() >= 2 && !ExcelReader.isEmptyRowPart(row, 0, 11)) {
                RestrictedBooleanPhenotypeRestrictedBooleanPhenotypeRecord record = new RestrictedBooleanPhenotypeRestrictedBooleanPhenotypeRecord(row);
                records.add(record);
            }
        }

        return records;
    }
}
