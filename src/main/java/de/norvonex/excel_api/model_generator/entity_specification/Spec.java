package de.norvonex.excel_api.model_generator.entity_specification;

/**
 * An entity of a workbook spec, known by its name. The Java name joins the parts of the name
 * between underscores and spaces, each capitalised: "Unit_of_measure" gives UnitOfMeasure.
 */
public class Spec {

    private String name;

    public Spec(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getJavaName() {
        StringBuilder javaName = new StringBuilder();
        for (String part : name.split("[^A-Za-z0-9]+")) {
            if (!part.isEmpty()) {
                javaName.append(part.substring(0, 1).toUpperCase()).append(part.substring(1).toLowerCase());
            }
        }
        return javaName.toString();
    }
}
