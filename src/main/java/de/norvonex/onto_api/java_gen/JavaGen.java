/*
 * Generates the source of a Java class that extends Onto and writes it to disk. The class gets two
 * fields for each class, individual, object property, data property and annotation property of the
 * wrapped ontology whose full IRI starts with onto.getNs(). The first field is a String holding
 * the entity's short form, and the second is a typed OWL API field. getJavaString builds the text
 * in two rounds of five passes over the same filtered streams. The first round declares the
 * fields, and the second emits loadEntities, which fills the typed fields. write(String) then
 * saves the text.
 */
package de.norvonex.onto_api.java_gen;

import de.norvonex.onto_api.Onto;

import java.io.FileWriter;
import java.io.IOException;
import java.io.UncheckedIOException;

import org.semanticweb.owlapi.model.OWLAnnotationProperty;
import org.semanticweb.owlapi.model.OWLClass;
import org.semanticweb.owlapi.model.OWLDataProperty;
import org.semanticweb.owlapi.model.OWLNamedIndividual;
import org.semanticweb.owlapi.model.OWLObjectProperty;

public class JavaGen {
    /**
     * Source ontology whose entities and IRI are read each time getJavaString runs.
     */
    private Onto onto;
    /**
     * Root source directory; the package's folders are appended to it when writing.
     */
    private String path;
    /**
     * Used both as the generated class name and as the base name of the .java file, which Java
     * requires to match for a public class.
     */
    private String fileName;
    private String packageName;

    public JavaGen(Onto onto, String path, String fileName, String packageName) {
        this.onto = onto;
        this.path = path;
        this.fileName = fileName;
        this.packageName = packageName;
    }

    /**
     * Builds the complete source text first and only then opens the file.
     */
    public void write() {
        write(getJavaString());
    }

    /**
     * Held in a field rather than a local because the forEach lambdas below may only capture
     * effectively final locals. It is reset before each section and tells whether that section
     * emitted anything.
     */
    private int count = 0;

    private String getJavaString() {
        // Generated header: the package declaration followed by the imports needed by the field
        // types, Onto and File.
        StringBuffer s = new StringBuffer("package " + packageName + ";");
        s.append(System.lineSeparator());
        s.append(System.lineSeparator());
        s.append("import de.norvonex.onto_api.Onto;");
        s.append(System.lineSeparator());
        s.append("import org.semanticweb.owlapi.model.OWLClass;");
        s.append(System.lineSeparator());
        s.append("import org.semanticweb.owlapi.model.OWLNamedIndividual;");
        s.append(System.lineSeparator());
        s.append("import org.semanticweb.owlapi.model.OWLObjectProperty;");
        s.append(System.lineSeparator());
        s.append("import org.semanticweb.owlapi.model.OWLDataProperty;");
        s.append(System.lineSeparator());
        s.append("import org.semanticweb.owlapi.model.OWLAnnotationProperty;");
        s.append(System.lineSeparator());
        s.append("import java.io.File;");
        s.append(System.lineSeparator());
        s.append(System.lineSeparator());
        s.append("public class " + fileName + " extends Onto {");
        s.append(System.lineSeparator());
        s.append(System.lineSeparator());
        count = 0;
        // Classes other than onto.getThing(), restricted to the namespace. A class with short form
        // "Pizza" yields CLSn_PIZZA = "Pizza" and OWLClass CLS_PIZZA.
        onto.getClasses()
                .filter(c -> !c.equals(onto.getThing()))
                .filter(e -> e.getIRI().getIRIString().startsWith(onto.getNs()))
                .forEach(e -> {
                    String name = e.getIRI().getShortForm();
                    // The upper-cased form only builds identifiers; the string constant keeps the
                    // original case, since it is the name later passed to the lookup methods.
                    String nameUC = name.toUpperCase();
                    s.append("    public String CLSn_" + nameUC + " = \"" + name + "\";");
                    s.append(System.lineSeparator());
                    s.append("    public OWLClass CLS_" + nameUC + ";");
                    s.append(System.lineSeparator());
                    s.append(System.lineSeparator());
                    count++;
                });
        // Each entity already ends with a blank line, so a non-empty section gets one more as a
        // separator, and an empty section adds nothing.
        if (count > 0) {
            s.append(System.lineSeparator());
        }
        count = 0;
        // Individuals in the namespace, for example INDn_X holding the name and OWLNamedIndividual
        // IND_X.
        onto.getIndividuals()
                .filter(e -> e.getIRI().getIRIString().startsWith(onto.getNs()))
                .forEach(e -> {
                    String name = e.getIRI().getShortForm();
                    String nameUC = name.toUpperCase();
                    s.append("    public String INDn_" + nameUC + " = \"" + name + "\";");
                    s.append(System.lineSeparator());
                    s.append("    public OWLNamedIndividual IND_" + nameUC + ";");
                    s.append(System.lineSeparator());
                    s.append(System.lineSeparator());
                    count++;
                });
        if (count > 0) {
            s.append(System.lineSeparator());
        }
        count = 0;
        // Object properties get an OPRn_ and OPR_ pair each.
        onto.getObjectProperties()
                .filter(e -> e.getIRI().getIRIString().startsWith(onto.getNs()))
                .forEach(e -> {
                    String name = e.getIRI().getShortForm();
                    String nameUC = name.toUpperCase();
                    s.append("    public String OPRn_" + nameUC + " = \"" + name + "\";");
                    s.append(System.lineSeparator());
                    s.append("    public OWLObjectProperty OPR_" + nameUC + ";");
                    s.append(System.lineSeparator());
                    s.append(System.lineSeparator());
                    count++;
                });
        if (count > 0) {
            s.append(System.lineSeparator());
        }
        count = 0;
        // Data properties get a DPRn_ and DPR_ pair each.
        onto.getDataProperties()
                .filter(e -> e.getIRI().getIRIString().startsWith(onto.getNs()))
                .forEach(e -> {
                    String name = e.getIRI().getShortForm();
                    String nameUC = name.toUpperCase();
                    s.append("    public String DPRn_" + nameUC + " = \"" + name + "\";");
                    s.append(System.lineSeparator());
                    s.append("    public OWLDataProperty DPR_" + nameUC + ";");
                    s.append(System.lineSeparator());
                    s.append(System.lineSeparator());
                    count++;
                });
        if (count > 0) {
            s.append(System.lineSeparator());
        }
        // Annotation properties: count is not reset or checked here, so no extra separator follows
        // this last section before the constructor.
        onto.getAnnotationProperties()
                .filter(e -> e.getIRI().getIRIString().startsWith(onto.getNs()))
                .forEach(e -> {
                    String name = e.getIRI().getShortForm();
                    String nameUC = name.toUpperCase();
                    s.append("    public String APRn_" + nameUC + " = \"" + name + "\";");
                    s.append(System.lineSeparator());
                    s.append("    public OWLAnnotationProperty APR_" + nameUC + ";");
                    s.append(System.lineSeparator());
                    s.append(System.lineSeparator());
                });
        // The generated constructor passes this ontology's IRI as a string literal, together with
        // the caller's File, to the Onto constructor.
        s.append("    public " + fileName + "(File file) {").append(System.lineSeparator());
        s.append("        super(\"" + onto.getIri() + "\", file);").append(System.lineSeparator());
        s.append("    }").append(System.lineSeparator());
        s.append(System.lineSeparator());
        // loadEntities repeats the same filters as the declaration passes, so each typed field
        // declared above receives one assignment here.
        s.append("    public void loadEntities() {").append(System.lineSeparator());
        count = 0;
        onto.getClasses()
                .filter(c -> !c.equals(onto.getThing()))
                .filter(e -> e.getIRI().getIRIString().startsWith(onto.getNs()))
                .forEach(e -> {
                    String name = e.getIRI().getShortForm();
                    String nameUC = name.toUpperCase();
                    // For "Pizza" this emits CLS_PIZZA = getClass(CLSn_PIZZA); so the lookup uses
                    // the original-case name.
                    s.append("        CLS_" + nameUC + " = getClass(CLSn_" + nameUC + ");");
                    s.append(System.lineSeparator());
                    count++;
                });
        // Blank lines separate the non-empty assignment groups, mirroring the layout of the
        // declarations.
        if (count > 0) {
            s.append(System.lineSeparator());
        }
        count = 0;
        onto.getIndividuals()
                .filter(e -> e.getIRI().getIRIString().startsWith(onto.getNs()))
                .forEach(e -> {
                    String name = e.getIRI().getShortForm();
                    String nameUC = name.toUpperCase();
                    s.append("        IND_" + nameUC + " = getIndividual(INDn_" + nameUC + ");");
                    s.append(System.lineSeparator());
                    count++;
                });
        if (count > 0) {
            s.append(System.lineSeparator());
        }
        count = 0;
        onto.getObjectProperties()
                .filter(e -> e.getIRI().getIRIString().startsWith(onto.getNs()))
                .forEach(e -> {
                    String name = e.getIRI().getShortForm();
                    String nameUC = name.toUpperCase();
                    s.append("        OPR_" + nameUC + " = getObjectProperty(OPRn_" + nameUC + ");");
                    s.append(System.lineSeparator());
                    count++;
                });
        if (count > 0) {
            s.append(System.lineSeparator());
        }
        count = 0;
        onto.getDataProperties()
                .filter(e -> e.getIRI().getIRIString().startsWith(onto.getNs()))
                .forEach(e -> {
                    String name = e.getIRI().getShortForm();
                    String nameUC = name.toUpperCase();
                    s.append("        DPR_" + nameUC + " = getDataProperty(DPRn_" + nameUC + ");");
                    s.append(System.lineSeparator());
                    count++;
                });
        if (count > 0) {
            s.append(System.lineSeparator());
        }
        // Annotation properties come last, with no separator before the method's closing brace.
        onto.getAnnotationProperties()
                .filter(e -> e.getIRI().getIRIString().startsWith(onto.getNs()))
                .forEach(e -> {
                    String name = e.getIRI().getShortForm();
                    String nameUC = name.toUpperCase();
                    s.append("        APR_" + nameUC + " = getAnnotationProperty(APRn_" + nameUC + ");");
                    s.append(System.lineSeparator());
                });
        // Closes loadEntities and then the class.
        s.append("    }").append(System.lineSeparator());
        s.append("}");
        return s.toString();
    }

    /**
     * Target file is path/<package as folders>/<fileName>.java. For example, package a.b and class
     * Foo give path/a/b/Foo.java.
     */
    private void write(String s) {
        try {
            // FileWriter does not create missing directories, so the package folders must already
            // exist under path, or an IOException is thrown.
            FileWriter writer = new FileWriter(path + "/" + packageName.replace('.', '/') + "/" + fileName + ".java");
            // The whole source is written in one call using the platform default encoding.
            writer.write(s);
            writer.close();
        } catch (IOException e) {
            // A file that cannot be written is reported to the caller.
            throw new UncheckedIOException(e);
        }
    }
}
