package de.norvonex.excel_api.model_generator.entity_specification;

import java.util.ArrayList;
import java.util.List;

/**
 * A table of records: every row from firstRow on that is not blank between firstCol and lastCol.
 */
public class TableSpec extends Spec {

    private int firstRow;
    private int firstCol;
    private int lastCol;
    private List<FieldSpec> fields = new ArrayList<FieldSpec>();

    public TableSpec(String name, int firstRow, int firstCol, int lastCol) {
        super(name);
        this.firstRow = firstRow;
        this.firstCol = firstCol;
        this.lastCol = lastCol;
    }

    public int getFirstRow() {
        return firstRow;
    }

    public int getFirstCol() {
        return firstCol;
    }

    public int getLastCol() {
        return lastCol;
    }

    public List<FieldSpec> getFields() {
        return fields;
    }
}
