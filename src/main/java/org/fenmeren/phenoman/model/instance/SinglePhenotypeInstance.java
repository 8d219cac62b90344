/*
 * Holds one phenotype value together with the name of the abstract phenotype it belongs to. Each
 * constructor takes one Java type, stores it in the matching typed field, sets the matching
 * has-flag, records an OWL 2 datatype and keeps the raw argument in objectValue. Integer, Double
 * and Date values also get a Double copy in numericValue with hasNumericValue set, so numeric
 * comparison can use one field whatever the source type. Boolean and string values leave
 * numericValue null. All fields are set only by constructors, so an instance never changes type
 * after creation.
 */
package org.fenmeren.phenoman.model.instance;

import java.util.Date;

import org.semanticweb.owlapi.vocab.OWL2Datatype;

public class SinglePhenotypeInstance {

	private String abstractPhenotypeName;
	private OWL2Datatype datatype;
	
	private boolean booleanValue;
	private boolean hasBooleanValue = false;
	
	private String stringValue;
	private boolean hasStringValue = false;
	
	private Integer integerValue;
	private boolean hasIntegerValue = false;
	
	private Double doubleValue;
	private boolean hasDoubleValue = false;
	
	/**
	 * Milliseconds since the epoch, taken from Date.getTime().
	 */
	private Long dateValue;
	private boolean hasDateValue = false;	
	
	// used by the reasoner
	private Double numericValue;
	private boolean hasNumericValue = false;	
	
	private Object objectValue;
	
	public SinglePhenotypeInstance(String abstractPhenotypeName, boolean value) {
		super();
		this.abstractPhenotypeName = abstractPhenotypeName;
		this.booleanValue = value;
		this.hasBooleanValue = true;
		this.datatype = OWL2Datatype.XSD_BOOLEAN;
		this.objectValue = value;
	}
	
	public SinglePhenotypeInstance(String abstractPhenotypeName, String value) {
		super();
		this.abstractPhenotypeName = abstractPhenotypeName;
		this.stringValue = value;
		this.hasStringValue = true;
		this.datatype = OWL2Datatype.XSD_STRING;
		this.objectValue = value;
	}
	
	public SinglePhenotypeInstance(String abstractPhenotypeName, Integer value) {
		super();
		this.abstractPhenotypeName = abstractPhenotypeName;
		this.integerValue = value;
		// The Integer is unboxed here, so a null argument throws NullPointerException.
		this.numericValue = new Double(value);
		this.hasNumericValue = true;
		this.hasIntegerValue = true;
		this.datatype = OWL2Datatype.XSD_INTEGER;
		this.objectValue = value;
	}
	
	public SinglePhenotypeInstance(String abstractPhenotypeName, Double value) {
		super();
		this.abstractPhenotypeName = abstractPhenotypeName;
		this.doubleValue = value;
		this.numericValue = value;
		this.hasNumericValue = true;
		this.hasDoubleValue = true;
		this.datatype = OWL2Datatype.XSD_DOUBLE;
		this.objectValue = value;
	}
	
	public SinglePhenotypeInstance(String abstractPhenotypeName, Date value) {
		super();
		this.abstractPhenotypeName = abstractPhenotypeName;
		// A null Date throws NullPointerException here; a Date one second after the epoch gives
		// dateValue 1000 and numericValue 1000.0.
		this.dateValue = value.getTime();
		this.numericValue = new Double(dateValue);
		this.hasNumericValue = true;
		this.hasDateValue = true;
		// Dates are typed as XSD_LONG because they are stored as a millisecond count, not as a
		// date literal.
		this.datatype = OWL2Datatype.XSD_LONG;
		this.objectValue = value;
	}

	public String getAbstractPhenotypeName() {
		return abstractPhenotypeName;
	}

	public OWL2Datatype getDatatype() {
		return datatype;
	}

	/**
	 * Returns false for instances not built from a boolean, so check hasBooleanValue first.
	 */
	public boolean getBooleanValue() {
		return booleanValue;
	}
	
	public boolean hasBooleanValue() {
		return hasBooleanValue;
	}

	public String getStringValue() {
		return stringValue;
	}
	
	public boolean hasStringValue() {
		return hasStringValue;
	}

	public Integer getIntegerValue() {
		return integerValue;
	}
	
	public boolean hasIntegerValue() {
		return hasIntegerValue;
	}
	
	public Double getDoubleValue() {
		return doubleValue;
	}
	
	public boolean hasDoubleValue() {
		return hasDoubleValue;
	}
	
	public Long getDateValue() {
		return dateValue;
	}
	
	public boolean hasDateValue() {
		return hasDateValue;
	}
	
	public Double getNumericValue() {
		return numericValue;
	}
	
	public boolean hasNumericValue() {
		return hasNumericValue;
	}
	
	/**
	 * Returns the constructor argument as given, so date instances yield the Date object rather
	 * than the long in dateValue.
	 */
	public Object getObjectValue() {
		return objectValue;
	}

	@Override
	public String toString() {
		return "SinglePhenotypeInstance [abstractPhenotypeName=" + abstractPhenotypeName + ", datatype=" + datatype + ", objectValue="
				+ objectValue + "]";
	}
	
}
