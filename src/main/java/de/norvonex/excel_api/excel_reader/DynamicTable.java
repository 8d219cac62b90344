package de.norvonex.excel_api.excel_reader;

import java.util.ArrayList;
import java.util.List;

/**
 * A table read from a sheet: its header texts and its rows, each row holding one text per header
 * column ("" for a blank cell).
 */
public class DynamicTable {

    private List<String> header = new ArrayList<String>();
    private List<List<String>> rows = new ArrayList<List<String>>();

    public List<String> getHeader() {
        return header;
    }

    public List<List<String>> getRows() {
        return rows;
    }
}
