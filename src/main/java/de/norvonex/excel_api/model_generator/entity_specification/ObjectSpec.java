/*
 * Gathers what is read from one sheet, or from a family of sheets: its single-cell fields and its
 * four kinds of table and tree specs, each in its own list. Every list starts empty and is filled
 * by the caller through its getter.
 */
package de.norvonex.excel_api.model_generator.entity_specification;

import java.util.ArrayList;
import java.util.List;

/**
 * A sheet (an object) or a family of sheets (a class) and what is read from it.
 */
public class ObjectSpec extends Spec {

    /**
     * The getters return these same lists, not copies, so adding to a returned list changes this
     * spec.
     */
    private List<FieldSpec> fields = new ArrayList<FieldSpec>();
    private List<TableSpec> tables = new ArrayList<TableSpec>();
    private List<DynamicTableSpec> dynamicTables = new ArrayList<DynamicTableSpec>();
    private List<FreePositionTableSpec> freePositionTables = new ArrayList<FreePositionTableSpec>();
    private List<TreeSpec> trees = new ArrayList<TreeSpec>();

    public ObjectSpec(String name) {
        super(name);
    }

    public List<FieldSpec> getFields() {
        return fields;
    }

    public List<TableSpec> getTables() {
        return tables;
    }

    public List<DynamicTableSpec> getDynamicTables() {
        return dynamicTables;
    }

    public List<FreePositionTableSpec> getFreePositionTables() {
        return freePositionTables;
    }

    public List<TreeSpec> getTrees() {
        return trees;
    }
}
