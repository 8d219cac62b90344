/*
 * Loads a spreadsheet workbook once from a file and hands out one wrapper per phenotype sheet,
 * each found by a fixed sheet name. Each getter builds a new wrapper over the same loaded
 * Workbook. Callers then ask that wrapper for its record list, whose records read the workbook's
 * rows.
 */
package org.fenmeren.phenoman.io.xls.model;

import de.norvonex.excel_api.excel_reader.ExcelReader;

import java.io.File;

import org.apache.poi.ss.usermodel.Workbook;

public class Phet {

    /**
     * Shared by all getters. Every wrapper returned, and every record built from it, reads from
     * this one Workbook.
     */
    private Workbook workbook;

    public Phet(File file) {
        // The workbook is obtained here, before any getter can run; the getters only look up
        // sheets in it.
        workbook = ExcelReader.getWorkbook(file);
    }

    public AbstractBasicPhenotype getAbstractBasicPhenotype() {
        // POI's getSheet returns null when no sheet has this name. The wrapper would then hold
        // null, and its list method would throw NullPointerException when it iterates, so the file
        // must contain a sheet with each of these names.
        return new AbstractBasicPhenotype(workbook.getSheet("Abstract_Basic_Phenotype"));
    }

    public RestrictedBasicPhenotype getRestrictedBasicPhenotype() {
        return new RestrictedBasicPhenotype(workbook.getSheet("Restricted_Basic_Phenotype"));
    }

    public AbstractBooleanPhenotype getAbstractBooleanPhenotype() {
        return new AbstractBooleanPhenotype(workbook.getSheet("Abstract_Boolean_Phenotype"));
    }

    public RestrictedBooleanPhenotype getRestrictedBooleanPhenotype() {
        return new RestrictedBooleanPhenotype(workbook.getSheet("Restricted_Boolean_Phenotype"));
    }

    public AbstractCalculatedPhenotype getAbstractCalculatedPhenotype() {
        return new AbstractCalculatedPhenotype(workbook.getSheet("Abstract_Calculated_Phenotype"));
    }

    public RestrictedCalculatedPhenotype getRestrictedCalculatedPhenotype() {
        return new RestrictedCalculatedPhenotype(workbook.getSheet("Restricted_Calculated_Phenotype"));
    }
}
