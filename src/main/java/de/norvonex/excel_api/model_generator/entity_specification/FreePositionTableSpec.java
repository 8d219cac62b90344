/*
 * Specifies a free-position table by name and passes that name to Spec unchanged.
 */
package de.norvonex.excel_api.model_generator.entity_specification;

public class FreePositionTableSpec extends Spec {

    public FreePositionTableSpec(String name) {
        super(name);
    }
}
