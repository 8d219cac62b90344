package de.norvonex.excel_api.model_generator.entity_specification;

/**
 * A tree whose root label stands at a fixed cell.
 */
public class TreeSpec extends Spec {

    private int row;
    private int col;

    public TreeSpec(String name, int row, int col) {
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
