/*
 * Reads a phenotype workbook through Phet and turns each usable row of its six phenotype sheets
 * into an ontology object, which is then registered with a PhenotypeOntologyManager. The objects
 * are built by the PhenotypeFactory that belongs to that manager. convert runs the sheets in a
 * fixed order and writes the ontology once, at the end. Each sheet method reads a row's cells as
 * Optionals and skips the row without any error when a required cell is empty. The datatypes map
 * turns the text in the data type column into an OWL 2 datatype.
 */
package org.fenmeren.phenoman.io.xls;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.fenmeren.phenoman.exception.WrongPhenotypeTypeException;
import org.fenmeren.phenoman.io.xls.model.AbstractBasicPhenotypeAbstractBasicPhenotypeRecord;
import org.fenmeren.phenoman.io.xls.model.AbstractBooleanPhenotypeAbstractBooleanPhenotypeRecord;
import org.fenmeren.phenoman.io.xls.model.AbstractCalculatedPhenotypeAbstractCalculatedPhenotypeRecord;
import org.fenmeren.phenoman.io.xls.model.Phet;
import org.fenmeren.phenoman.io.xls.model.RestrictedBasicPhenotypeRestrictedBasicPhenotypeRecord;
import org.fenmeren.phenoman.io.xls.model.RestrictedBooleanPhenotypeRestrictedBooleanPhenotypeRecord;
import org.fenmeren.phenoman.io.xls.model.RestrictedCalculatedPhenotypeRestrictedCalculatedPhenotypeRecord;
import org.fenmeren.phenoman.man.PhenotypeOntologyManager;
import org.fenmeren.phenoman.model.phenotype.AbstractBooleanPhenotype;
import org.fenmeren.phenoman.model.phenotype.AbstractCalculationPhenotype;
import org.fenmeren.phenoman.model.phenotype.AbstractSinglePhenotype;
import org.fenmeren.phenoman.model.phenotype.PhenotypeFactory;
import org.fenmeren.phenoman.model.phenotype.RestrictedBooleanPhenotype;
import org.fenmeren.phenoman.model.phenotype.RestrictedCalculationPhenotype;
import org.fenmeren.phenoman.model.phenotype.RestrictedSinglePhenotype;
import org.fenmeren.phenoman.model.phenotype.top_level.Title;
import org.semanticweb.owlapi.vocab.OWL2Datatype;

/**
 * Class that converts Excel workbooks to OWL Ontologies,
 *  using {@link PhenotypeOntologyManager}.
 *
 */
public class XlsToOnto {
	
	/**
	 * Workbook model: each sheet exposes a list of row records whose cells are read as Optional
	 * strings.
	 */
	private Phet phet;
	private PhenotypeOntologyManager man;
	/**
	 * Taken from man rather than built separately, so every object created here comes from the
	 * manager that receives it.
	 */
	private PhenotypeFactory pf;
	
	/**
	 * Keys must match the data type cell exactly and case-sensitively: "Integer" gives
	 * XSD_INTEGER, while "integer" or any unlisted text gives null. "Date" maps to XSD_DATE_TIME.
	 */
	private Map<String, OWL2Datatype> datatypes;
	
	/**
	 * Opens the workbook and the ontology manager at once; overwrite is passed unchanged to the
	 * manager.
	 */
	public XlsToOnto(String xlsPath, String ontoPath, boolean overwrite) {
		this.phet = new Phet(new File(xlsPath));
		this.man = new PhenotypeOntologyManager(ontoPath, overwrite);
		this.pf = man.getPhenotypeFactory();
		
		this.datatypes = new HashMap<String, OWL2Datatype>();
		datatypes.put("String", OWL2Datatype.XSD_STRING);
		datatypes.put("Integer", OWL2Datatype.XSD_INTEGER);
		datatypes.put("Double", OWL2Datatype.XSD_DOUBLE);
		datatypes.put("Boolean", OWL2Datatype.XSD_BOOLEAN);
		datatypes.put("Date", OWL2Datatype.XSD_DATE_TIME);
	}
	
	/**
	 * Converts the Excel workbook into the ontology.
	 * @throws WrongPhenotypeTypeException Conversion error.
	 */
	public void convert() throws WrongPhenotypeTypeException {
		// All abstract sheets of a kind run before the restricted sheet of that kind, whose rows
		// name an abstract phenotype by its id. A WrongPhenotypeTypeException from any step ends
		// the run before man.write, so nothing is written.
		this.addAbstractSinglePhenotypes();
		this.addRestrictedSinglePhenotypes();
		this.addAbstractBooleanPhenotypes();
		this.addAbstractCalculationPhenotypes();
		this.addRestrictedCalculationPhenotypes();
		this.addRestrictedBooleanPhenotypes();
		// Reached only after all six sheets have been added.
		man.write();
	}
	
	/**
	 * Add the abstract single phenotypes to the ontology.
	 * @throws WrongPhenotypeTypeException Conversion error.
	 */
	private void addAbstractSinglePhenotypes() throws WrongPhenotypeTypeException {
		for (AbstractBasicPhenotypeAbstractBasicPhenotypeRecord aspXls :
				this.phet.getAbstractBasicPhenotype().getAbstractBasicPhenotypeList()) {
			Optional<String> idOpt = aspXls.getId();
			Optional<String> labelEnOpt = aspXls.getLabelEn();
			Optional<String> aliasEnOpt = aspXls.getAliasEn();
			Optional<String> datatypeOpt = aspXls.getDataType();
			Optional<String> categoryOpt = aspXls.getCategory();
			Optional<String> uomOpt = aspXls.getUnitOfMeasure();
			// Id, English label and data type are required; a row missing any of them is dropped
			// without notice, and alias, category and unit are optional.
			if (idOpt.isPresent() && labelEnOpt.isPresent() && datatypeOpt.isPresent()) {
				Title t;
				if (aliasEnOpt.isPresent()) {
					// With an alias the title carries both strings, tagged "en".
					t = new Title(labelEnOpt.get(), aliasEnOpt.get(), "en");
				} else {
					t = new Title(labelEnOpt.get(), "en");
				}
				AbstractSinglePhenotype asp;
				if (categoryOpt.isPresent()) {
					// The category is registered before the phenotype that refers to it. This call
					// happens once per row naming the category, so the same name can be passed
					// more than once.
					this.man.addPhenotypeCategory(this.pf.createCategory(categoryOpt.get()));
					// The data type text goes through the datatypes map, so an unmapped value
					// reaches the factory as null.
					asp = this.pf.createAbstractSinglePhenotype(idOpt.get(), t, 
							datatypes.get(datatypeOpt.get()), categoryOpt.get());
				} else {
					asp = this.pf.createAbstractSinglePhenotype(idOpt.get(), t,
							datatypes.get(datatypeOpt.get()));
				}
				if (uomOpt.isPresent()) {
					// The unit is set on the created phenotype rather than passed to the factory.
					asp.setUnit(uomOpt.get());
				}
				this.man.addAbstractSinglePhenotype(asp);
			}
		}
	}
	
	/**
	 * Adds the restricted single phenotypes to the ontology.
	 * @throws WrongPhenotypeTypeException Conversion error.
	 */
	private void addRestrictedSinglePhenotypes() throws WrongPhenotypeTypeException {
		for (RestrictedBasicPhenotypeRestrictedBasicPhenotypeRecord rspXls : 
				this.phet.getRestrictedBasicPhenotype().getRestrictedBasicPhenotypeList()) {
			Optional<String> idOpt = rspXls.getId();
			Optional<String> labelEnOpt = rspXls.getLabelEn();
			Optional<String> aliasEnOpt = rspXls.getAliasEn();
			Optional<String> apOpt = rspXls.getAbstractPhenotype();
			Optional<String> operatorOpt = rspXls.getOperator();
			Optional<String> valueOpt = rspXls.getValues();
			// Unlike the abstract sheets, the English label is not required here; the operator and
			// values cells together define the restriction.
			if (idOpt.isPresent() && apOpt.isPresent() && operatorOpt.isPresent() && 
					valueOpt.isPresent()) {
				// Converts the operator and values cell text into a range; how that text is parsed
				// lives in XlsPhenotypeRestriction.
				XlsPhenotypeRestriction restr = new XlsPhenotypeRestriction(operatorOpt.get(), 
						valueOpt.get());
				RestrictedSinglePhenotype rsp;
				// The naming case is picked from two cells. Label and alias give a Title tagged
				// "en". Label alone gives a one-argument Title with no language. Alias alone is
				// passed as a plain string. Neither gives a null Title.
				if (labelEnOpt.isPresent()) {
					if (aliasEnOpt.isPresent()) {
						rsp = pf.createRestrictedSinglePhenotype(idOpt.get(),
								new Title(labelEnOpt.get(), aliasEnOpt.get(), "en"), apOpt.get(), 
								restr.getPhenotypeRange());
					} else {
						// This uses the one-argument Title constructor, whereas the abstract
						// sheets always pass "en".
						rsp = pf.createRestrictedSinglePhenotype(idOpt.get(),
								new Title(labelEnOpt.get()), apOpt.get(), restr.getPhenotypeRange());
					}
				} else {
					if (aliasEnOpt.isPresent()) {
						rsp = pf.createRestrictedSinglePhenotype(idOpt.get(),
								aliasEnOpt.get(), apOpt.get(), restr.getPhenotypeRange());
					} else {
						// A typed local selects the Title overload; a bare null literal would be
						// ambiguous between the Title and String overloads.
						Title t = null;
						rsp = pf.createRestrictedSinglePhenotype(idOpt.get(),
								t, apOpt.get(), restr.getPhenotypeRange());
					}
				}
				this.man.addRestrictedSinglePhenotype(rsp);
			}
		}
	}
	
	/**
	 * Adds the abstract boolean phenotypes to the ontology.
	 * @throws WrongPhenotypeTypeException Conversion error.
	 */
	private void addAbstractBooleanPhenotypes() throws WrongPhenotypeTypeException {
		for (AbstractBooleanPhenotypeAbstractBooleanPhenotypeRecord abpXls : 
				this.phet.getAbstractBooleanPhenotype().getAbstractBooleanPhenotypeList()) {
			Optional<String> idOpt = abpXls.getId();
			Optional<String> labelEnOpt = abpXls.getLabelEn();
			Optional<String> aliasEnOpt = abpXls.getAliasEn();
			Optional<String> categoryOpt = abpXls.getCategory();
			// Boolean rows need only an id and an English label; the category is optional.
			if (idOpt.isPresent() && labelEnOpt.isPresent()) {
				Title t;
				if (aliasEnOpt.isPresent()) {
					t = new Title(labelEnOpt.get(), aliasEnOpt.get(), "en");
				} else {
					t = new Title(labelEnOpt.get(), "en");
				}
				AbstractBooleanPhenotype abp;
				if (categoryOpt.isPresent()) {
					// The category is added on every row that names it, as for single phenotypes.
					this.man.addPhenotypeCategory(this.pf.createCategory(categoryOpt.get()));
					abp = this.pf.createAbstractBooleanPhenotype(idOpt.get(), t, 
							categoryOpt.get());
				} else {
					abp = this.pf.createAbstractBooleanPhenotype(idOpt.get(), t);
				}
				this.man.addAbstractBooleanPhenotype(abp);
			}
		}
	}
	
	/**
	 * Adds the abstract calculation phenotypes to the ontology.
	 * @throws WrongPhenotypeTypeException Conversion error.
	 */
	private void addAbstractCalculationPhenotypes() throws WrongPhenotypeTypeException {
		for (AbstractCalculatedPhenotypeAbstractCalculatedPhenotypeRecord acpXls :
				this.phet.getAbstractCalculatedPhenotype().getAbstractCalculatedPhenotypeList()) {
			Optional<String> idOpt = acpXls.getId();
			Optional<String> labelEnOpt = acpXls.getLabelEn();
			Optional<String> aliasEnOpt = acpXls.getAliasEn();
			Optional<String> categoryOpt = acpXls.getCategory();
			Optional<String> formulaOpt = acpXls.getFormula();
			Optional<String> uomOpt = acpXls.getUnitOfMeasure();
			// Id, English label and formula are required; the unit and category are optional.
			if (idOpt.isPresent() && labelEnOpt.isPresent() && formulaOpt.isPresent()) {
				Title t;
				if (aliasEnOpt.isPresent()) {
					t = new Title(labelEnOpt.get(), aliasEnOpt.get(), "en");
				} else {
					t = new Title(labelEnOpt.get(), "en");
				}
				AbstractCalculationPhenotype acp;
				if (categoryOpt.isPresent()) {
					// The category is registered before the phenotype that references it.
					this.man.addPhenotypeCategory(this.pf.createCategory(categoryOpt.get()));
					acp = this.pf.createAbstractCalculationPhenotype(idOpt.get(), t,
							formulaOpt.get(), categoryOpt.get());
				} else {
					acp = this.pf.createAbstractCalculationPhenotype(idOpt.get(), t,
							formulaOpt.get());
				}
				if (uomOpt.isPresent()) {
					// As for single phenotypes, the unit is applied after creation.
					acp.setUnit(uomOpt.get());
				}
				this.man.addAbstractCalculationPhenotype(acp);
			}
		}
	}
	
	/**
	 * Adds the restricted calculation phenotypes to the ontology.
	 * @throws WrongPhenotypeTypeException Conversion error.
	 */
	private void addRestrictedCalculationPhenotypes() throws WrongPhenotypeTypeException {
		for (RestrictedCalculatedPhenotypeRestrictedCalculatedPhenotypeRecord rcpXls :
				this.phet.getRestrictedCalculatedPhenotype().getRestrictedCalculatedPhenotypeList()) {
			Optional<String> idOpt = rcpXls.getId();
			Optional<String> labelEnOpt = rcpXls.getLabelEn();
			Optional<String> aliasEnOpt = rcpXls.getAliasEn();
			Optional<String> apOpt = rcpXls.getAbstractPhenotype();
			Optional<String> operatorOpt = rcpXls.getOperator();
			Optional<String> valueOpt = rcpXls.getValues();
			// Same required cells and same four naming cases as the restricted single sheet, but
			// the calculation factory methods are used.
			if (idOpt.isPresent() && apOpt.isPresent() && operatorOpt.isPresent() && 
					valueOpt.isPresent()) {
				XlsPhenotypeRestriction restr = new XlsPhenotypeRestriction(operatorOpt.get(), 
						valueOpt.get());
				RestrictedCalculationPhenotype rcp;
				if (labelEnOpt.isPresent()) {
					if (aliasEnOpt.isPresent()) {
						rcp = pf.createRestrictedCalculationPhenotype(idOpt.get(),
								new Title(labelEnOpt.get(), aliasEnOpt.get(), "en"), apOpt.get(), 
								restr.getPhenotypeRange());
					} else {
						// This uses the one-argument Title constructor with no language tag.
						rcp = pf.createRestrictedCalculationPhenotype(idOpt.get(),
								new Title(labelEnOpt.get()), apOpt.get(), restr.getPhenotypeRange());
					}
				} else {
					if (aliasEnOpt.isPresent()) {
						rcp = pf.createRestrictedCalculationPhenotype(idOpt.get(),
								aliasEnOpt.get(), apOpt.get(), restr.getPhenotypeRange());
					} else {
						// A typed null keeps the call unambiguous between the Title and String
						// overloads.
						Title t = null;
						rcp = pf.createRestrictedCalculationPhenotype(idOpt.get(),
								t, apOpt.get(), restr.getPhenotypeRange());
					}
				}
				this.man.addRestrictedCalculationPhenotype(rcp);
			}
		}
	}
	
	/**
	 * Adds the restricted boolean phenotypes to the ontology.
	 * @throws WrongPhenotypeTypeException Conversion error.
	 */
	private void addRestrictedBooleanPhenotypes() throws WrongPhenotypeTypeException {
		for (RestrictedBooleanPhenotypeRestrictedBooleanPhenotypeRecord rbpXls :
				this.phet.getRestrictedBooleanPhenotype().getRestrictedBooleanPhenotypeList()) {
			Optional<String> idOpt = rbpXls.getId();
			Optional<String> labelEnOpt = rbpXls.getLabelEn();
			Optional<String> aliasEnOpt = rbpXls.getAliasEn();
			Optional<String> apOpt = rbpXls.getAbstractPhenotype();
			Optional<String> formulaOpt = rbpXls.getFormula();
			Optional<String> scoreOpt = rbpXls.getScore();
			// Unlike the other restricted sheets, this one also requires the English label and
			// takes a formula instead of an operator and values.
			if (idOpt.isPresent() && labelEnOpt.isPresent() && apOpt.isPresent() && 
					formulaOpt.isPresent()) {
				Title t;
				if (aliasEnOpt.isPresent()) {
					t = new Title(labelEnOpt.get(), aliasEnOpt.get(), "en");
				} else {
					t = new Title(labelEnOpt.get(), "en");
				}
				// The formula text is handed to the factory as it stands; no
				// XlsPhenotypeRestriction is built for boolean rows.
				RestrictedBooleanPhenotype rbp = this.pf.createRestrictedBooleanPhenotype(
						idOpt.get(), t, apOpt.get(), formulaOpt.get());
				if (scoreOpt.isPresent()) {
					// The score text is parsed as a double, so "2.5" becomes 2.5. Text that is not
					// a number throws NumberFormatException, which is unchecked and ends the
					// conversion before the write.
					rbp.setScore(Double.parseDouble(scoreOpt.get()));
				}
				// Added last, after every abstract phenotype from the earlier sheets has been
				// registered.
				this.man.addRestrictedBooleanPhenotype(rbp);
			}
		}
	}
}
