/*
 * Wraps one row of the restricted calculated-phenotype sheet and reads columns 0 to 11 by fixed
 * index through ExcelReader.getStringCellValue at call time. The layout matches the restricted
 * basic sheet column for column: columns 9 to 11 hold the abstract phenotype, the operator and the
 * values.
 */
package org.fenmeren.phenoman.io.xls.model;

import de.norvonex.excel_api.excel_reader.ExcelReader;

import java.util.Optional;

import org.apache.poi.ss.usermodel.Row;

public class RestrictedCalculatedPhenotypeRestrictedCalculatedPhenotypeRecord {

// <editor-fold defaultstate="collapsed" desc="Class Members">
    /** The underlying Row from which data is read for the record */
    private Row row;

// </editor-fold>


// <editor-fold defaultstate="collapsed" desc="Constructor">
    public RestrictedCalculatedPhenotypeRestrictedCalculatedPhenotypeRecord(Row row) {
        // Only the Row reference is kept, so the record reflects the row's current cells whenever
        // a getter runs.
        this.row = row;
    }

// </editor-fold>


// <editor-fold defaultstate="collapsed" desc="Methods">
    public Optional<String> getId() {
        // Column 0. The Optional result is passed through unchanged.
        return ExcelReader.getStringCellValue(row, 0);
    }

    public Optional<String> getLabelEn() {
        return ExcelReader.getStringCellValue(row, 1);
    }

    public Optional<String> getAliasEn() {
        return ExcelReader.getStringCellValue(row, 2);
    }

    public Optional<String> getDescriptionEn() {
        return ExcelReader.getStringCellValue(row, 3);
    }

    public Optional<String> getLabelDe() {
        return ExcelReader.getStringCellValue(row, 4);
    }

    public Optional<String> getAliasDe() {
        return ExcelReader.getStringCellValue(row, 5);
    }

    public Optional<String> getDescriptionDe() {
        return ExcelReader.getStringCellValue(row, 6);
    }

    public Optional<String> getConcept() {
        return ExcelReader.getStringCellValue(row, 7);
    }

    public Optional<String> getSource() {
        return ExcelReader.getStringCellValue(row, 8);
    }

    public Optional<String> getAbstractPhenotype() {
        // Column 9 is read as text; no code here links it to a record of the abstract calculated
        // sheet.
        return ExcelReader.getStringCellValue(row, 9);
    }

    public Optional<String> getOperator() {
        // Column 10 is returned as given in the sheet; no code here checks it against a set of
        // operators.
        return ExcelReader.getStringCellValue(row, 10);
    }

    public Optional<String> getValues() {
        // Column 11 is returned as a single string; any parsing into several values is left to the
        // caller.
        return ExcelReader.getStringCellValue(row, 11);
    }

// </editor-fold>
}
