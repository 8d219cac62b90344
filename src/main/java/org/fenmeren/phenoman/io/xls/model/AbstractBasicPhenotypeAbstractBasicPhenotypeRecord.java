/*
 * Gives named access to one worksheet row of twelve columns, 0 to 11, with each getter reading a
 * fixed column index through ExcelReader.getStringCellValue. Nothing is cached: every getter call
 * reads the stored Row again. If columns in the sheet are reordered, the indexes used here must be
 * changed to match.
 */
package org.fenmeren.phenoman.io.xls.model;

import de.norvonex.excel_api.excel_reader.ExcelReader;

import java.util.Optional;

import org.apache.poi.ss.usermodel.Row;

public class AbstractBasicPhenotypeAbstractBasicPhenotypeRecord {

// <editor-fold defaultstate="collapsed" desc="Class Members">
    /** The underlying Row from which data is read for the record */
    private Row row;

// </editor-fold>


// <editor-fold defaultstate="collapsed" desc="Constructor">
    public AbstractBasicPhenotypeAbstractBasicPhenotypeRecord(Row row) {
        // Keeps a reference to the Row, so the record stays bound to the workbook it was read
        // from, and later edits to that row show up in later getter calls.
        this.row = row;
    }

// </editor-fold>


// <editor-fold defaultstate="collapsed" desc="Methods">
    public Optional<String> getId() {
        // Column 0. The Optional from getStringCellValue is returned unchanged, so an absent value
        // reaches the caller as is.
        return ExcelReader.getStringCellValue(row, 0);
    }

    public Optional<String> getLabelEn() {
        // Columns 1 to 3 hold the English label, alias and description, and columns 4 to 6 hold
        // the German ones, in the same order.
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

    public Optional<String> getCategory() {
        return ExcelReader.getStringCellValue(row, 9);
    }

    public Optional<String> getDataType() {
        return ExcelReader.getStringCellValue(row, 10);
    }

    public Optional<String> getUnitOfMeasure() {
        // Column 11 is the upper end of the range that AbstractBasicPhenotype passes to
        // isEmptyRowPart, so the emptiness check takes this cell into account.
        return ExcelReader.getStringCellValue(row, 11);
    }

// </editor-fold>
}
