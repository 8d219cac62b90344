package de.norvonex.excel_api.model_generator.entity_specification;

/**
 * One cell: a fixed cell of a sheet, or a column of a table (where the row is not used). The data
 * type names the Java type read: String, Integer, Double, Boolean or Date.
 */
public class FieldSpec extends Spec {

    private int row;
    private int col;
    private String dataType;

    public FieldSpec(String name, int row, int col, String dataType) {
        super(name);
        this.row = row;
        this.col = col;
        this.dataType = dataType;
    }

    public int getRow() {
        return row;
    }

    public int getCol() {
        return col;
    }

    public String getDataType() {
        return dataType;
    }
}
