/*
 * Builds one phenotype ontology from a file and routes every operation to helper objects that all
 * share the same COP instance. The constructor loads the file, binds DUO to COP's manager and
 * ontology, creates the finder, writer, reader, remover, factory and parts finder, optionally
 * clears the ontology, and then declares the core classes and properties. Each add method runs a
 * remover check before the writer stores the phenotype or category. Reads go to the reader or
 * finder, and graph methods build norvonex graphs that are then written as GraphML or PNG. Changes
 * reach the file when write() calls cop.save().
 */
package org.fenmeren.phenoman.man;

import de.norvonex.graph_api.graph.Graph;
import de.norvonex.graph_api.writer.GraphMLWriter;
import de.norvonex.graph_api.writer.JGraphXWriter;
import de.norvonex.onto_api.OntoMan;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.fenmeren.phenoman.exception.WrongPhenotypeTypeException;
import org.fenmeren.phenoman.img.PhenotypeDecisionTreeCreator;
import org.fenmeren.phenoman.img.PhenotypeImageCreator;
import org.fenmeren.phenoman.img.ReasonerReportImageCreator;
import org.fenmeren.phenoman.model.category_tree.PhenotypeCategoryTreeNode;
import org.fenmeren.phenoman.model.instance.ComplexPhenotypeInstance;
import org.fenmeren.phenoman.model.phenotype.AbstractBooleanPhenotype;
import org.fenmeren.phenoman.model.phenotype.AbstractCalculationPhenotype;
import org.fenmeren.phenoman.model.phenotype.AbstractSinglePhenotype;
import org.fenmeren.phenoman.model.phenotype.PhenotypeFactory;
import org.fenmeren.phenoman.model.phenotype.RestrictedBooleanPhenotype;
import org.fenmeren.phenoman.model.phenotype.RestrictedCalculationPhenotype;
import org.fenmeren.phenoman.model.phenotype.RestrictedSinglePhenotype;
import org.fenmeren.phenoman.model.phenotype.top_level.Category;
import org.fenmeren.phenoman.model.reasoner_result.ReasonerReport;
import org.fenmeren.phenoman.model.reasoner_result.ReasonerReports;
import org.fenmeren.phenoman.onto.COP;
import org.fenmeren.phenoman.onto.DUO;

public class PhenotypeOntologyManager {

    /**
     * The one COP given to every helper, so all of them read and change the same ontology.
     */
    private COP cop;
    /**
     * Bound to COP's manager and ontology in the constructor; it supplies the node, vocabulary and
     * file classes and the field annotation property used in init().
     */
    private DUO duo;
    /**
     * Wraps cop and is handed to each PhenotypeReasoner created in derivePhenotypes.
     */
    private OntoMan om;
    private PhenotypeFinder finder;
    private PhenotypeWriter gen;
    private PhenotypeReader reader;
    private PhenotypeRemover rem;
    private PhenotypeFactory pf;
    private PhenotypePartsFinder partsFinder;


    /**
     * The construction order matters: COP comes first because every helper takes it, and the
     * reader must exist before the remover, factory and parts finder, which all receive it.
     */
    public PhenotypeOntologyManager(String fileName, boolean overwrite) {
        cop = new COP(new File(fileName));
        om = new OntoMan(cop);
        duo = new DUO();
        // Done before any helper is built, so the writer, reader and remover all receive a DUO
        // that already points at COP's ontology.
        duo.setManagerAndOntology(cop.getManager(), cop.getOntology());
        finder = new PhenotypeFinder(cop);
        gen = new PhenotypeWriter(cop, duo, finder);
        reader = new PhenotypeReader(cop, duo, finder);
        rem = new PhenotypeRemover(cop, duo, finder, reader);
        pf = new PhenotypeFactory(cop, finder, reader);
        partsFinder = new PhenotypePartsFinder(finder, reader);
        // Cleaning comes before init(), so an overwritten ontology still gets the core classes and
        // properties declared again; init() runs whether or not overwrite is set.
        if (overwrite) {
            cop.clean();
        }
        init();
    }

    // Declares the core class hierarchy and properties of the ontology
    private void init() {
        // The DUO classes are added first so that the phenotype and category classes below can be
        // made subclasses of node and vocabulary.
        cop.addClass(duo.CLS_NODE);
        cop.addClass(duo.CLS_VOCABULARY);
        cop.addClass(duo.CLS_FILE);
        cop.addSubClass(cop.CLS_PHENOTYPE, duo.CLS_NODE);
        gen.addTitleForCoreCategory(cop.CLS_PHENOTYPE, cop.CLSn_PHENOTYPE);
        cop.addSubClass(cop.CLS_PHENOTYPE_CATEGORY, duo.CLS_VOCABULARY);
        gen.addTitleForCoreCategory(cop.CLS_PHENOTYPE_CATEGORY,
            cop.CLSn_PHENOTYPE_CATEGORY);
        cop.addClass(cop.CLS_PHENOTYPE_CLASS);
        gen.addTitleForCoreCategory(cop.CLS_PHENOTYPE_CLASS,
            cop.CLSn_PHENOTYPE_CLASS);
        // Single and complex phenotypes sit under phenotype, and boolean and calculation
        // phenotypes sit under complex, giving Node > Phenotype > Complex > Boolean.
        cop.addSubClass(cop.CLS_SINGLE_PHENOTYPE, cop.CLS_PHENOTYPE);
        gen.addTitleForCoreCategory(cop.CLS_SINGLE_PHENOTYPE,
            cop.CLSn_SINGLE_PHENOTYPE);
        cop.addSubClass(cop.CLS_COMPLEX_PHENOTYPE, cop.CLS_PHENOTYPE);
        gen.addTitleForCoreCategory(cop.CLS_COMPLEX_PHENOTYPE,
            cop.CLSn_COMPLEX_PHENOTYPE);
        cop.addSubClass(cop.CLS_BOOLEAN_PHENOTYPE, cop.CLS_COMPLEX_PHENOTYPE);
        gen.addTitleForCoreCategory(cop.CLS_BOOLEAN_PHENOTYPE,
            cop.CLSn_BOOLEAN_PHENOTYPE);
        cop.addSubClass(cop.CLS_CALCULATION_PHENOTYPE,
            cop.CLS_COMPLEX_PHENOTYPE);
        gen.addTitleForCoreCategory(cop.CLS_CALCULATION_PHENOTYPE,
            cop.CLSn_CALCULATION_PHENOTYPE);

        // The six abstract and restricted kinds are all direct subclasses of the phenotype class,
        // not nested inside one another.
        cop.addSubClass(cop.CLS_ABSTRACT_SINGLE_PHENOTYPE,
            cop.CLS_PHENOTYPE_CLASS);
        gen.addTitleForCoreCategory(cop.CLS_ABSTRACT_SINGLE_PHENOTYPE,
            cop.CLSn_ABSTRACT_SINGLE_PHENOTYPE);
        cop.addSubClass(cop.CLS_ABSTRACT_BOOLEAN_PHENOTYPE,
            cop.CLS_PHENOTYPE_CLASS);
        gen.addTitleForCoreCategory(cop.CLS_ABSTRACT_BOOLEAN_PHENOTYPE,
            cop.CLSn_ABSTRACT_BOOLEAN_PHENOTYPE);
        cop.addSubClass(cop.CLS_ABSTRACT_CALCULATION_PHENOTYPE,
            cop.CLS_PHENOTYPE_CLASS);
        gen.addTitleForCoreCategory(cop.CLS_ABSTRACT_CALCULATION_PHENOTYPE,
            cop.CLSn_ABSTRACT_CALCULATION_PHENOTYPE);

        cop.addSubClass(cop.CLS_RESTRICTED_SINGLE_PHENOTYPE,
            cop.CLS_PHENOTYPE_CLASS);
        gen.addTitleForCoreCategory(cop.CLS_RESTRICTED_SINGLE_PHENOTYPE,
            cop.CLSn_RESTRICTED_SINGLE_PHENOTYPE);
        cop.addSubClass(cop.CLS_RESTRICTED_BOOLEAN_PHENOTYPE,
            cop.CLS_PHENOTYPE_CLASS);
        gen.addTitleForCoreCategory(cop.CLS_RESTRICTED_BOOLEAN_PHENOTYPE,
            cop.CLSn_RESTRICTED_BOOLEAN_PHENOTYPE);
        cop.addSubClass(cop.CLS_RESTRICTED_CALCULATION_PHENOTYPE,
            cop.CLS_PHENOTYPE_CLASS);
        gen.addTitleForCoreCategory(cop.CLS_RESTRICTED_CALCULATION_PHENOTYPE,
            cop.CLSn_RESTRICTED_CALCULATION_PHENOTYPE);

        cop.addObjectProperty(cop.OPR_HAS_PART);
        cop.addDataProperty(cop.DPR_HAS_VALUE);

        // Thirteen annotation properties are registered as sub-properties of DUO's field property.
        cop.addSubAnnotationProperty(cop.APR_PHENOTYPE, duo.APR_FIELD);
        cop.addSubAnnotationProperty(cop.APR_CATEGORY, duo.APR_FIELD);
        cop.addSubAnnotationProperty(cop.APR_RELATED_CONCEPT, duo.APR_FIELD);
        cop.addSubAnnotationProperty(cop.APR_DATATYPE_TEXT, duo.APR_FIELD);
        cop.addSubAnnotationProperty(cop.APR_SCORE, duo.APR_FIELD);
        cop.addSubAnnotationProperty(cop.APR_FORMULA, duo.APR_FIELD);
        cop.addSubAnnotationProperty(cop.APR_VARIABLE, duo.APR_FIELD);
        cop.addSubAnnotationProperty(cop.APR_UNIT, duo.APR_FIELD);
        cop.addSubAnnotationProperty(cop.APR_TITLE, duo.APR_FIELD);
        cop.addSubAnnotationProperty(cop.APR_ALIAS, duo.APR_FIELD);
        cop.addSubAnnotationProperty(cop.APR_LABEL, duo.APR_FIELD);
        cop.addSubAnnotationProperty(cop.APR_DESCRIPTION, duo.APR_FIELD);
        cop.addSubAnnotationProperty(cop.APR_GENERATED_TITLE, duo.APR_FIELD);

    }

    public PhenotypeFactory getPhenotypeFactory() {
        return pf;
    }

    /**
     * The root category is added with no super-category, then the tree is walked depth first. For
     * a tree A > B > C, A is added, then B under A, then C under B, so a parent is always written
     * before its children.
     */
    public void setPhenotypeCategoryTree(PhenotypeCategoryTreeNode node) {
        addPhenotypeCategory(node.getCategory());
        addChildCategories(node);
    }

    private void addChildCategories(PhenotypeCategoryTreeNode node) {
        for (PhenotypeCategoryTreeNode child : node.getChildren()) {
            // The parent's name is passed as the sole super-category of each child.
            addPhenotypeCategory(child.getCategory(), node.getName());
            addChildCategories(child);
        }
    }

    public void renamePhenotypeOrCategory(String oldName, String newName) {
        // The class is looked up by its current name before it is renamed, so this serves
        // phenotypes and categories alike.
        cop.renameEntity(cop.getClass(oldName), newName);
    }

    /**
     * An empty superCatNames means the category has no parent, as for the tree root; the remover
     * check runs before the writer adds anything.
     */
    public void addPhenotypeCategory(Category cat, String... superCatNames) {
        rem.checkIfCategoryExists(cat, superCatNames);
        gen.addPhenotypeCategory(cat, superCatNames);
    }

    /**
     * All six add methods follow the same two steps: the remover's check on the phenotype, then
     * the writer call that matches its type.
     */
    public void addAbstractSinglePhenotype(AbstractSinglePhenotype asp) throws WrongPhenotypeTypeException {
        rem.checkIfPhenotypeExists(asp);
        gen.addAbstractSinglePhenotype(asp);
    }

    public void addRestrictedSinglePhenotype(RestrictedSinglePhenotype rsp) throws WrongPhenotypeTypeException {
        rem.checkIfPhenotypeExists(rsp);
        gen.addRestrictedSinglePhenotype(rsp);
    }

    public void addAbstractBooleanPhenotype(AbstractBooleanPhenotype abp) throws WrongPhenotypeTypeException {
        rem.checkIfPhenotypeExists(abp);
        gen.addAbstractBooleanPhenotype(abp);
    }

    public void addRestrictedBooleanPhenotype(RestrictedBooleanPhenotype rbp) throws WrongPhenotypeTypeException {
        rem.checkIfPhenotypeExists(rbp);
        gen.addRestrictedBooleanPhenotype(rbp);
    }

    public void addAbstractCalculationPhenotype(AbstractCalculationPhenotype acp) throws WrongPhenotypeTypeException {
        rem.checkIfPhenotypeExists(acp);
        gen.addAbstractCalculationPhenotype(acp);
    }

    public void addRestrictedCalculationPhenotype(RestrictedCalculationPhenotype rcp) throws WrongPhenotypeTypeException {
        rem.checkIfPhenotypeExists(rcp);
        gen.addRestrictedCalculationPhenotype(rcp);
    }

    /**
     * The expression as a restricted boolean phenotype holds it: each name becomes "has_part some
     * name".
     */
    public ManchesterSyntaxExpression getManchesterSyntaxExpression(String expression) {
        return new ManchesterSyntaxExpression(cop, expression);
    }

    /**
     * A new reasoner is created on every call. The report is taken first, then
     * cop.removeIndividuals() clears the instance data asserted for cpi, so the next call starts
     * from an ontology without those individuals. reasonerType is passed through unchanged.
     */
    public ReasonerReports derivePhenotypes(ComplexPhenotypeInstance cpi, int reasonerType) {
        ReasonerReports rr = new PhenotypeReasoner(cop, om, finder, reader).derivePhenotypes(cpi, reasonerType);
        cop.removeIndividuals();
        return rr;
    }

    /**
     * Private; createAbstractPhenotypeGraph is its only caller, for abstract boolean phenotypes.
     */
    private Graph createPhenotypeDecisionTreeGraph(String abpName) {
        return new PhenotypeDecisionTreeCreator(abpName, finder, reader).createTree();
    }

    public Graph createReasonerReportGraph(ReasonerReport rr) {
        return new ReasonerReportImageCreator(rr, cop, finder).createGraph();
    }

    public Graph createAbstractPhenotypeGraph(String apName) {
        // Abstract boolean phenotypes are drawn as decision trees; any other name goes to
        // PhenotypeImageCreator.
        if (finder.isAbstractBooleanPhenotypeName(apName)) {
            return createPhenotypeDecisionTreeGraph(apName);
        }
        return new PhenotypeImageCreator(apName, finder, reader).createGraph();
    }

    public String writeGraphToGraphML(Graph g, String... fileNames) {
        // The graph is first converted into the writer's own form with createGraph, then written
        // to the given file names; the returned string comes from the writer.
        GraphMLWriter w = new GraphMLWriter();
        w.createGraph(g);
        return w.write(fileNames);
    }

    public BufferedImage writeGraphToPNG(Graph g, boolean setLeftToRight,
                                         String... fileNames) {
        // Same two steps as the GraphML method; setLeftToRight is handed to the writer, which
        // returns the rendered image.
        JGraphXWriter w = new JGraphXWriter();
        w.createGraph(g);
        return w.write(setLeftToRight, fileNames);
    }

    public PhenotypeCategoryTreeNode getPhenotypeCategoryTree(
        boolean withPhenotypes) {
        return reader.getPhenotypeCategoryTree(withPhenotypes);
    }

    public Category getPhenotype(String name) {
        return reader.getPhenotype(name);
    }

    public Category getCategory(String name) {
        return reader.getCategory(name);
    }

    public AbstractSinglePhenotype getAbstractSinglePhenotype(String name) {
        return reader.getAbstractSinglePhenotype(name);
    }

    public RestrictedSinglePhenotype getRestrictedSinglePhenotype(String name) {
        return reader.getRestrictedSinglePhenotype(name);
    }

    public AbstractBooleanPhenotype getAbstractBooleanPhenotype(String name) {
        return reader.getAbstractBooleanPhenotype(name);
    }

    public RestrictedBooleanPhenotype getRestrictedBooleanPhenotype(
        String name) {
        return reader.getRestrictedBooleanPhenotype(name);
    }

    public AbstractCalculationPhenotype getAbstractCalculationPhenotype(
        String name) {
        return reader.getAbstractCalculationPhenotype(name);
    }

    public RestrictedCalculationPhenotype getRestrictedCalculationPhenotype(
        String name) {
        return reader.getRestrictedCalculationPhenotype(name);
    }

    public Set<String> getAbstractSinglePhenotypeNames() {
        return finder.getAbstractSinglePhenotypeNames();
    }

    public Set<String> getRestrictedSinglePhenotypeNames() {
        return finder.getRestrictedSinglePhenotypeNames();
    }

    public Set<String> getAbstractBooleanPhenotypeNames() {
        return finder.getAbstractBooleanPhenotypeNames();
    }

    public Set<String> getRestrictedBooleanPhenotypeNames() {
        return finder.getRestrictedBooleanPhenotypeNames();
    }

    public Set<String> getAbstractCalculationPhenotypeNames() {
        return finder.getAbstractCalculationPhenotypeNames();
    }

    public Set<String> getRestrictedCalculationPhenotypeNames() {
        return finder.getRestrictedCalculationPhenotypeNames();
    }

    //removing
    public List<Category> getDependentPhenotypes(String name) {
        return rem.getDependentPhenotypes(name);
    }

    public void removePhenotypes(Set<String> pheNames) {
        rem.removePhenotypes(pheNames);
    }

    public Set<AbstractSinglePhenotype> getParts(String name) {
        return partsFinder.getParts(name);
    }

    public Set<Category> getRestrictedPhenotypes(
        String apName) {
        // No type check here: each restricted name is read through the generic getPhenotype, so
        // restricted phenotypes of any kind can be returned. Equal results collapse in the
        // HashSet.
        Set<Category> rps = new HashSet<>();
        for (String rpName : finder
            .getRestrictedPhenotypeNames(apName)) {
            rps.add(reader.getPhenotype(rpName));
        }
        return rps;
    }

    public Set<RestrictedSinglePhenotype> getRestrictedSinglePhenotypes(
        String apName) {
        Set<RestrictedSinglePhenotype> rps = new HashSet<>();
        // A name that is not an abstract single phenotype yields an empty set instead of being
        // read with the wrong typed reader; the boolean and calculation variants below do the same
        // with their own type.
        if (!finder.isAbstractSinglePhenotypeName(apName)) {
            return rps;
        }
        for (String rpName : finder
            .getRestrictedPhenotypeNames(apName)) {
            rps.add(reader.getRestrictedSinglePhenotype(rpName));
        }
        return rps;
    }

    public Set<RestrictedBooleanPhenotype> getRestrictedBooleanPhenotypes(
        String apName) {
        Set<RestrictedBooleanPhenotype> rps = new HashSet<>();
        if (!finder.isAbstractBooleanPhenotypeName(apName)) {
            return rps;
        }
        for (String rpName : finder
            .getRestrictedPhenotypeNames(apName)) {
            rps.add(reader.getRestrictedBooleanPhenotype(rpName));
        }
        return rps;
    }

    public Set<RestrictedCalculationPhenotype> getRestrictedCalculationPhenotypes(
        String apName) {
        Set<RestrictedCalculationPhenotype> rps = new HashSet<>();
        if (!finder.isAbstractCalculationPhenotypeName(apName)) {
            return rps;
        }
        for (String rpName : finder
            .getRestrictedPhenotypeNames(apName)) {
            rps.add(reader.getRestrictedCalculationPhenotype(rpName));
        }
        return rps;
    }

    public void write() {
        cop.save();
    }
}
