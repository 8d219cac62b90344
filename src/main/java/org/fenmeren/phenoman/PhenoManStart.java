/*
 * Builds a sample phenotype ontology and saves it in one pass. A PhenotypeOntologyManager opened
 * on ONTO/cop.owl supplies a PhenotypeFactory. The factory creates categories and phenotypes, and
 * each object goes back to the manager through the matching add call. Abstract phenotypes declare
 * a datatype, a Boolean grouping or a formula. Restricted phenotypes name their abstract parent
 * and narrow it with a PhenotypeRange or with a Boolean expression over other restricted
 * phenotypes' names. Every name a later call refers to belongs to something added earlier in main,
 * and the single write call at the end saves the result.
 */
package org.fenmeren.phenoman;

import java.util.Date;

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
import org.fenmeren.phenoman.model.phenotype.top_level.Title;
import org.semanticweb.owlapi.vocab.OWL2Datatype;
import org.semanticweb.owlapi.vocab.OWLFacet;

/**
 * Start class to demonstrate the basic usage of PhenoMan.
 */
public class PhenoManStart {

	/**
	 * The declared exception is not caught here, so if any add call throws it, main ends before
	 * write is reached and nothing is saved.
	 */
	public static void main(String[] args) throws WrongPhenotypeTypeException  {
		// ----------------------------------------------------------
		// Step 1: Create a phenotype definition manager.
		// The second argument enables the reasoner, so the phenotypes
		// are classified when writing to disk.
		PhenotypeOntologyManager man = new PhenotypeOntologyManager("ONTO/cop.owl", true);
		
		// ----------------------------------------------------------
		// Step 2: Create a phenotype factory. 
		PhenotypeFactory pf = man.getPhenotypeFactory();
		
		// ----------------------------------------------------------
		// Step 3: Add some phenotype categories.
		
		man.addPhenotypeCategory(pf.createCategory("Medicine"));
		
		// Each of these three categories passes Medicine, added on the line before, as its second
		// argument. The phenotypes below pass one of these category names as their last argument.
		man.addPhenotypeCategory(pf.createCategory("Disease"),"Medicine");
		man.addPhenotypeCategory(pf.createCategory("Anthropometry"), "Medicine");
		man.addPhenotypeCategory(pf.createCategory("Lab"), "Medicine");
		
		// ----------------------------------------------------------
		// Step 4: Create the things you want to describe, and add them to the ontology.

		// a: AbstractSinglePhenotype
		// Creatinine lab value
		AbstractSinglePhenotype creatinine = pf.createAbstractSinglePhenotype(
				new Title("Creatinine", "Crea", "en"), 
				OWL2Datatype.XSD_DOUBLE, "Lab");
		// A second title in another language is added to the same phenotype; the English title
		// from the factory call stays.
		creatinine.addTitle(new Title("Kreatinin","Krea", "de"));
		creatinine.addLabel("Creatinine", "en");
		creatinine.addDescription("Crea def 1", "en");
		creatinine.addDescription("Crea def 2", "de");
		// Two external concept IRIs are attached to creatinine.
		creatinine.addRelatedConcept("http://www.aaa.org/onto1#crea1");
		creatinine.addRelatedConcept("http://www.bbb.org/onto2#crea2");
		// The unit is set on the abstract phenotype only; the restricted ranges below give bare
		// numbers.
		creatinine.setUnit("mg/dL");

		// The abstract Creatinine phenotype is registered before any restriction that names it as
		// parent.
		man.addAbstractSinglePhenotype(creatinine);
		
		// This call gives only the parent name and a range, with no name of its own. Both facets
		// are inclusive, so 1.2 and 1.9 themselves fall inside.
		RestrictedSinglePhenotype creatinineR1 = pf.createRestrictedSinglePhenotype(
				"Creatinine", 
				new PhenotypeRange(
						new OWLFacet[]{OWLFacet.MIN_INCLUSIVE,
								OWLFacet.MAX_INCLUSIVE}, 
						new Double[] {1.2, 1.9}));
		man.addRestrictedSinglePhenotype(creatinineR1);
		
		// Same shape as the first restriction; its bounds 2.0 and 3.4 are also both inclusive.
		RestrictedSinglePhenotype creatinineR2 = pf.createRestrictedSinglePhenotype(
				"Creatinine", 
				new PhenotypeRange(
						new OWLFacet[]{OWLFacet.MIN_INCLUSIVE,
								OWLFacet.MAX_INCLUSIVE}, 
						new Double[] {2.0, 3.4}));
		man.addRestrictedSinglePhenotype(creatinineR2);
		
		RestrictedSinglePhenotype creatinineR3 = pf.createRestrictedSinglePhenotype(
				"Creatinine", 
				new PhenotypeRange(
						new OWLFacet[]{OWLFacet.MIN_INCLUSIVE,
								OWLFacet.MAX_INCLUSIVE}, 
						new Double[] {3.5, 4.9}));
		man.addRestrictedSinglePhenotype(creatinineR3);
		
		// This range has only a lower bound, so any value of 5.0 or more matches.
		RestrictedSinglePhenotype creatinineR4 = pf.createRestrictedSinglePhenotype(
				"Creatinine", 
				new PhenotypeRange(
						new OWLFacet[]{OWLFacet.MIN_INCLUSIVE}, 
						new Double[] {5.0d}));
		man.addRestrictedSinglePhenotype(creatinineR4);
		
		
		// Built from a bare Title with a string datatype; the restrictions below match on the
		// exact string values M and F.
		AbstractSinglePhenotype sex = pf.createAbstractSinglePhenotype(
				new Title("Sex"), OWL2Datatype.XSD_STRING, "Anthropometry");
		
		man.addAbstractSinglePhenotype(sex);
		
		// The three-argument form gives the restriction its own name, male. The Boolean
		// expressions further down use this name.
		RestrictedSinglePhenotype sexR1 = pf.createRestrictedSinglePhenotype(
				"male",
				"Sex",
				new PhenotypeRange(new String[] {"M"}));
		man.addRestrictedSinglePhenotype(sexR1);
		
		RestrictedSinglePhenotype sexR2 = pf.createRestrictedSinglePhenotype(
				"female",
				"Sex",
				new PhenotypeRange(new String[] {"F"}));
		man.addRestrictedSinglePhenotype(sexR2);
		
		
		// Height gets no restrictions of its own; it is used only in the BMI formula below.
		AbstractSinglePhenotype height = pf.createAbstractSinglePhenotype("Height",
				OWL2Datatype.XSD_INTEGER, "Anthropometry");

		man.addAbstractSinglePhenotype(height);
		
		AbstractSinglePhenotype age = pf.createAbstractSinglePhenotype("Age",
				OWL2Datatype.XSD_INTEGER, "Anthropometry");

		man.addAbstractSinglePhenotype(age);
		
		// Ages are split without overlap: at most 30 is young, above 30 up to 60 is middle, above
		// 60 is old. So 30 is young, 31 and 60 are middle, and 61 is old.
		RestrictedSinglePhenotype ageR1 = pf.createRestrictedSinglePhenotype(
				"young",
				"Age",
				new PhenotypeRange(
						new OWLFacet[]{OWLFacet.MAX_INCLUSIVE}, 
						new Integer[] {30}));
		man.addRestrictedSinglePhenotype(ageR1);
		
		RestrictedSinglePhenotype ageR2 = pf.createRestrictedSinglePhenotype(
				"middle",
				"Age",
				new PhenotypeRange(
						new OWLFacet[]{OWLFacet.MIN_EXCLUSIVE,
								OWLFacet.MAX_INCLUSIVE}, 
						new Integer[] {30, 60}));
		man.addRestrictedSinglePhenotype(ageR2);
		
		RestrictedSinglePhenotype ageR3 = pf.createRestrictedSinglePhenotype(
				"old",
				"Age",
				new PhenotypeRange(
						new OWLFacet[]{OWLFacet.MIN_EXCLUSIVE}, 
						new Integer[] {60}));
		man.addRestrictedSinglePhenotype(ageR3);
		
		AbstractSinglePhenotype weight = pf.createAbstractSinglePhenotype("Weight",
				OWL2Datatype.XSD_DOUBLE, "Anthropometry");
		man.addAbstractSinglePhenotype(weight);

		// Weight follows the same split as age. For example, 50.0 is light, 50.5 is medium, 100.0
		// is still medium, and 100.1 is heavy.
		RestrictedSinglePhenotype weightR1 = pf.createRestrictedSinglePhenotype(
				"light",
				"Weight",
				new PhenotypeRange(
						new OWLFacet[]{OWLFacet.MAX_INCLUSIVE}, 
						new Double[] {50.0}));
		man.addRestrictedSinglePhenotype(weightR1);
		
		RestrictedSinglePhenotype weightR2 = pf.createRestrictedSinglePhenotype(
				"medium",
				"Weight",
				new PhenotypeRange(
						new OWLFacet[]{OWLFacet.MIN_EXCLUSIVE,
								OWLFacet.MAX_INCLUSIVE}, 
						new Double[] {50.0, 100.0}));
		man.addRestrictedSinglePhenotype(weightR2);
		
		RestrictedSinglePhenotype weightR3 = pf.createRestrictedSinglePhenotype(
				"heavy",
				"Weight",
				new PhenotypeRange(
						new OWLFacet[]{OWLFacet.MIN_EXCLUSIVE}, 
						new Double[] {100.0}));
		man.addRestrictedSinglePhenotype(weightR3);
		
		
		// A Boolean abstract phenotype has no datatype; its restrictions are expressions over the
		// names of restricted phenotypes.
		AbstractBooleanPhenotype sexAgeWeight =
				pf.createAbstractBooleanPhenotype("Sex_Age_Weight", "Anthropometry");
		
		man.addAbstractBooleanPhenotype(sexAgeWeight);
		
		// The expression joins female, young and light, which are the names given to sexR2, ageR1
		// and weightR1 above. A 25-year-old woman weighing 48.0 therefore meets it.
		RestrictedBooleanPhenotype sexAgeWeightR1 = pf.createRestrictedBooleanPhenotype(
				"female_young_light",
				"Sex_Age_Weight",
				"female and young and light");
		
		man.addRestrictedBooleanPhenotype(sexAgeWeightR1);
		
		RestrictedBooleanPhenotype sexAgeWeightR2 = pf.createRestrictedBooleanPhenotype(
				"female_young_medium",
				"Sex_Age_Weight",
				"female and young and medium");
		
		man.addRestrictedBooleanPhenotype(sexAgeWeightR2);
		
		RestrictedBooleanPhenotype sexAgeWeightR3 = pf.createRestrictedBooleanPhenotype(
				"male_middle_light",
				"Sex_Age_Weight",
				"male and middle and light");
		
		man.addRestrictedBooleanPhenotype(sexAgeWeightR3);
		
		RestrictedBooleanPhenotype sexAgeWeightR4 = pf.createRestrictedBooleanPhenotype(
				"male_old_medium",
				"Sex_Age_Weight",
				"male and old and medium");
		
		man.addRestrictedBooleanPhenotype(sexAgeWeightR4);
		
		
		// The title contains spaces. The restrictions below name this parent as
		// Diagnoses_of_appendicitis, with underscores in place of those spaces, and the other
		// yes/no phenotypes follow the same pattern.
		AbstractSinglePhenotype dia = pf.createAbstractSinglePhenotype("Diagnoses of appendicitis",
				OWL2Datatype.XSD_BOOLEAN, "Disease");
		
		man.addAbstractSinglePhenotype(dia);
		
		// The first Title argument, dia_y, is the name the appendicitis expressions use. The range
		// holds the single Boolean value true.
		RestrictedSinglePhenotype diaR1 = pf.createRestrictedSinglePhenotype(
				new Title("dia_y", "yes", "en"),
				"Diagnoses_of_appendicitis",
				new PhenotypeRange(true));
		
		man.addRestrictedSinglePhenotype(diaR1);
		
		// This is the false counterpart, dia_n; each yes/no phenotype below gets the same pair of
		// _y and _n restrictions.
		RestrictedSinglePhenotype diaR2 = pf.createRestrictedSinglePhenotype(
				new Title("dia_n", "no", "en"),
				"Diagnoses_of_appendicitis",
				new PhenotypeRange(false));
		
		man.addRestrictedSinglePhenotype(diaR2);
		
		
		AbstractSinglePhenotype incAp = pf.createAbstractSinglePhenotype("Incidental Appendectomy",
				OWL2Datatype.XSD_BOOLEAN, "Disease");
		
		man.addAbstractSinglePhenotype(incAp);
		
		RestrictedSinglePhenotype incApR1 = pf.createRestrictedSinglePhenotype(
				new Title("inc_ap_y", "yes", "en"),
				"Incidental_Appendectomy",
				new PhenotypeRange(true));
		
		man.addRestrictedSinglePhenotype(incApR1);
		
		RestrictedSinglePhenotype incApR2 = pf.createRestrictedSinglePhenotype(
				new Title("inc_ap_n", "no", "en"),
				"Incidental_Appendectomy",
				new PhenotypeRange(false));
		
		man.addRestrictedSinglePhenotype(incApR2);
		
		
		AbstractSinglePhenotype intRa = pf.createAbstractSinglePhenotype("Interventional Radiology",
				OWL2Datatype.XSD_BOOLEAN, "Disease");
		
		man.addAbstractSinglePhenotype(intRa);
		
		RestrictedSinglePhenotype intRaR1 = pf.createRestrictedSinglePhenotype(
				new Title("int_ra_y", "yes", "en"),
				"Interventional_Radiology",
				new PhenotypeRange(true));
		
		man.addRestrictedSinglePhenotype(intRaR1);
		
		RestrictedSinglePhenotype intRaR2 = pf.createRestrictedSinglePhenotype(
				new Title("int_ra_n", "no", "en"),
				"Interventional_Radiology",
				new PhenotypeRange(false));
		
		man.addRestrictedSinglePhenotype(intRaR2);
		
		
		AbstractSinglePhenotype posBi = pf.createAbstractSinglePhenotype("Positive result of post surgical biopsy report",
				OWL2Datatype.XSD_BOOLEAN, "Disease");
		
		man.addAbstractSinglePhenotype(posBi);
		
		RestrictedSinglePhenotype posBiR1 = pf.createRestrictedSinglePhenotype(
				new Title("pos_bi_y", "yes", "en"),
				"Positive_result_of_post_surgical_biopsy_report",
				new PhenotypeRange(true));
		
		man.addRestrictedSinglePhenotype(posBiR1);
		
		RestrictedSinglePhenotype posBiR2 = pf.createRestrictedSinglePhenotype(
				new Title("pos_bi_n", "no", "en"),
				"Positive_result_of_post_surgical_biopsy_report",
				new PhenotypeRange(false));
		
		man.addRestrictedSinglePhenotype(posBiR2);
		
		
		AbstractSinglePhenotype preCo = pf.createAbstractSinglePhenotype("Presence of a Comorbidity in same encounter",
				OWL2Datatype.XSD_BOOLEAN, "Disease");
		
		man.addAbstractSinglePhenotype(preCo);
		
		RestrictedSinglePhenotype preCoR1 = pf.createRestrictedSinglePhenotype(
				new Title("pre_co_y", "yes", "en"),
				"Presence_of_a_Comorbidity_in_same_encounter",
				new PhenotypeRange(true));
		
		man.addRestrictedSinglePhenotype(preCoR1);
		
		RestrictedSinglePhenotype preCoR2 = pf.createRestrictedSinglePhenotype(
				new Title("pre_co_n", "no", "en"),
				"Presence_of_a_Comorbidity_in_same_encounter",
				new PhenotypeRange(false));
		
		man.addRestrictedSinglePhenotype(preCoR2);
		
		
		AbstractSinglePhenotype prePa = pf.createAbstractSinglePhenotype("Presence of a Pathology Report",
				OWL2Datatype.XSD_BOOLEAN, "Disease");
		
		man.addAbstractSinglePhenotype(prePa);
		
		RestrictedSinglePhenotype prePaR1 = pf.createRestrictedSinglePhenotype(
				new Title("pre_pa_y", "yes", "en"),
				"Presence_of_a_Pathology_Report",
				new PhenotypeRange(true));
		
		man.addRestrictedSinglePhenotype(prePaR1);
		
		RestrictedSinglePhenotype prePaR2 = pf.createRestrictedSinglePhenotype(
				new Title("pre_pa_n", "no", "en"),
				"Presence_of_a_Pathology_Report",
				new PhenotypeRange(false));
		
		man.addRestrictedSinglePhenotype(prePaR2);
		
		
		AbstractSinglePhenotype repHi = pf.createAbstractSinglePhenotype("Reported History of Appendicitis",
				OWL2Datatype.XSD_BOOLEAN, "Disease");
		
		man.addAbstractSinglePhenotype(repHi);
		
		RestrictedSinglePhenotype repHiR1 = pf.createRestrictedSinglePhenotype(
				new Title("rep_hi_y", "yes", "en"),
				"Reported_History_of_Appendicitis",
				new PhenotypeRange(true));
		
		man.addRestrictedSinglePhenotype(repHiR1);
		
		RestrictedSinglePhenotype repHiR2 = pf.createRestrictedSinglePhenotype(
				new Title("rep_hi_n", "no", "en"),
				"Reported_History_of_Appendicitis",
				new PhenotypeRange(false));
		
		man.addRestrictedSinglePhenotype(repHiR2);
		
	
		AbstractSinglePhenotype sysAB = pf.createAbstractSinglePhenotype("Systemic Antibiotics",
				OWL2Datatype.XSD_BOOLEAN, "Disease");
		
		man.addAbstractSinglePhenotype(sysAB);
		
		RestrictedSinglePhenotype sysABR1 = pf.createRestrictedSinglePhenotype(
				new Title("sys_ab_y", "yes", "en"),
				"Systemic_Antibiotics",
				new PhenotypeRange(true));
		
		man.addRestrictedSinglePhenotype(sysABR1);
		
		RestrictedSinglePhenotype sysABR2 = pf.createRestrictedSinglePhenotype(
				new Title("sys_ab_n", "no", "en"),
				"Systemic_Antibiotics",
				new PhenotypeRange(false));
		
		man.addRestrictedSinglePhenotype(sysABR2);
	
		
		// The four restrictions below combine the _y and _n names defined above into cases and an
		// exclusion.
		AbstractBooleanPhenotype appendicitis = pf.createAbstractBooleanPhenotype("Appendicitis", "Disease");
		man.addAbstractBooleanPhenotype(appendicitis);
		
		
		// Case1 requires all three of the diagnosis, positive biopsy and pathology report
		// phenotypes to be yes.
		RestrictedBooleanPhenotype appCase1 = pf.createRestrictedBooleanPhenotype(
				new Title("Appendicitis Case1", "Case1", "en"),
				"Appendicitis",
				"dia_y and pos_bi_y and pre_pa_y");
		
		man.addRestrictedBooleanPhenotype(appCase1);
		
		// The parenthesised part holds if antibiotics were given, or if radiology was done without
		// antibiotics. For example, sys_ab_y with dia_y, pre_co_n and pre_pa_n meets Case2
		// whatever int_ra holds.
		RestrictedBooleanPhenotype appCase2 = pf.createRestrictedBooleanPhenotype(
				new Title("Appendicitis Case2", "Case2", "en"),
				"Appendicitis",
				"((int_ra_y and sys_ab_n) or sys_ab_y) and dia_y and pre_co_n and pre_pa_n");
		
		man.addRestrictedBooleanPhenotype(appCase2);
		
		
		// Case3 covers records with no diagnosis and no incidental appendectomy but a reported
		// history.
		RestrictedBooleanPhenotype appCase3 = pf.createRestrictedBooleanPhenotype(
				new Title("Appendicitis Case3", "Case3", "en"),
				"Appendicitis",
				"dia_n and inc_ap_n and rep_hi_y");
		
		man.addRestrictedBooleanPhenotype(appCase3);
		
		
		// The or-joined groups in this expression carry no parentheses between them, so how they
		// group depends on the precedence the expression parser gives to and over or. The three
		// string pieces are concatenated with trailing spaces so the operators stay separated.
		RestrictedBooleanPhenotype appExc = pf.createRestrictedBooleanPhenotype(
				new Title("Appendicitis Exclude", "Exclude", "en"),
				"Appendicitis",
				"((inc_ap_y and rep_hi_y) or rep_hi_n) and dia_n or "+
		 		"dia_y and int_ra_n and pre_co_n and pre_pa_n and sys_ab_n or "+
		 		"dia_y and pos_bi_n and pre_pa_y or dia_y and pre_pa_n and pre_co_y");
		
		man.addRestrictedBooleanPhenotype(appExc);
		
		
		// Each restriction of this score phenotype wraps one creatinine range and carries a score
		// set before it is added.
		AbstractBooleanPhenotype creaScore = pf.createAbstractBooleanPhenotype("Creatinine_Score", "Lab");
		man.addAbstractBooleanPhenotype(creaScore);
		
		// The operand Creatinine_ge_1_2_le_1_9 matches creatinineR1's facets and bounds (at least
		// 1.2, at most 1.9); that restriction was created without an explicit name.
		RestrictedBooleanPhenotype creaS1 = pf.createRestrictedBooleanPhenotype(
				"Creatinine_Score_1", 
				"Creatinine_Score", 
				"Creatinine_ge_1_2_le_1_9");
		// Scores rise with the range: 1.0 here, then 2.0, 3.0 and 4.0 for the higher creatinine
		// bands.
		creaS1.setScore(1.0);
		man.addRestrictedBooleanPhenotype(creaS1);
		
		RestrictedBooleanPhenotype creaS2 = pf.createRestrictedBooleanPhenotype(
				"Creatinine_Score_2", 
				"Creatinine_Score", 
				"Creatinine_ge_2_0_le_3_4");
		creaS2.setScore(2.0);
		man.addRestrictedBooleanPhenotype(creaS2);
		
		RestrictedBooleanPhenotype creaS3 = pf.createRestrictedBooleanPhenotype(
				"Creatinine_Score_3", 
				"Creatinine_Score", 
				"Creatinine_ge_3_5_le_4_9");
		creaS3.setScore(3.0);
		man.addRestrictedBooleanPhenotype(creaS3);
		
		// The operand mirrors creatinineR4, which has only a lower bound of 5.0.
		RestrictedBooleanPhenotype creaS4 = pf.createRestrictedBooleanPhenotype(
				"Creatinine_Score_4", 
				"Creatinine_Score", 
				"Creatinine_ge_5_0");
		creaS4.setScore(4.0);
		man.addRestrictedBooleanPhenotype(creaS4);
		
		
		  // The formula string refers to the Weight and Height phenotypes by name. Read as weight
		  // over height squared, Weight 72.0 and Height 2 give 72 / 4 = 18.0, which falls in
		  // Underweight below.
		  AbstractCalculationPhenotype bmi = pf.createAbstractCalculationPhenotype(
		  "BMI", "Weight/Height^2", "Anthropometry");
		  man.addAbstractCalculationPhenotype(bmi);
		  
		  // The BMI bands meet without overlap: each lower bound is inclusive and each upper bound
		  // exclusive. So exactly 15.0 is Severely underweight, not Very severely underweight.
		  RestrictedCalculationPhenotype bmi1 =
		  pf.createRestrictedCalculationPhenotype("Very severely underweight", "BMI",
		  new PhenotypeRange( new OWLFacet[]{OWLFacet.MAX_EXCLUSIVE}, new Double[]
		  {15.0d}));
		  man.addRestrictedCalculationPhenotype(bmi1);
		  
		  RestrictedCalculationPhenotype bmi2 =
		  pf.createRestrictedCalculationPhenotype("Severely underweight", "BMI", new
		  PhenotypeRange( new OWLFacet[]{OWLFacet.MIN_INCLUSIVE,
		  OWLFacet.MAX_EXCLUSIVE}, new Double[] {15.0d, 16.0d}));
		  man.addRestrictedCalculationPhenotype(bmi2);
		  
		  RestrictedCalculationPhenotype bmi3 = pf.createRestrictedCalculationPhenotype(
		  "Underweight", "BMI", 
		  new PhenotypeRange(
		  new OWLFacet[]{OWLFacet.MIN_INCLUSIVE,
		  OWLFacet.MAX_EXCLUSIVE}, new Double[] {16.0d, 18.5d}));
		  man.addRestrictedCalculationPhenotype(bmi3);
		  
		  // With the exclusive upper bound, a BMI of exactly 25.0 lands in Overweight rather than
		  // here.
		  RestrictedCalculationPhenotype bmi4 =
		  pf.createRestrictedCalculationPhenotype("Normal (healthy weight)", "BMI", new
		  PhenotypeRange( new OWLFacet[]{OWLFacet.MIN_INCLUSIVE,
		  OWLFacet.MAX_EXCLUSIVE}, new Double[] {18.5d, 25d}));
		  man.addRestrictedCalculationPhenotype(bmi4); 
		  
		  RestrictedCalculationPhenotype bmi5 =
		  pf.createRestrictedCalculationPhenotype("Overweight", "BMI", new
		  PhenotypeRange( new OWLFacet[]{OWLFacet.MIN_INCLUSIVE,
		  OWLFacet.MAX_EXCLUSIVE}, new Double[] {25d, 30d}));
		  man.addRestrictedCalculationPhenotype(bmi5);
		  
		  RestrictedCalculationPhenotype bmi6 = pf.createRestrictedCalculationPhenotype(
		  "Obese Class I (Moderately obese)", "BMI", new
		  PhenotypeRange( new OWLFacet[]{OWLFacet.MIN_INCLUSIVE,
		  OWLFacet.MAX_EXCLUSIVE}, new Double[] {30d, 35d}));
		  man.addRestrictedCalculationPhenotype(bmi6);
		  
		  RestrictedCalculationPhenotype bmi7 =
		  pf.createRestrictedCalculationPhenotype("Obese Class II (Severely obese)",
		  "BMI", new PhenotypeRange( new OWLFacet[]{OWLFacet.MIN_INCLUSIVE,
		  OWLFacet.MAX_EXCLUSIVE}, new Double[] {35d, 40d}));
		  man.addRestrictedCalculationPhenotype(bmi7);
		  
		  // The last band is open above, so any BMI of 40.0 or more matches.
		  RestrictedCalculationPhenotype bmi8 =
		  pf.createRestrictedCalculationPhenotype("Obese Class III (Very severely obese)",
		  "BMI", new PhenotypeRange( new OWLFacet[]{OWLFacet.MIN_INCLUSIVE}, new
		  Double[] {40d}));
		  man.addRestrictedCalculationPhenotype(bmi8); 
		
		
		// integer
		AbstractSinglePhenotype intP = pf.createAbstractSinglePhenotype("intP",
				OWL2Datatype.XSD_INTEGER);
		man.addAbstractSinglePhenotype(intP);

		// An Integer array passed without facets lists allowed values, here only 111. Neither this
		// restriction nor the next passes a name of its own.
		RestrictedSinglePhenotype intPRV = pf.createRestrictedSinglePhenotype(
				"intP", new PhenotypeRange(new Integer[]{111}));
		man.addRestrictedSinglePhenotype(intPRV);

		// The varargs form lists three allowed values instead of one.
		RestrictedSinglePhenotype intPRVs = pf.createRestrictedSinglePhenotype(
				"intP", new PhenotypeRange(111, 222, 333));
		man.addRestrictedSinglePhenotype(intPRVs);
		
		// With these facets the range is above 50 and up to 100, so 50 is excluded and 100 is
		// included.
		RestrictedSinglePhenotype intPRR = pf.createRestrictedSinglePhenotype(
				"intP", new PhenotypeRange(
						new OWLFacet[]{OWLFacet.MIN_EXCLUSIVE,
								OWLFacet.MAX_INCLUSIVE}, new Integer[] { 50, 100 }));
		man.addRestrictedSinglePhenotype(intPRR);


		// double
		AbstractSinglePhenotype douP = pf.createAbstractSinglePhenotype("douP",
				OWL2Datatype.XSD_DOUBLE);
		man.addAbstractSinglePhenotype(douP);

		// This range allows the single double value 222.222.
		RestrictedSinglePhenotype douPR = pf.createRestrictedSinglePhenotype(
				"douP", new PhenotypeRange(new Double[] { 222.222 }));
		man.addRestrictedSinglePhenotype(douPR);

		// Date
		AbstractSinglePhenotype dateP = pf.createAbstractSinglePhenotype("dateP",
				OWL2Datatype.XSD_DATE_TIME);
		man.addAbstractSinglePhenotype(dateP);

		// new Date() takes the current time, so the written ontology differs from one run to the
		// next.
		RestrictedSinglePhenotype datePRV = pf.createRestrictedSinglePhenotype(
				"dateP1", "dateP", new PhenotypeRange(new Date[] { new Date()}));
		man.addRestrictedSinglePhenotype(datePRV);
		
		// Two fixed millisecond offsets and the current time make a three-value enumeration.
		RestrictedSinglePhenotype datePRVs = pf.createRestrictedSinglePhenotype(
				"dateP2", "dateP", 
				new PhenotypeRange(new Date(111111), new Date(222222), new Date()));
		man.addRestrictedSinglePhenotype(datePRVs);
		
		// The lower bound is exclusive and the upper bound is inclusive. This calls new Date()
		// separately from the restrictions above, so its upper bound can be a few milliseconds
		// later than theirs.
		RestrictedSinglePhenotype datePRR = pf.createRestrictedSinglePhenotype(
				"dateP3", "dateP", 
				new PhenotypeRange(
						new OWLFacet[]{OWLFacet.MIN_EXCLUSIVE,
								OWLFacet.MAX_INCLUSIVE}, 
						new Date[] {new Date(222222), new Date() }));
		man.addRestrictedSinglePhenotype(datePRR);

		// ---------------------------------------------
		// step 5: Convey the information to disk
		man.write();
	}
}
