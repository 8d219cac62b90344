package de.norvonex.excel_api.excel_reader;

import java.util.ArrayList;
import java.util.List;

/**
 * A labelled node of a tree read from a sheet, with its children in sheet order.
 */
public class Tree {

    private String label;
    private List<Tree> children = new ArrayList<Tree>();

    public Tree(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public List<Tree> getChildren() {
        return children;
    }
}
