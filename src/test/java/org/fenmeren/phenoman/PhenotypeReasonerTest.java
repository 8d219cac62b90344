/*
 * Tests phenotype derivation end to end: each test builds a ComplexPhenotypeInstance from single
 * values, passes it to PhenotypeOntologyManager.derivePhenotypes and inspects the returned
 * ReasonerReports, mostly the final report. Restricted phenotypes are compared as sorted name sets
 * through the restricted helper, and calculated values through the report's variable map. One test
 * works on ONTO/BMI_Age.owl in the working directory. The others each build a fresh ontology under
 * a per-test temporary folder through Fixture.create and may add phenotypes to it before deriving.
 */
package org.fenmeren.phenoman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.fenmeren.phenoman.man.PhenotypeOntologyManager;
import org.fenmeren.phenoman.man.PhenotypeReasoner;
import org.fenmeren.phenoman.model.instance.ComplexPhenotypeInstance;
import org.fenmeren.phenoman.model.instance.SinglePhenotypeInstance;
import org.fenmeren.phenoman.model.phenotype.PhenotypeFactory;
import org.fenmeren.phenoman.model.phenotype.top_level.Category;
import org.fenmeren.phenoman.model.phenotype.top_level.PhenotypeRange;
import org.fenmeren.phenoman.model.reasoner_result.ReasonerReport;
import org.fenmeren.phenoman.model.reasoner_result.ReasonerReports;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.semanticweb.owlapi.apibinding.OWLManager;
import org.semanticweb.owlapi.vocab.OWL2Datatype;
import org.semanticweb.owlapi.vocab.OWLFacet;

public class PhenotypeReasonerTest {

	/**
	 * JUnit creates and deletes this folder around each test, so the cop.owl files built by
	 * Fixture.create never carry over from one test to the next.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Adds the values to a new instance in argument order; with no arguments the instance is
	 * empty.
	 */
	static ComplexPhenotypeInstance instance(SinglePhenotypeInstance... values) {
		ComplexPhenotypeInstance cpi = new ComplexPhenotypeInstance();
		for (SinglePhenotypeInstance spi : values)
			cpi.addSinglePhenotypeInstance(spi);
		return cpi;
	}

	/**
	 * Turns the restricted phenotypes found for one abstract phenotype into a TreeSet of names, so
	 * assertions do not depend on report order, and Set.equals still lets it match HashSet
	 * expectations. It streams the result directly, so it cannot be used where the report returns
	 * null; that is why the temporal-report check below calls getRestrictedOfAbstractPhenotype
	 * itself.
	 */
	static Set<String> restricted(ReasonerReport rr, String apName) {
		return rr.getRestrictedOfAbstractPhenotype(apName).stream().map(Category::getName).collect(Collectors.toCollection(TreeSet::new));
	}

	@Test
	public void derivesTheWeightStatusOfTheBmiAgeInstance() throws Exception {
		// The generator runs first, and the manager then opens ONTO/BMI_Age.owl relative to the
		// working directory.
		BmiAgeGen.main(new String[0]);
		PhenotypeOntologyManager man = new PhenotypeOntologyManager("ONTO/BMI_Age.owl", false);
		ReasonerReports rr = man.derivePhenotypes(instance(new SinglePhenotypeInstance("Age", 40),
				new SinglePhenotypeInstance("Weight", 80.0), new SinglePhenotypeInstance("Height", 1.7)), PhenotypeReasoner.REASONER_HERMIT);

		// Exactly one temporal report comes before the final one for this input.
		assertEquals(1, rr.getTemporalReports().size());
		ReasonerReport fin = rr.getFinalReport();
		assertEquals(new TreeSet<>(Arrays.asList("Age_ge_34")), restricted(fin, "Age"));
		// BMI is 80 / 1.7² = 80 / 2.89 ≈ 27.68, which lies inside both overlapping bands, so both
		// restrictions hold at once.
		assertEquals(new TreeSet<>(Arrays.asList("BMI_ge_25_0_l_30_0", "BMI_ge_27_0_l_30_0")), restricted(fin, "BMI"));
		// Weight_status appears only in the final report; the temporal report has no entry for it
		// at all (null, not an empty list).
		assertEquals(new TreeSet<>(Arrays.asList("Overweight")), restricted(fin, "Weight_status"));
		// The final variable map holds the three given inputs plus the calculated BMI, and nothing
		// else.
		assertEquals(new HashSet<>(Arrays.asList("Age", "Weight", "Height", "BMI")), fin.getVariables().keySet());
		assertEquals(27.68, fin.getVariables().get("BMI"), 0.01);
		assertNull(rr.getTemporalReports().get(0).getRestrictedOfAbstractPhenotype("Weight_status"));
		// the individuals are removed again
		assertEquals(0, OWLManager.createOWLOntologyManager().loadOntologyFromOntologyDocument(new File("ONTO/BMI_Age.owl"))
				.individualsInSignature().count());
		// Writing the manager back must not leave derived individuals in the file either, so the
		// count is checked again after write.
		man.write();
		assertEquals(0, OWLManager.createOWLOntologyManager().loadOntologyFromOntologyDocument(new File("ONTO/BMI_Age.owl"))
				.individualsInSignature().count());
	}

	@Test
	public void boundsTextsAndDates() throws Exception {
		// Age, Creatinine and Sex come from the fixture ontology; only Smoker, a boolean, and
		// Visit, a date-time, are added here.
		PhenotypeOntologyManager man = Fixture.create(new File(tmp.getRoot(), "cop.owl"));
		PhenotypeFactory pf = man.getPhenotypeFactory();
		man.addAbstractSinglePhenotype(pf.createAbstractSinglePhenotype("Smoker", OWL2Datatype.XSD_BOOLEAN));
		man.addRestrictedSinglePhenotype(pf.createRestrictedSinglePhenotype("smoker_yes", "Smoker", new PhenotypeRange(true)));
		man.addAbstractSinglePhenotype(pf.createAbstractSinglePhenotype("Visit", OWL2Datatype.XSD_DATE_TIME));
		// visit_2020 admits dates from the first value inclusive up to the second exclusive; the
		// two instances below probe inside the range and exactly at its exclusive end.
		man.addRestrictedSinglePhenotype(pf.createRestrictedSinglePhenotype("visit_2020", "Visit", new PhenotypeRange(
				new OWLFacet[] { OWLFacet.MIN_INCLUSIVE, OWLFacet.MAX_EXCLUSIVE }, new Date[] { new Date(1577836800000L), new Date(1609459200000L) })));

		// on the bounds: 34 starts the upper age band, 1.2 starts the high creatinine
		ReasonerReport fin = man.derivePhenotypes(instance(new SinglePhenotypeInstance("Age", 34),
				new SinglePhenotypeInstance("Creatinine", 1.2), new SinglePhenotypeInstance("Sex", "F"),
				new SinglePhenotypeInstance("Smoker", true), new SinglePhenotypeInstance("Visit", new Date(1590000000000L))), 0).getFinalReport();
		assertEquals(new TreeSet<>(Arrays.asList("Age_ge_34")), restricted(fin, "Age"));
		assertEquals(new TreeSet<>(Arrays.asList("Crea_high")), restricted(fin, "Creatinine"));
		assertEquals(new TreeSet<>(Arrays.asList("female")), restricted(fin, "Sex"));
		assertEquals(new TreeSet<>(Arrays.asList("smoker_yes")), restricted(fin, "Smoker"));
		assertEquals(new TreeSet<>(Arrays.asList("visit_2020")), restricted(fin, "Visit"));

		// Each value now sits on the excluded side of a bound: Age 33 is below 34, Creatinine 1.19
		// is below 1.2, Smoker false meets a range that only admits true, and Visit equals the
		// MAX_EXCLUSIVE bound of visit_2020.
		fin = man.derivePhenotypes(instance(new SinglePhenotypeInstance("Age", 33), new SinglePhenotypeInstance("Creatinine", 1.19),
				new SinglePhenotypeInstance("Smoker", false), new SinglePhenotypeInstance("Visit", new Date(1609459200000L))), 0).getFinalReport();
		assertEquals(new TreeSet<>(Arrays.asList("Age_ge_18_l_34")), restricted(fin, "Age"));
		assertEquals(new TreeSet<>(Arrays.asList("Crea_low")), restricted(fin, "Creatinine"));
		// A phenotype with no matching restriction yields an empty set here, not null.
		assertTrue(restricted(fin, "Smoker").isEmpty());
		assertTrue(restricted(fin, "Visit").isEmpty());
	}

	@Test
	public void onlyASingleScoredBooleanPhenotypeFeedsACalculation() throws Exception {
		PhenotypeOntologyManager man = Fixture.create(new File(tmp.getRoot(), "cop.owl"));
		// female: only Crea_Score_2 holds, so Total = 2 * 10 + 40
		ReasonerReports rr = man.derivePhenotypes(instance(new SinglePhenotypeInstance("Age", 40),
				new SinglePhenotypeInstance("Creatinine", 2.0), new SinglePhenotypeInstance("Sex", "F")), 0);
		ReasonerReport fin = rr.getFinalReport();
		// The delta of 0 requires the calculation to give exactly 60.0.
		assertEquals(60.0, fin.getVariables().get("Total"), 0);
		assertEquals(new TreeSet<>(Arrays.asList("Total_high")), restricted(fin, "Total"));
		// Two reports for this input, against one in the male case below, where no Total is
		// calculated.
		assertEquals(2, rr.size());

		// male: Crea_male holds as well, so there is no score and no total
		rr = man.derivePhenotypes(instance(new SinglePhenotypeInstance("Age", 40),
				new SinglePhenotypeInstance("Creatinine", 2.0), new SinglePhenotypeInstance("Sex", "M")), 0);
		fin = rr.getFinalReport();
		// Both scored restrictions of Crea_Score hold together for the male instance, and with
		// more than one none of them feeds the Total formula.
		assertEquals(new TreeSet<>(Arrays.asList("Crea_Score_2", "Crea_male")), restricted(fin, "Crea_Score"));
		// Total is absent from the variables rather than present with a default value.
		assertFalse(fin.getVariables().containsKey("Total"));
		assertEquals(1, rr.size());
	}

	@Test
	public void openlletGivesTheSameReport() throws Exception {
		PhenotypeOntologyManager man = Fixture.create(new File(tmp.getRoot(), "cop.owl"));
		// The same instance object goes to both reasoners, so any change the first run made to it
		// would carry into the second run.
		ComplexPhenotypeInstance cpi = instance(new SinglePhenotypeInstance("Age", 18), new SinglePhenotypeInstance("Creatinine", 0.9),
				new SinglePhenotypeInstance("Sex", "M"));
		ReasonerReports hermit = man.derivePhenotypes(cpi, PhenotypeReasoner.REASONER_HERMIT);
		ReasonerReports openllet = man.derivePhenotypes(cpi, PhenotypeReasoner.REASONER_OPENLLET);
		// Phenotypes are compared as sets, so the two reasoners may list them in different orders.
		assertEquals(hermit.size(), openllet.size());
		ReasonerReport h = hermit.getFinalReport();
		ReasonerReport o = openllet.getFinalReport();
		assertEquals(new HashSet<>(h.getPhenotypes()), new HashSet<>(o.getPhenotypes()));
		assertEquals(h.getVariables(), o.getVariables());
		// Pinning the value guards against both reasoners agreeing on a wrong Total.
		assertEquals(28.0, o.getVariables().get("Total"), 0);
		// the caller's instance is left as it was
		assertNull(cpi.get("Total"));
	}
}
