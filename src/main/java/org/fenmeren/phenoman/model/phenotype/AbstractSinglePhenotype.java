/*
 * Stores a single phenotype's datatype and its optional unit alongside the category fields.
 * PhenotypeWriter writes each as an annotation only when hasDatatype or hasUnit holds.
 */
package org.fenmeren.phenoman.model.phenotype;

import java.util.Arrays;

import org.fenmeren.phenoman.model.phenotype.top_level.AbstractPhenotype;
import org.fenmeren.phenoman.model.phenotype.top_level.HasDatatype;
import org.fenmeren.phenoman.model.phenotype.top_level.HasUnit;
import org.fenmeren.phenoman.model.phenotype.top_level.Title;
import org.semanticweb.owlapi.vocab.OWL2Datatype;

/**
 * A phenotype with one value of a fixed datatype, such as a lab value or the age.
 */
public class AbstractSinglePhenotype extends AbstractPhenotype implements HasDatatype, HasUnit {

	/**
	 * May be null; hasDatatype is then false and no datatype annotation is written.
	 */
	private OWL2Datatype datatype;
	private String unit;

	public AbstractSinglePhenotype(Title title, OWL2Datatype datatype, String... phenotypeCategories) {
		super(title, phenotypeCategories);
		this.datatype = datatype;
		// Marks the kind. With this constructor the name comes from the title through Category,
		// e.g. "Body weight" gives Body_weight.
		setIsAbstractSinglePhenotype();
	}

	public AbstractSinglePhenotype(String name, Title title, OWL2Datatype datatype, String... phenotypeCategories) {
		super(name, title, phenotypeCategories);
		this.datatype = datatype;
		setIsAbstractSinglePhenotype();
	}

	/**
	 * Wraps the text in a Title, so the name is also derived from this text.
	 */
	public AbstractSinglePhenotype(String title, OWL2Datatype datatype, String... phenotypeCategories) {
		this(new Title(title), datatype, phenotypeCategories);
	}

	@Override
	public OWL2Datatype getDatatype() {
		return datatype;
	}

	@Override
	public boolean hasDatatype() {
		return datatype != null;
	}

	@Override
	public String getUnit() {
		return unit;
	}

	/**
	 * No constructor takes a unit, so it can only be set here after construction.
	 */
	@Override
	public void setUnit(String unit) {
		this.unit = unit;
	}

	@Override
	public boolean hasUnit() {
		return unit != null;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer("<AbsSinPhe: ");
		sb.append(categoryString());
		if (hasPhenotypeCategories()) {
			sb.append(", phenotypeCategories=" + Arrays.toString(phenotypeCategories));
		}
		if (hasDatatype()) {
			sb.append(", datatype=" + datatype);
		}
		if (hasUnit()) {
			sb.append(", unit=" + unit);
		}
		sb.append(">");
		return sb.toString();
	}
}
