/*
 * Writes a small phenotype ontology to the given file and returns the manager that is still open,
 * so tests can change it further or reopen the file. Each call needs what it names to exist
 * already. Categories come before the phenotypes filed under them, an abstract phenotype before
 * its restrictions, and restricted single phenotypes before the boolean ones whose formulas use
 * them. The tests rely on these exact names, ranges and scores for their expected dependents,
 * parts and derived values.
 */
package org.fenmeren.phenoman;

import java.io.File;

import org.fenmeren.phenoman.man.PhenotypeOntologyManager;
import org.fenmeren.phenoman.model.phenotype.AbstractSinglePhenotype;
import org.fenmeren.phenoman.model.phenotype.PhenotypeFactory;
import org.fenmeren.phenoman.model.phenotype.RestrictedBooleanPhenotype;
import org.fenmeren.phenoman.model.phenotype.top_level.PhenotypeRange;
import org.semanticweb.owlapi.vocab.OWL2Datatype;
import org.semanticweb.owlapi.vocab.OWLFacet;

/**
 * Test helper: a small phenotype ontology. Creatinine (Lab, below Medicine) with a low and a high
 * range, Crea_Score scoring them, Total = Crea_Score * 10 + Age with a high range, Sex with M and
 * F, and Age with a range [18, 34) and >= 34.
 */
public class Fixture {

	public static PhenotypeOntologyManager create(File file) throws Exception {
		// Passes true here, while the tests reopen the written file with false to read it back.
		PhenotypeOntologyManager man = new PhenotypeOntologyManager(file.getPath(), true);
		PhenotypeFactory pf = man.getPhenotypeFactory();
		man.addPhenotypeCategory(pf.createCategory("Medicine"));
		// The second argument names the parent category, so Medicine has to be added first.
		man.addPhenotypeCategory(pf.createCategory("Lab"), "Medicine");
		AbstractSinglePhenotype crea = pf.createAbstractSinglePhenotype("Creatinine", OWL2Datatype.XSD_DOUBLE, "Lab");
		crea.setUnit("mg/dL");
		man.addAbstractSinglePhenotype(crea);
		// Crea_low and Crea_high split at the same bound with no gap, and 1.2 itself falls into
		// Crea_high.
		man.addRestrictedSinglePhenotype(pf.createRestrictedSinglePhenotype("Crea_low", "Creatinine",
				new PhenotypeRange(new OWLFacet[] { OWLFacet.MAX_EXCLUSIVE }, new Double[] { 1.2 })));
		man.addRestrictedSinglePhenotype(pf.createRestrictedSinglePhenotype("Crea_high", "Creatinine",
				new PhenotypeRange(new OWLFacet[] { OWLFacet.MIN_INCLUSIVE }, new Double[] { 1.2 })));
		man.addAbstractSinglePhenotype(pf.createAbstractSinglePhenotype("Age", OWL2Datatype.XSD_INTEGER, "Medicine"));
		// No name is given here, so the restriction is known by its range, such as "Age >= 34" in
		// the reasoner report.
		man.addRestrictedSinglePhenotype(pf.createRestrictedSinglePhenotype("Age",
				new PhenotypeRange(new OWLFacet[] { OWLFacet.MIN_INCLUSIVE, OWLFacet.MAX_EXCLUSIVE }, new Integer[] { 18, 34 })));
		man.addRestrictedSinglePhenotype(pf.createRestrictedSinglePhenotype("Age",
				new PhenotypeRange(new OWLFacet[] { OWLFacet.MIN_INCLUSIVE }, new Integer[] { 34 })));
		man.addAbstractSinglePhenotype(pf.createAbstractSinglePhenotype("Sex", OWL2Datatype.XSD_STRING, "Medicine"));
		man.addRestrictedSinglePhenotype(pf.createRestrictedSinglePhenotype("male", "Sex", new PhenotypeRange("M")));
		man.addRestrictedSinglePhenotype(pf.createRestrictedSinglePhenotype("female", "Sex", new PhenotypeRange("F")));
		man.addAbstractBooleanPhenotype(pf.createAbstractBooleanPhenotype("Crea_Score", "Lab"));
		// The formula is just another phenotype's name. Crea_Score_1 holds when Crea_low holds and
		// carries score 1.
		RestrictedBooleanPhenotype s1 = pf.createRestrictedBooleanPhenotype("Crea_Score_1", "Crea_Score", "Crea_low");
		s1.setScore(1);
		man.addRestrictedBooleanPhenotype(s1);
		RestrictedBooleanPhenotype s2 = pf.createRestrictedBooleanPhenotype("Crea_Score_2", "Crea_Score", "Crea_high");
		s2.setScore(2);
		man.addRestrictedBooleanPhenotype(s2);
		// Crea_male has no score, and its "and" makes both Creatinine and Sex parts of Crea_Score.
		man.addRestrictedBooleanPhenotype(pf.createRestrictedBooleanPhenotype("Crea_male", "Crea_Score", "Crea_high and male"));
		// The formula mixes the boolean Crea_Score with Age. With score 2 and age 40 it gives 2 *
		// 10 + 40 = 60, which passes Total_high's bound of > 50.
		man.addAbstractCalculationPhenotype(pf.createAbstractCalculationPhenotype("Total", "Crea_Score * 10 + Age", "Lab"));
		man.addRestrictedCalculationPhenotype(pf.createRestrictedCalculationPhenotype("Total_high", "Total",
				new PhenotypeRange(new OWLFacet[] { OWLFacet.MIN_EXCLUSIVE }, new Double[] { 50.0 })));
		// Everything added above reaches the file only here.
		man.write();
		return man;
	}
}
