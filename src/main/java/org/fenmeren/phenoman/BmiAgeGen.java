/*
 * Builds the BMI and age ontology step by step and writes it to a file that BmiAgeReas later
 * reads. Abstract phenotypes come first, then ranges that restrict them, then a calculated BMI
 * with its own ranges, and finally boolean phenotypes that combine an age range with a BMI range.
 * Every item is made by the manager's factory and then registered with the manager. Each
 * restriction names a parent that is added earlier in the file.
 */
package org.fenmeren.phenoman;

import org.fenmeren.phenoman.exception.WrongPhenotypeTypeException;
import org.fenmeren.phenoman.man.PhenotypeOntologyManager;
import org.fenmeren.phenoman.model.phenotype.AbstractBooleanPhenotype;
import org.fenmeren.phenoman.model.phenotype.AbstractCalculationPhenotype;
import org.fenmeren.phenoman.model.phenotype.AbstractSinglePhenotype;
import org.fenmeren.phenoman.model.phenotype.PhenotypeFactory;
import org.fenmeren.phenoman.model.phenotype.RestrictedBooleanPhenotype;
import org.fenmeren.phenoman.model.phenotype.RestrictedCalculationPhenotype;
import org.fenmeren.phenoman.model.phenotype.RestrictedSinglePhenotype;
import org.fenmeren.phenoman.model.phenotype.top_level.PhenotypeRange;
import org.semanticweb.owlapi.vocab.OWL2Datatype;
import org.semanticweb.owlapi.vocab.OWLFacet;

public class BmiAgeGen {

	public static void main(String[] args) throws WrongPhenotypeTypeException {
		// The flag is true here, while BmiAgeReas opens the same path with false.
		PhenotypeOntologyManager man = new PhenotypeOntologyManager("ONTO/BMI_Age.owl", true);
		PhenotypeFactory pf = man.getPhenotypeFactory();

		//ABSTRACT SINGLE PHENOTYPES
		man.addPhenotypeCategory(pf.createCategory("Anthropometry"));
		AbstractSinglePhenotype height = pf.createAbstractSinglePhenotype("Height", OWL2Datatype.XSD_DOUBLE, "Anthropometry");
		// Height is in metres, so BMI below comes out in kg/m², for example 80 kg at 1.7 m.
		height.setUnit("m");
		man.addAbstractSinglePhenotype(height);
		AbstractSinglePhenotype weight = pf.createAbstractSinglePhenotype("Weight", OWL2Datatype.XSD_DOUBLE, "Anthropometry");
		weight.setUnit("kg");
		man.addAbstractSinglePhenotype(weight);		
		AbstractSinglePhenotype age = pf.createAbstractSinglePhenotype("Age", OWL2Datatype.XSD_INTEGER, "Anthropometry");
		age.setUnit("years");
		man.addAbstractSinglePhenotype(age);
		
		//RESTRICTED SINGLE PHENOTYPES
		RestrictedSinglePhenotype ageR1 = pf.createRestrictedSinglePhenotype("Age", new PhenotypeRange(new OWLFacet[]{OWLFacet.MIN_INCLUSIVE, OWLFacet.MAX_EXCLUSIVE}, new Integer[]{18, 34})); 
		// This range is [18, 34) and the next one is 34 and up, so the two never overlap. Ages
		// under 18 fall into neither range.
		man.addRestrictedSinglePhenotype(ageR1);
		RestrictedSinglePhenotype ageR2 = pf.createRestrictedSinglePhenotype("Age", new PhenotypeRange(new OWLFacet[]{OWLFacet.MIN_INCLUSIVE}, new Integer[]{34})); 
		man.addRestrictedSinglePhenotype(ageR2);

		//CALCULATION PHENOTYPE
		AbstractCalculationPhenotype bmi = pf.createAbstractCalculationPhenotype("BMI", "Weight/Height^2", "Anthropometry");
		// The formula refers to the abstract phenotypes by name. With Weight 80.0 and Height 1.7
		// it gives 80 / 2.89 ≈ 27.68.
		man.addAbstractCalculationPhenotype(bmi);
		
		//RESTRICTED CALCULATION PHENOTYPES
		RestrictedCalculationPhenotype bmi1 = pf.createRestrictedCalculationPhenotype("BMI", new PhenotypeRange(new OWLFacet[]{OWLFacet.MAX_EXCLUSIVE}, new Double[]{19.0})); 
		man.addRestrictedCalculationPhenotype(bmi1);
		// The ranges [19, 25) and [19, 27) overlap on purpose. The young group uses the narrower
		// normal band and the 34-and-over group uses the wider one, and the later 25 and 27 lower
		// bounds split the overweight band to match.
		RestrictedCalculationPhenotype bmi2 = pf.createRestrictedCalculationPhenotype("BMI", new PhenotypeRange(new OWLFacet[]{OWLFacet.MIN_INCLUSIVE, OWLFacet.MAX_EXCLUSIVE}, new Double[]{19.0, 25.0})); 
		man.addRestrictedCalculationPhenotype(bmi2);
		RestrictedCalculationPhenotype bmi3 = pf.createRestrictedCalculationPhenotype("BMI", new PhenotypeRange(new OWLFacet[]{OWLFacet.MIN_INCLUSIVE, OWLFacet.MAX_EXCLUSIVE}, new Double[]{19.0, 27.0})); 
		man.addRestrictedCalculationPhenotype(bmi3);
		RestrictedCalculationPhenotype bmi4 = pf.createRestrictedCalculationPhenotype("BMI", new PhenotypeRange(new OWLFacet[]{OWLFacet.MIN_INCLUSIVE, OWLFacet.MAX_EXCLUSIVE}, new Double[]{25.0, 30.0})); 
		man.addRestrictedCalculationPhenotype(bmi4);
		// A BMI of 27.68 falls into both [25, 30) and [27, 30). The boolean rules below pick which
		// one applies by age.
		RestrictedCalculationPhenotype bmi5 = pf.createRestrictedCalculationPhenotype("BMI", new PhenotypeRange(new OWLFacet[]{OWLFacet.MIN_INCLUSIVE, OWLFacet.MAX_EXCLUSIVE}, new Double[]{27.0, 30.0})); 
		man.addRestrictedCalculationPhenotype(bmi5);
		// Open-ended at the top: any BMI of 30.0 or more falls here.
		RestrictedCalculationPhenotype bmi6 = pf.createRestrictedCalculationPhenotype("BMI", new PhenotypeRange(new OWLFacet[]{OWLFacet.MIN_INCLUSIVE}, new Double[]{30.0})); 
		man.addRestrictedCalculationPhenotype(bmi6);
		
		//ABSTRACT BOOLEAN PHENOTYPE
		AbstractBooleanPhenotype ws = pf.createAbstractBooleanPhenotype("Weight status", "Anthropometry");
		man.addAbstractBooleanPhenotype(ws);
		
		//RESTRICTED BOOLEAN PHENOTYPES
		RestrictedBooleanPhenotype wsR1 = pf.createRestrictedBooleanPhenotype("Underweight (young)", "Weight_status", "Age_ge_18_l_34 and BMI_l_19_0");
		man.addRestrictedBooleanPhenotype(wsR1);
		RestrictedBooleanPhenotype wsR2 = pf.createRestrictedBooleanPhenotype("Normal weight (young)", "Weight_status", "Age_ge_18_l_34 and BMI_ge_19_0_l_25_0");
		man.addRestrictedBooleanPhenotype(wsR2);
		RestrictedBooleanPhenotype wsR3 = pf.createRestrictedBooleanPhenotype("Overweight (young)", "Weight_status", "Age_ge_18_l_34 and BMI_ge_25_0_l_30_0");
		man.addRestrictedBooleanPhenotype(wsR3);
		RestrictedBooleanPhenotype wsR4 = pf.createRestrictedBooleanPhenotype("Obese (young)", "Weight_status", "Age_ge_18_l_34 and BMI_ge_30_0");
		man.addRestrictedBooleanPhenotype(wsR4);
		RestrictedBooleanPhenotype wsR5 = pf.createRestrictedBooleanPhenotype("Underweight", "Weight_status", "Age_ge_34 and BMI_l_19_0");
		man.addRestrictedBooleanPhenotype(wsR5);
		// For Age 40 and BMI 27.68, Age_ge_34 holds and BMI_ge_27_0_l_30_0 holds, so "Overweight"
		// applies rather than this rule. For Age 25 the same BMI would match BMI_ge_25_0_l_30_0 in
		// "Overweight (young)".
		RestrictedBooleanPhenotype wsR6 = pf.createRestrictedBooleanPhenotype("Normal weight", "Weight_status", "Age_ge_34 and BMI_ge_19_0_l_27_0");
		man.addRestrictedBooleanPhenotype(wsR6);
		RestrictedBooleanPhenotype wsR7 = pf.createRestrictedBooleanPhenotype("Overweight", "Weight_status", "Age_ge_34 and BMI_ge_27_0_l_30_0");
		man.addRestrictedBooleanPhenotype(wsR7);
		RestrictedBooleanPhenotype wsR8 = pf.createRestrictedBooleanPhenotype("Obese", "Weight_status", "Age_ge_34 and BMI_ge_30_0");
		man.addRestrictedBooleanPhenotype(wsR8);
		

		// This runs once, after every addition.
		man.write();
	}
}
