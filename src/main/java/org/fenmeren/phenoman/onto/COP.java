/*
 * Binds the phenotype ontology's vocabulary to Java fields: each public string holds an entity's
 * short name, and the matching OWL field receives the OWL API object for that name when
 * loadEntities runs. The constructor passes a fixed namespace and the ontology file to Onto, whose
 * inherited lookups resolve the names. Other code reads the public fields directly, and the OWL
 * fields stay null until loadEntities has run.
 */
package org.fenmeren.phenoman.onto;

import de.norvonex.onto_api.Onto;

import java.io.File;

import org.semanticweb.owlapi.model.OWLAnnotationProperty;
import org.semanticweb.owlapi.model.OWLClass;
import org.semanticweb.owlapi.model.OWLDataProperty;
import org.semanticweb.owlapi.model.OWLObjectProperty;

public class COP extends Onto {

	/**
	 * Takes the ontology from the given file, unlike DUO, whose constructor passes only a
	 * namespace.
	 */
	public COP(File ontologyFile) {
		super("http://www.fenmeren.org/cop", ontologyFile);
	}

	/**
	 * Each pair works the same way: the string is what gets looked up and the field holds the
	 * result, so changing a string changes which ontology entity the field is bound to.
	 */
	public String CLSn_PHENOTYPE = "Phenotype";
	public OWLClass CLS_PHENOTYPE;
	public String CLSn_COMPLEX_PHENOTYPE = "Composite_Phenotype";
	public OWLClass CLS_COMPLEX_PHENOTYPE;
	public String CLSn_SINGLE_PHENOTYPE = "Single_Phenotype";
	public OWLClass CLS_SINGLE_PHENOTYPE;
	/**
	 * The looked-up name differs from the field's name here, as it also does for the boolean and
	 * complex phenotype fields; the ontology side goes by the string.
	 */
	public String CLSn_CALCULATION_PHENOTYPE = "Mathematical_Phenotype";
	public OWLClass CLS_CALCULATION_PHENOTYPE;
	public String CLSn_BOOLEAN_PHENOTYPE = "Score_Phenotype";
	public OWLClass CLS_BOOLEAN_PHENOTYPE;
	public String CLSn_PHENOTYPE_CATEGORY = "Phenotype_Category";
	public OWLClass CLS_PHENOTYPE_CATEGORY;
	public String CLSn_PHENOTYPE_CLASS = "Phenotype_Class";
	public OWLClass CLS_PHENOTYPE_CLASS;
	
	/**
	 * Abstract and restricted variants of the three phenotype kinds, which the report model also
	 * keeps apart.
	 */
	public String CLSn_ABSTRACT_SINGLE_PHENOTYPE = "Abstract_Single_Phenotype";
	public OWLClass CLS_ABSTRACT_SINGLE_PHENOTYPE;
	public String CLSn_ABSTRACT_BOOLEAN_PHENOTYPE = "Abstract_Boolean_Phenotype";
	public OWLClass CLS_ABSTRACT_BOOLEAN_PHENOTYPE;
	public String CLSn_ABSTRACT_CALCULATION_PHENOTYPE = "Abstract_Calculation_Phenotype";
	public OWLClass CLS_ABSTRACT_CALCULATION_PHENOTYPE;
	public String CLSn_RESTRICTED_SINGLE_PHENOTYPE = "Restricted_Single_Phenotype";
	public OWLClass CLS_RESTRICTED_SINGLE_PHENOTYPE;
	public String CLSn_RESTRICTED_BOOLEAN_PHENOTYPE = "Restricted_Boolean_Phenotype";
	public OWLClass CLS_RESTRICTED_BOOLEAN_PHENOTYPE;
	public String CLSn_RESTRICTED_CALCULATION_PHENOTYPE = "Restricted_Calculation_Phenotype";
	public OWLClass CLS_RESTRICTED_CALCULATION_PHENOTYPE;

	/**
	 * has_part is the only object property bound here, and has_value below is the only data
	 * property.
	 */
	public String OPRn_HAS_PART = "has_part";
	public OWLObjectProperty OPR_HAS_PART;

	public String DPRn_HAS_VALUE = "has_value";
	public OWLDataProperty DPR_HAS_VALUE;

	/**
	 * Annotation properties, each bound from its string in loadEntities; datatype and
	 * field_datatype are two separate properties.
	 */
	public String APRn_TITLE = "field_title";
	public OWLAnnotationProperty APR_TITLE;
	public String APRn_ALIAS = "field_alias";
	public OWLAnnotationProperty APR_ALIAS;
	public String APRn_LABEL = "field_label";
	public OWLAnnotationProperty APR_LABEL;
	public String APRn_DESCRIPTION = "field_description";
	public OWLAnnotationProperty APR_DESCRIPTION;
	public String APRn_PHENOTYPE = "field_phenotype";
	public OWLAnnotationProperty APR_PHENOTYPE;
	public String APRn_CATEGORY = "field_category";
	public OWLAnnotationProperty APR_CATEGORY;
	public String APRn_RELATED_CONCEPT = "field_related_concept";
	public OWLAnnotationProperty APR_RELATED_CONCEPT;
	public String APRn_DATATYPE = "datatype";
	public OWLAnnotationProperty APR_DATATYPE;
	public String APRn_DATATYPE_TEXT = "field_datatype";
	public OWLAnnotationProperty APR_DATATYPE_TEXT;
	public String APRn_SCORE = "field_score";
	public OWLAnnotationProperty APR_SCORE;
	public String APRn_FORMULA = "field_formula";
	public OWLAnnotationProperty APR_FORMULA;
	public String APRn_VARIABLE = "field_variable";
	public OWLAnnotationProperty APR_VARIABLE;
	public String APRn_UNIT = "field_unit";
	public OWLAnnotationProperty APR_UNIT;
	public String APRn_GENERATED_TITLE = "field_generated_title";
	public OWLAnnotationProperty APR_GENERATED_TITLE;

	/**
	 * Assigns every OWL field from its name through the inherited Onto lookups; a new name/field
	 * pair needs a matching line here, or its field stays null.
	 */
	@Override
	protected void loadEntities() {

		CLS_PHENOTYPE = getClass(CLSn_PHENOTYPE);
		CLS_COMPLEX_PHENOTYPE = getClass(CLSn_COMPLEX_PHENOTYPE);
		CLS_SINGLE_PHENOTYPE = getClass(CLSn_SINGLE_PHENOTYPE);
		CLS_PHENOTYPE_CATEGORY = getClass(CLSn_PHENOTYPE_CATEGORY);
		CLS_PHENOTYPE_CLASS = getClass(CLSn_PHENOTYPE_CLASS);
		
		CLS_CALCULATION_PHENOTYPE = getClass(CLSn_CALCULATION_PHENOTYPE);
		CLS_BOOLEAN_PHENOTYPE = getClass(CLSn_BOOLEAN_PHENOTYPE);
		CLS_ABSTRACT_SINGLE_PHENOTYPE = getClass(CLSn_ABSTRACT_SINGLE_PHENOTYPE);
		CLS_ABSTRACT_BOOLEAN_PHENOTYPE = getClass(CLSn_ABSTRACT_BOOLEAN_PHENOTYPE);
		CLS_ABSTRACT_CALCULATION_PHENOTYPE = getClass(CLSn_ABSTRACT_CALCULATION_PHENOTYPE);
		CLS_RESTRICTED_SINGLE_PHENOTYPE = getClass(CLSn_RESTRICTED_SINGLE_PHENOTYPE);
		CLS_RESTRICTED_BOOLEAN_PHENOTYPE = getClass(CLSn_RESTRICTED_BOOLEAN_PHENOTYPE);
		CLS_RESTRICTED_CALCULATION_PHENOTYPE = getClass(CLSn_RESTRICTED_CALCULATION_PHENOTYPE);

		OPR_HAS_PART = getObjectProperty(OPRn_HAS_PART);

		DPR_HAS_VALUE = getDataProperty(DPRn_HAS_VALUE);

		APR_TITLE = getAnnotationProperty(APRn_TITLE);
		APR_ALIAS = getAnnotationProperty(APRn_ALIAS);
		APR_LABEL = getAnnotationProperty(APRn_LABEL);
		APR_DESCRIPTION = getAnnotationProperty(APRn_DESCRIPTION);
		APR_PHENOTYPE = getAnnotationProperty(APRn_PHENOTYPE);
		APR_CATEGORY = getAnnotationProperty(APRn_CATEGORY);
		APR_RELATED_CONCEPT = getAnnotationProperty(APRn_RELATED_CONCEPT);
		APR_DATATYPE = getAnnotationProperty(APRn_DATATYPE);
		APR_DATATYPE_TEXT = getAnnotationProperty(APRn_DATATYPE_TEXT);
		APR_SCORE = getAnnotationProperty(APRn_SCORE);
		APR_FORMULA = getAnnotationProperty(APRn_FORMULA);
		APR_VARIABLE = getAnnotationProperty(APRn_VARIABLE);
		APR_UNIT = getAnnotationProperty(APRn_UNIT);
		APR_GENERATED_TITLE = getAnnotationProperty(APRn_GENERATED_TITLE);

	}

}
