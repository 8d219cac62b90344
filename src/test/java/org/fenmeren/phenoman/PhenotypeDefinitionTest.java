/*
 * Checks that the ontologies written by the generator programs read back as defined, and that the
 * manager redefines, refuses, removes, renames and reorganizes phenotypes and categories. The
 * generator tests write fixed files under ONTO/ in the working directory. PhenoManStart and
 * BugStart write the same cop.owl, so each of those tests reads only what its own main call has
 * just written. The other tests build the fixture in a TemporaryFolder, so their edits stay in one
 * test.
 */
package org.fenmeren.phenoman;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.fenmeren.phenoman.exception.WrongPhenotypeTypeException;
import org.fenmeren.phenoman.man.PhenotypeOntologyManager;
import org.fenmeren.phenoman.model.category_tree.PhenotypeCategoryTreeNode;
import org.fenmeren.phenoman.model.phenotype.AbstractBooleanPhenotype;
import org.fenmeren.phenoman.model.phenotype.AbstractSinglePhenotype;
import org.fenmeren.phenoman.model.phenotype.PhenotypeFactory;
import org.fenmeren.phenoman.model.phenotype.RestrictedSinglePhenotype;
import org.fenmeren.phenoman.model.phenotype.top_level.Category;
import org.fenmeren.phenoman.model.phenotype.top_level.PhenotypeRange;
import org.fenmeren.phenoman.model.phenotype.top_level.Title;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.semanticweb.owlapi.vocab.OWL2Datatype;
import org.semanticweb.owlapi.vocab.OWLFacet;

public class PhenotypeDefinitionTest {

	/**
	 * JUnit gives each test a fresh directory and deletes it afterwards.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Builds a HashSet, so comparisons ignore order and repeated names collapse.
	 */
	static Set<String> set(String... names) {
		return new HashSet<>(Arrays.asList(names));
	}

	/**
	 * Builds a map with one language key in the shape getLabels and getDescriptions return;
	 * map("en", "Creatinine") gives {en=[Creatinine]}.
	 */
	static Map<String, Set<String>> map(String lang, String... texts) {
		Map<String, Set<String>> m = new java.util.HashMap<>();
		m.put(lang, set(texts));
		return m;
	}

	@Test
	public void phenoManStartDefinesEveryPhenotype() throws Exception {
		PhenoManStart.main(new String[0]);
		// Reopening with false reads what main stored in the file rather than what any manager
		// held in memory.
		PhenotypeOntologyManager man = new PhenotypeOntologyManager("ONTO/cop.owl", false);

		AbstractSinglePhenotype crea = man.getAbstractSinglePhenotype("Creatinine");
		assertEquals("Crea", crea.getAlias("en"));
		assertEquals("Krea", crea.getAlias("de"));
		assertEquals("Kreatinin", crea.getTitle("de").getTitleText());
		assertEquals(map("en", "Creatinine"), crea.getLabels());
		assertEquals(set("Crea def 1"), crea.getDescriptions().get("en"));
		assertEquals(set("Crea def 2"), crea.getDescriptions().get("de"));
		assertEquals(set("http://www.aaa.org/onto1#crea1", "http://www.bbb.org/onto2#crea2"), crea.getRelatedConcepts());
		assertEquals("mg/dL", crea.getUnit());
		assertEquals(OWL2Datatype.XSD_DOUBLE, crea.getDatatype());
		assertArrayEquals(new String[] { "Lab" }, crea.getPhenotypeCategories());
		// Restriction names encode their ranges, and the dot becomes an underscore.
		// Creatinine_ge_1_2_le_1_9 stands for >= 1.2 and <= 1.9.
		assertEquals(set("Creatinine_ge_1_2_le_1_9", "Creatinine_ge_2_0_le_3_4", "Creatinine_ge_3_5_le_4_9", "Creatinine_ge_5_0"),
				man.getRestrictedSinglePhenotypes("Creatinine").stream().map(Category::getName).collect(Collectors.toSet()));
		RestrictedSinglePhenotype r1 = man.getRestrictedSinglePhenotype("Creatinine_ge_1_2_le_1_9");
		assertEquals(new PhenotypeRange(new OWLFacet[] { OWLFacet.MIN_INCLUSIVE, OWLFacet.MAX_INCLUSIVE }, new Double[] { 1.2, 1.9 }),
				r1.getPhenotypeRange());
		// The generated title joins the English alias "Crea", not the name, with the range
		// description and the unit.
		assertEquals("Crea >= 1.2 and <= 1.9 mg/dL", r1.getGeneratedTitle());

		assertEquals(new PhenotypeRange("M"), man.getRestrictedSinglePhenotype("male").getPhenotypeRange());
		RestrictedSinglePhenotype diaY = man.getRestrictedSinglePhenotype("dia_y");
		assertEquals("yes", diaY.getAlias("en"));
		// dia_y is a restricted single phenotype whose range is the boolean value true.
		assertEquals(new PhenotypeRange(true), diaY.getPhenotypeRange());
		assertEquals("Diagnoses_of_appendicitis", diaY.getAbstractPhenotypeName());

		assertEquals(set("Appendicitis_Case1", "Appendicitis_Case2", "Appendicitis_Case3", "Appendicitis_Exclude"),
				man.getRestrictedBooleanPhenotypes("Appendicitis").stream().map(Category::getName).collect(Collectors.toSet()));
		assertEquals("Case2", man.getRestrictedBooleanPhenotype("Appendicitis_Case2").getAlias("en"));
		// The variables of a boolean phenotype are the names of the restricted phenotypes its
		// formula uses.
		assertEquals(set("int_ra_y", "sys_ab_n", "sys_ab_y", "dia_y", "pre_co_n", "pre_pa_n"),
				man.getRestrictedBooleanPhenotype("Appendicitis_Case2").getVariables());
		assertEquals(4.0, man.getRestrictedBooleanPhenotype("Creatinine_Score_4").getScore(), 0);
		// hasScore tells a phenotype with no score apart from one whose score is 0.
		assertFalse(man.getRestrictedBooleanPhenotype("female_young_light").hasScore());

		assertEquals("Weight/Height^2", man.getAbstractCalculationPhenotype("BMI").getFormula().getFormula());
		// The variables of a calculation are the phenotype names in its formula, without operators
		// or constants.
		assertEquals(set("Weight", "Height"), man.getAbstractCalculationPhenotype("BMI").getVariables());
		assertEquals(new PhenotypeRange(new OWLFacet[] { OWLFacet.MIN_INCLUSIVE, OWLFacet.MAX_EXCLUSIVE }, new Double[] { 18.5, 25.0 }),
				man.getRestrictedCalculationPhenotype("Normal_healthy_weight").getPhenotypeRange());
		assertEquals(8, man.getRestrictedCalculationPhenotypeNames().size());

		assertEquals(set("intP_e_111", "intP_in_111_222_333", "intP_g_50_le_100"),
				man.getRestrictedPhenotypes("intP").stream().map(Category::getName).collect(Collectors.toSet()));
		// A range built from bare values is a list of allowed values, not an interval.
		assertEquals(new PhenotypeRange(111, 222, 333), man.getRestrictedSinglePhenotype("intP_in_111_222_333").getPhenotypeRange());
		assertEquals(new PhenotypeRange(222.222), man.getRestrictedSinglePhenotype("douP_e_222_222").getPhenotypeRange());
		List<Object> dates = man.getRestrictedSinglePhenotype("dateP2").getPhenotypeRange().getValues();
		// The dates are compared as millisecond Date values, and contains checks both values
		// whatever their order.
		assertTrue(dates.contains(new Date(111111)) && dates.contains(new Date(222222)));
		assertEquals(OWL2Datatype.XSD_DATE_TIME, man.getRestrictedSinglePhenotype("dateP3").getDatatype());

		// With false the tree holds categories only. iterator().next() takes Medicine as the only
		// top-level category.
		PhenotypeCategoryTreeNode root = man.getPhenotypeCategoryTree(false);
		PhenotypeCategoryTreeNode medicine = root.getChildren().iterator().next();
		assertEquals("Medicine", medicine.getName());
		assertEquals(set("Disease", "Anthropometry", "Lab"),
				medicine.getChildren().stream().map(PhenotypeCategoryTreeNode::getName).collect(Collectors.toSet()));
	}

	@Test
	public void bmiAgeGenDefinesTheBmiAndAgePhenotypes() throws Exception {
		BmiAgeGen.main(new String[0]);
		PhenotypeOntologyManager man = new PhenotypeOntologyManager("ONTO/BMI_Age.owl", false);
		// BMI is a calculation, so it does not appear among the single phenotype names.
		assertEquals(set("Height", "Weight", "Age"), man.getAbstractSinglePhenotypeNames());
		assertEquals(set("Age_ge_18_l_34", "Age_ge_34"), man.getRestrictedSinglePhenotypeNames());
		// Two overlapping splits of BMI live side by side, one with a boundary at 25 and one at
		// 27. The graph test shows each split serving one age group.
		assertEquals(set("BMI_l_19_0", "BMI_ge_19_0_l_25_0", "BMI_ge_19_0_l_27_0", "BMI_ge_25_0_l_30_0", "BMI_ge_27_0_l_30_0",
				"BMI_ge_30_0"), man.getRestrictedCalculationPhenotypeNames());
		// Eight weight classes: four BMI classes for each of the two age groups.
		assertEquals(8, man.getRestrictedBooleanPhenotypes("Weight_status").size());
		assertEquals(set("Age_ge_34", "BMI_ge_27_0_l_30_0"), man.getRestrictedBooleanPhenotype("Overweight").getVariables());
		assertEquals("years", man.getAbstractSinglePhenotype("Age").getUnit());
		assertEquals("Weight status", man.getPhenotype("Weight_status").getTitle().getTitleText());
	}

	@Test
	public void bugStartDefinesTheMotorResponsePhenotypes() throws Exception {
		BugStart.main(new String[0]);
		PhenotypeOntologyManager man = new PhenotypeOntologyManager("ONTO/cop.owl", false);
		// getCategory returns a plain category as well, which isCategory tells apart from a
		// phenotype.
		assertTrue(man.getCategory("Medicin").isCategory());
		assertArrayEquals(new String[] { "Medicin" }, man.getAbstractSinglePhenotype("Motor_Response").getPhenotypeCategories());
		assertEquals(new PhenotypeRange("no movements"), man.getRestrictedSinglePhenotype("Motor_Response_no_movements").getPhenotypeRange());
		assertEquals(set("Motor_Response_Score"), man.getAbstractBooleanPhenotypeNames());
		assertEquals(set("Motor_Response_no_movements"), man.getRestrictedBooleanPhenotype("Motor_Response_Score_1").getVariables());
	}

	@Test
	public void predictLoadsAnExistingOrANewOntology() throws Exception {
		// The fixture writes PREDICT.owl so that the first PREDICT run finds an existing file.
		// After the delete, the second run has to start a new ontology. Neither run should throw.
		File file = new File("ONTO/PREDICT.owl");
		Fixture.create(file);
		PREDICT.main(new String[0]);
		// The delete succeeds only if the file still exists after the first run.
		assertTrue(file.delete());
		PREDICT.main(new String[0]);
	}

	@Test
	public void rangeSuffixesDescriptionsAndOrder() {
		// The facets are given upper bound first. Suffix and description still put the lower bound
		// first, and equality ignores the order.
		PhenotypeRange age = new PhenotypeRange(new OWLFacet[] { OWLFacet.MAX_EXCLUSIVE, OWLFacet.MIN_INCLUSIVE }, new Integer[] { 34, 18 });
		assertEquals("ge_18_l_34", age.getGeneratedNameSuffix());
		assertEquals(">= 18 and < 34", age.getDescription());
		assertEquals(new PhenotypeRange(new OWLFacet[] { OWLFacet.MIN_INCLUSIVE, OWLFacet.MAX_EXCLUSIVE }, new Integer[] { 18, 34 }), age);
		PhenotypeRange bmi = new PhenotypeRange(new OWLFacet[] { OWLFacet.MAX_EXCLUSIVE }, new Double[] { 19.0 });
		// The Double keeps its ".0", giving 19_0. Strict bounds map to g and l, inclusive bounds
		// to ge and le.
		assertEquals("l_19_0", bmi.getGeneratedNameSuffix());
		assertEquals("g_0_5_le_1_0",
				new PhenotypeRange(new OWLFacet[] { OWLFacet.MIN_EXCLUSIVE, OWLFacet.MAX_INCLUSIVE }, new Double[] { 0.5, 1.0 }).getGeneratedNameSuffix());
		assertEquals("e_M", new PhenotypeRange("M").getGeneratedNameSuffix());
		assertEquals("= M", new PhenotypeRange("M").getDescription());
		// Value lists use "in" and join the values with underscores in the suffix and braces in
		// the description.
		assertEquals("in_111_222_333", new PhenotypeRange(111, 222, 333).getGeneratedNameSuffix());
		assertEquals("in {111, 222, 333}", new PhenotypeRange(111, 222, 333).getDescription());
		assertEquals("e_true", new PhenotypeRange(true).getGeneratedNameSuffix());
		// Value lists are equal whatever their order, but 111 as Integer and 111.0 as Double are
		// not.
		assertEquals(new PhenotypeRange(333, 111, 222), new PhenotypeRange(111, 222, 333));
		assertFalse(new PhenotypeRange(111).equals(new PhenotypeRange(111.0)));
		// lower bounds first, an open lower bound before all
		List<PhenotypeRange> ranges = Arrays.asList(new PhenotypeRange(new OWLFacet[] { OWLFacet.MIN_INCLUSIVE }, new Double[] { 30.0 }),
				new PhenotypeRange(new OWLFacet[] { OWLFacet.MIN_INCLUSIVE, OWLFacet.MAX_EXCLUSIVE }, new Double[] { 19.0, 25.0 }), bmi);
		// Sorting goes by lower bound. bmi has none and comes first, then 19.0, then 30.0.
		assertEquals(Arrays.asList(bmi, ranges.get(1), ranges.get(0)), ranges.stream().sorted().collect(Collectors.toList()));
		assertEquals("Normal_healthy_weight", new Category(new Title("Normal (healthy weight)")).getName());
	}

	@Test
	public void addingAgainRedefinesAndAnotherKindIsRefused() throws Exception {
		File file = new File(tmp.getRoot(), "cop.owl");
		// Re-adding Creatinine with another category, unit and alias replaces the definition
		// rather than merging it. Reading back shows one title and Medicine as the only category.
		PhenotypeOntologyManager man = Fixture.create(file);
		PhenotypeFactory pf = man.getPhenotypeFactory();
		AbstractSinglePhenotype crea = pf.createAbstractSinglePhenotype(new Title("Creatinine", "Cr", "en"), OWL2Datatype.XSD_DOUBLE, "Medicine");
		crea.setUnit("mmol/L");
		man.addAbstractSinglePhenotype(crea);
		// Redefining Crea_low moves its bound from 1.2 to 100.0.
		man.addRestrictedSinglePhenotype(pf.createRestrictedSinglePhenotype("Crea_low", "Creatinine",
				new PhenotypeRange(new OWLFacet[] { OWLFacet.MAX_EXCLUSIVE }, new Double[] { 100.0 })));
		man.write();

		man = new PhenotypeOntologyManager(file.getPath(), false);
		AbstractSinglePhenotype read = man.getAbstractSinglePhenotype("Creatinine");
		assertEquals("mmol/L", read.getUnit());
		assertEquals("Cr", read.getAlias("en"));
		assertEquals(1, read.getTitles().size());
		assertArrayEquals(new String[] { "Medicine" }, read.getPhenotypeCategories());
		assertEquals("l_100_0", man.getRestrictedSinglePhenotype("Crea_low").getPhenotypeRange().getGeneratedNameSuffix());
		// The generated title takes the unit from the redefined abstract phenotype, so it now
		// reads mmol/L.
		assertTrue(man.getRestrictedSinglePhenotype("Crea_low").getGeneratedTitle().contains("mmol/L"));
		try {
			// A name already used by another kind of phenotype is refused. The message names the
			// existing kind, and fail() is reached only if nothing is thrown.
			man.addAbstractBooleanPhenotype(new AbstractBooleanPhenotype("Creatinine"));
			fail();
		} catch (WrongPhenotypeTypeException e) {
			assertTrue(e.getMessage().contains("abstract single phenotype"));
		}
		assertTrue(man.getPhenotype("Creatinine").isAbstractSinglePhenotype());
		// An unknown name gives null rather than an exception.
		assertNull(man.getPhenotype("Nothing"));
	}

	@Test
	public void dependentsAndRemoval() throws Exception {
		PhenotypeOntologyManager man = Fixture.create(new File(tmp.getRoot(), "cop.owl"));
		// Dependents are transitive and come sorted by name. Creatinine reaches Crea_low and
		// Crea_high, then the boolean restrictions using them and their abstract Crea_Score. From
		// there it reaches Total, whose formula uses Crea_Score, and Total_high.
		assertEquals(Arrays.asList("Crea_Score", "Crea_Score_1", "Crea_Score_2", "Crea_high", "Crea_low", "Crea_male", "Total", "Total_high"),
				man.getDependentPhenotypes("Creatinine").stream().map(Category::getName).collect(Collectors.toList()));
		// From Crea_high the chain goes through Crea_Score, so Crea_Score_1 is included even
		// though it uses Crea_low, while Crea_low itself is not.
		assertEquals(Arrays.asList("Crea_Score", "Crea_Score_1", "Crea_Score_2", "Crea_male", "Total", "Total_high"),
				man.getDependentPhenotypes("Crea_high").stream().map(Category::getName).collect(Collectors.toList()));
		assertEquals(Arrays.asList("Crea_male"),
				man.getDependentPhenotypes("male").stream().map(Category::getName).collect(Collectors.toList()));
		assertTrue(man.getDependentPhenotypes("Total_high").isEmpty());

		// A category and a phenotype are removed in one call.
		man.removePhenotypes(set("Crea_male", "Lab"));
		assertEquals(set("Crea_Score_1", "Crea_Score_2"), man.getRestrictedBooleanPhenotypeNames());
		assertNull(man.getPhenotype("Lab"));
		// Lab's phenotypes, which had no other category, go to the top-level category
		assertArrayEquals(new String[] { "Phenotype_Category" }, man.getAbstractSinglePhenotype("Creatinine").getPhenotypeCategories());
		assertArrayEquals(new String[] { "Medicine" }, man.getAbstractSinglePhenotype("Age").getPhenotypeCategories());
	}

	@Test
	public void partsAreTheAbstractSinglePhenotypesUsed() throws Exception {
		PhenotypeOntologyManager man = Fixture.create(new File(tmp.getRoot(), "cop.owl"));
		// Parts are the abstract single phenotypes reached through the formulas. Total_high leads
		// to Total, then to Crea_Score and Age. Crea_Score brings in Creatinine through Crea_low
		// and Crea_high, and Sex through Crea_male.
		assertEquals(set("Creatinine", "Sex", "Age"), names(man.getParts("Total_high")));
		assertEquals(set("Creatinine", "Sex"), names(man.getParts("Crea_Score")));
		assertEquals(set("Creatinine"), names(man.getParts("Crea_low")));
		// An abstract single phenotype is its own only part.
		assertEquals(set("Age"), names(man.getParts("Age")));
		assertTrue(man.getParts("Nothing").isEmpty());
	}

	static Set<String> names(Set<? extends Category> cats) {
		return cats.stream().map(Category::getName).collect(Collectors.toSet());
	}

	@Test
	public void categoryTreeBothWaysAndRename() throws Exception {
		File file = new File(tmp.getRoot(), "cop.owl");
		PhenotypeOntologyManager man = Fixture.create(file);
		// With true the tree also holds phenotypes under their categories, and restrictions under
		// their abstract phenotype.
		PhenotypeCategoryTreeNode root = man.getPhenotypeCategoryTree(true);
		assertEquals("Phenotype_Category", root.getName());
		PhenotypeCategoryTreeNode medicine = root.getChildren().iterator().next();
		PhenotypeCategoryTreeNode lab = child(medicine, "Lab");
		assertEquals(set("Creatinine", "Crea_Score", "Total"), lab.getChildren().stream().map(PhenotypeCategoryTreeNode::getName).collect(Collectors.toSet()));
		assertEquals(set("Crea_low", "Crea_high"), child(lab, "Creatinine").getChildren().stream().map(PhenotypeCategoryTreeNode::getName).collect(Collectors.toSet()));

		// move Lab to the top and add a new category below it
		PhenotypeCategoryTreeNode tree = man.getPhenotypeCategoryTree(false);
		PhenotypeCategoryTreeNode labNode = child(tree.getChildren().iterator().next(), "Lab");
		// Lab is taken out of Medicine before it is added to the root, so it does not end up under
		// both.
		tree.getChildren().iterator().next().getChildren().remove(labNode);
		tree.addChild(labNode);
		PhenotypeCategoryTreeNode chem = new PhenotypeCategoryTreeNode("Chemistry");
		chem.setCategory(new Category("Chemistry"));
		labNode.addChild(chem);
		// The edited tree is set first, and the rename that follows still uses the old name Lab.
		man.setPhenotypeCategoryTree(tree);
		man.renamePhenotypeOrCategory("Lab", "Laboratory");
		man.renamePhenotypeOrCategory("Crea_low", "Crea_normal");
		man.write();

		man = new PhenotypeOntologyManager(file.getPath(), false);
		tree = man.getPhenotypeCategoryTree(false);
		assertEquals(set("Medicine", "Laboratory"), tree.getChildren().stream().map(PhenotypeCategoryTreeNode::getName).collect(Collectors.toSet()));
		assertEquals("Chemistry", child(tree, "Laboratory").getChildren().iterator().next().getName());
		// Medicine has no children left in the categories-only tree once Lab has moved to the top
		// level.
		assertTrue(child(tree, "Medicine").getChildren().isEmpty());
		assertArrayEquals(new String[] { "Laboratory" }, man.getAbstractSinglePhenotype("Creatinine").getPhenotypeCategories());
		assertEquals(set("Crea_normal", "Crea_high"), new TreeSet<>(man.getRestrictedSinglePhenotypeNames()).stream()
				.filter(n -> n.startsWith("Crea")).collect(Collectors.toSet()));
		// After the rename, the restriction still points to its abstract phenotype.
		assertEquals("Creatinine", man.getRestrictedSinglePhenotype("Crea_normal").getAbstractPhenotypeName());
	}

	static PhenotypeCategoryTreeNode child(PhenotypeCategoryTreeNode node, String name) {
		// get() throws when no child has the name, which fails the calling test.
		return node.getChildren().stream().filter(c -> c.getName().equals(name)).findFirst().get();
	}
}
