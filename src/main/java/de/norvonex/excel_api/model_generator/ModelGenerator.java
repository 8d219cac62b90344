/*
 * Parses an XML workbook spec once, in the constructor, and later writes Java sources from it. The
 * constructor turns each class element and each object element into an ObjectSpec through
 * readObject and keeps them in the three fields; generate only reads that stored state. readObject
 * looks only at direct child elements, so a field inside a table belongs to that table and not to
 * the object. Any failure while parsing or reading numbers surfaces from the constructor as an
 * IllegalArgumentException.
 */
package de.norvonex.excel_api.model_generator;

import de.norvonex.excel_api.model_generator.entity_specification.DynamicTableSpec;
import de.norvonex.excel_api.model_generator.entity_specification.FieldSpec;
import de.norvonex.excel_api.model_generator.entity_specification.FreePositionTableSpec;
import de.norvonex.excel_api.model_generator.entity_specification.ObjectSpec;
import de.norvonex.excel_api.model_generator.entity_specification.Spec;
import de.norvonex.excel_api.model_generator.entity_specification.TableSpec;
import de.norvonex.excel_api.model_generator.entity_specification.TreeSpec;
import de.norvonex.excel_api.model_generator.java_file_writer.RootJavaFileWriter;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Generates the classes that read a workbook from its XML spec:
 *
 * <pre>
 * &lt;workbook name="PheT"&gt;
 *   &lt;object name="Sheet_Name"&gt;            (one sheet; &lt;class&gt; selects every sheet whose name starts with name)
 *     &lt;field name="Title" row="0" col="1" type="String"/&gt;
 *     &lt;table name="Rows" firstRow="2" firstCol="0" lastCol="3"&gt;
 *       &lt;field name="ID" col="0" type="String"/&gt;
 *     &lt;/table&gt;
 *     &lt;dynamicTable name="Prices" row="5" col="0"/&gt;
 *     &lt;freePositionTable name="Totals"/&gt;
 *     &lt;tree name="Menu" row="10" col="0"/&gt;
 *   &lt;/object&gt;
 * &lt;/workbook&gt;
 * </pre>
 *
 * A field's type is String where none is given.
 */
public class ModelGenerator {

    private String rootName;
    /**
     * Class specs are keyed by their name attribute in spec order. A repeated name replaces the
     * earlier spec but keeps the earlier position in the map.
     */
    private Map<String, ObjectSpec> classes = new LinkedHashMap<String, ObjectSpec>();
    private List<ObjectSpec> objects = new ArrayList<ObjectSpec>();

    public ModelGenerator(File spec) {
        try {
            // A plain factory is not namespace-aware, so the tag names are matched exactly as they
            // are written.
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(spec).getDocumentElement();
            rootName = root.getAttribute("name");
            // Class elements are read before object elements, but both are read in the same way.
            for (Element e : children(root, "class")) {
                classes.put(e.getAttribute("name"), readObject(e));
            }
            for (Element e : children(root, "object")) {
                objects.add(readObject(e));
            }
        } catch (Exception e) {
            // Wraps every failure, including a NumberFormatException from number, so a bad spec
            // fails as one unchecked exception that names the file.
            throw new IllegalArgumentException("Cannot read the spec " + spec, e);
        }
    }

    /**
     * Writes the root class and a class for each sheet and table into dir, which is made if
     * missing.
     */
    public void generate(File dir, String packageName) {
        dir.mkdirs();
        // The root class name comes from the root name attribute through getJavaName, so "PheT"
        // gives Phet.
        new RootJavaFileWriter(dir, new Spec(rootName).getJavaName(), packageName).write(classes, objects);
    }

    private ObjectSpec readObject(Element e) {
        ObjectSpec obj = new ObjectSpec(e.getAttribute("name"));
        for (Element f : children(e, "field")) {
            obj.getFields().add(readField(f));
        }
        for (Element t : children(e, "table")) {
            // Each of the three attributes is required, because number has no default and a
            // missing or non-numeric value throws.
            TableSpec tab = new TableSpec(t.getAttribute("name"), number(t, "firstRow"), number(t, "firstCol"),
                    number(t, "lastCol"));
            for (Element f : children(t, "field")) {
                tab.getFields().add(readField(f));
            }
            obj.getTables().add(tab);
        }
        for (Element t : children(e, "dynamicTable")) {
            obj.getDynamicTables().add(new DynamicTableSpec(t.getAttribute("name"), number(t, "row"), number(t, "col")));
        }
        for (Element t : children(e, "freePositionTable")) {
            obj.getFreePositionTables().add(new FreePositionTableSpec(t.getAttribute("name")));
        }
        for (Element t : children(e, "tree")) {
            obj.getTrees().add(new TreeSpec(t.getAttribute("name"), number(t, "row"), number(t, "col")));
        }
        return obj;
    }

    private FieldSpec readField(Element f) {
        String type = f.getAttribute("type");
        // Only row is optional, because table columns have no row; it defaults to 0. For example,
        // a field with name "ID" and col "0" and no type gives row 0, col 0 and type String.
        return new FieldSpec(f.getAttribute("name"), f.hasAttribute("row") ? number(f, "row") : 0, number(f, "col"),
                type.isEmpty() ? "String" : type);
    }

    /**
     * Has no range check, so negative values pass through unchanged.
     */
    private int number(Element e, String attribute) {
        return Integer.parseInt(e.getAttribute(attribute));
    }

    /**
     * Keeps only direct child elements whose tag matches exactly and case-sensitively, in document
     * order. Text, whitespace and comment nodes are skipped.
     */
    private List<Element> children(Element e, String tagName) {
        List<Element> elements = new ArrayList<Element>();
        NodeList nodes = e.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            if (nodes.item(i) instanceof Element && ((Element) nodes.item(i)).getTagName().equals(tagName)) {
                elements.add((Element) nodes.item(i));
            }
        }
        return elements;
    }
}
