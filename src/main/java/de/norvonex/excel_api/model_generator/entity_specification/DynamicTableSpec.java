package de.norvonex.excel_api.model_generator.entity_specification;

/**
 * A table whose header starts at a fixed cell and whose columns are read from that header.
 */
public class DynamicTableSpec extends Spec {

    private int row;
    private int col;

    public DynamicTableSpec(String name, int row, int col) {
        super(name);
        this.row = row;
        this.col = col;
    }

    public int getRow() {
        return row;
    }

    public int getCol() {
        return col;
    }
}
