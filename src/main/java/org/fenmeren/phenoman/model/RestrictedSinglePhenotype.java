/*
 * Restricted phenotype that limits one abstract phenotype to a single value, a list of values or a
 * facet range, of boolean, string, integer, double or date type. Each setter stores its input,
 * raises the matching has-flag and sets the OWL 2 datatype. Only when the phenotype still has no
 * name does the setter derive one from the abstract phenotype name and the value, passed through
 * cleanName. Readers check the has-flags before calling the matching getter, since a slot with no
 * setter call holds null or false.
 */
package org.fenmeren.phenoman.model;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;

import org.fenmeren.phenoman.model.top_level.RestrictedPhenotype;
import org.semanticweb.owlapi.vocab.OWL2Datatype;
import org.semanticweb.owlapi.vocab.OWLFacet;

public class RestrictedSinglePhenotype extends RestrictedPhenotype
{
	private boolean booleanValue;
	private boolean hasBooleanValue = false;
	
	private String stringValue;
	private String[] stringValues;
	private boolean hasStringValue = false;
	private boolean hasStringValues = false;
	
	/**
	 * Boxed, so an integer that was never set reads as null.
	 */
	private Integer integerValue;
	private Integer[] integerValues;
	/**
	 * Maps each bound facet to its limit; filled by setRange.
	 */
	private HashMap<OWLFacet, Integer> integerRange;
	private boolean hasIntegerValue = false;
	private boolean hasIntegerValues = false;
	private boolean hasIntegerRange = false;
	
	private Double doubleValue;
	private Double[] doubleValues;
	private HashMap<OWLFacet, Double> doubleRange;
	private boolean hasDoubleValue = false;
	private boolean hasDoubleValues = false;
	private boolean hasDoubleRange = false;
	
	/**
	 * Dates are kept as milliseconds since the epoch, taken from Date.getTime, which is why their
	 * datatype is xsd:long.
	 */
	private Long dateValue;
	private Long[] dateValues;
	private HashMap<OWLFacet, Long> dateRange;
	private boolean hasDateValue = false;
	private boolean hasDateValues = false;
	private boolean hasDateRange = false;

	public RestrictedSinglePhenotype(String name, String abstractPhenotypeName) {
		super(name, abstractPhenotypeName);
	}
	
	/**
	 * Takes only the abstract phenotype name; the setters below build the name when hasNoName
	 * reports none.
	 */
	public RestrictedSinglePhenotype(String abstractPhenotypeName) {
		super(abstractPhenotypeName);
	}

	public void setValue(String value) {
		this.stringValue = value;
		this.hasStringValue = true;
		this.setDatatype(OWL2Datatype.XSD_STRING);
		// Example: abstract name "weight" and value "high" give cleanName("weight_e_high"); "_e_"
		// marks a single value.
		if (this.hasNoName())
			this.name = cleanName(this.abstractPhenotypeName + "_e_" + this.stringValue);
	}

	public void setValue(boolean value) {
		this.booleanValue = value;
		this.hasBooleanValue = true;
		this.setDatatype(OWL2Datatype.XSD_BOOLEAN);
		if (this.hasNoName())
			this.name = cleanName(this.abstractPhenotypeName + "_e_" + value);
	}

	public void setValue(Integer value) {
		this.integerValue = value;
		this.hasIntegerValue = true;
		this.setDatatype(OWL2Datatype.XSD_INTEGER);
		if (this.hasNoName())
			this.name = cleanName(this.abstractPhenotypeName + "_e_" + value);
	}

	public void setValue(Double value) {
		this.doubleValue = value;
		this.hasDoubleValue = true;
		this.setDatatype(OWL2Datatype.XSD_DOUBLE);
		if (this.hasNoName())
			this.name = cleanName(this.abstractPhenotypeName + "_e_" + value);
	}

	public void setValue(Date value) {
		// A null Date throws NullPointerException here, before any flag is raised.
		this.dateValue = value.getTime();
		this.hasDateValue = true;
		this.setDatatype(OWL2Datatype.XSD_LONG);
		if (this.hasNoName())
			this.name = cleanName(this.abstractPhenotypeName + "_e_" + formatDate(value));
	}

	public void setValues(String... values) {
		this.stringValues = values;
		this.hasStringValues = true;
		this.setDatatype(OWL2Datatype.XSD_STRING);
		if (this.hasNoName())
			this.name = cleanName(this.abstractPhenotypeName + "_in_" + Arrays.toString(values));
	}

	public void setValues(Integer... values) {
		this.integerValues = values;
		this.hasIntegerValues = true;
		this.setDatatype(OWL2Datatype.XSD_INTEGER);
		if (this.hasNoName())
			this.name = cleanName(this.abstractPhenotypeName + "_in_" + Arrays.toString(values));
	}

	public void setValues(Double... values) {
		this.doubleValues = values;
		this.hasDoubleValues = true;
		this.setDatatype(OWL2Datatype.XSD_DOUBLE);
		if (this.hasNoName())
			this.name = cleanName(this.abstractPhenotypeName + "_in_" + Arrays.toString(values));
	}

	public void setValues(Date... values) {
		// Each Date is converted to epoch milliseconds in a new array, in input order.
		this.dateValues = new Long[values.length];
		for (int i = 0; i < values.length; i++)
			this.dateValues[i] = values[i].getTime();
		this.hasDateValues = true;
		this.setDatatype(OWL2Datatype.XSD_LONG);
		if (this.hasNoName())
		{
			this.name = "";
			// Each date is written as ten digits followed by an underscore, so the joined text
			// ends with a trailing "_" before cleanName.
			for (Date val : values)
				this.name = this.name + formatDate(val) + "_";
			this.name = cleanName(this.abstractPhenotypeName + "_in_" + this.name);
		}
	}

	/**
	 * facets and values are parallel arrays: values needs at least as many entries as facets, and
	 * a repeated facet keeps its last value.
	 */
	public void setRange(OWLFacet[] facets, Integer[] values) {
		this.integerRange = new HashMap<>();
		for (int i = 0; i < facets.length; i++)
			this.integerRange.put(facets[i], values[i]);
		this.hasIntegerRange = true;
		this.setDatatype(OWL2Datatype.XSD_INTEGER);
		if (this.hasNoName())
		{
			// Limits are turned into text so formatRange can serve all three range types;
			// formatRange applies cleanName itself.
			String[] formatedValues = new String[values.length];
			for (int i = 0; i < values.length; i++)
				formatedValues[i] = values[i].toString();
			this.name = formatRange(facets, formatedValues);
		}
	}

	public void setRange(OWLFacet[] facets, Double[] values) {
		this.doubleRange = new HashMap<>();
		for (int i = 0; i < facets.length; i++)
			this.doubleRange.put(facets[i], values[i]);
		this.hasDoubleRange = true;
		this.setDatatype(OWL2Datatype.XSD_DOUBLE);
		if (this.hasNoName())
		{
			String[] formatedValues = new String[values.length];
			for (int i = 0; i < values.length; i++)
				formatedValues[i] = values[i].toString();
			this.name = formatRange(facets, formatedValues);
		}
	}

	public void setRange(OWLFacet[] facets, Date[] values) {
		this.dateRange = new HashMap<>();
		for (int i = 0; i < facets.length; i++)
			this.dateRange.put(facets[i], values[i].getTime());
		this.hasDateRange = true;
		this.setDatatype(OWL2Datatype.XSD_LONG);
		if (this.hasNoName())
		{
			String[] formatedValues = new String[values.length];
			for (int i = 0; i < values.length; i++)
				formatedValues[i] = formatDate(values[i]);
			this.name = formatRange(facets, formatedValues);
		}
	}

	public boolean getBooleanValue() {
		return booleanValue;
	}

	public boolean hasBooleanValue() {
		return hasBooleanValue;
	}

	public String getStringValue() {
		return stringValue;
	}

	public String[] getStringValues() {
		return stringValues;
	}

	public boolean hasStringValue() {
		return hasStringValue;
	}

	public boolean hasStringValues() {
		return hasStringValues;
	}

	public Integer getIntegerValue() {
		return integerValue;
	}

	public Integer[] getIntegerValues() {
		return integerValues;
	}

	public HashMap<OWLFacet, Integer> getIntegerRange() {
		return integerRange;
	}

	public boolean hasIntegerValue() {
		return hasIntegerValue;
	}

	public boolean hasIntegerValues() {
		return hasIntegerValues;
	}

	public boolean hasIntegerRange() {
		return hasIntegerRange;
	}

	public Double getDoubleValue() {
		return doubleValue;
	}

	public Double[] getDoubleValues() {
		return doubleValues;
	}

	public HashMap<OWLFacet, Double> getDoubleRange() {
		return doubleRange;
	}

	public boolean hasDoubleValue() {
		return hasDoubleValue;
	}

	public boolean hasDoubleValues() {
		return hasDoubleValues;
	}

	public boolean hasDoubleRange() {
		return hasDoubleRange;
	}

	public Long getDateValue() {
		return dateValue;
	}

	public Long[] getDateValues() {
		return dateValues;
	}

	public HashMap<OWLFacet, Long> getDateRange() {
		return dateRange;
	}

	public boolean hasDateValue() {
		return hasDateValue;
	}

	public boolean hasDateValues() {
		return hasDateValues;
	}

	public boolean hasDateRange() {
		return hasDateRange;
	}

	/**
	 * With two facets, the lower bound (a MIN facet) is placed first whatever the input order;
	 * example: facets [MAX_INCLUSIVE, MIN_EXCLUSIVE] with values ["10", "2"] give
	 * cleanName("age_g_2_le_10"). Any other count uses only the first facet and value.
	 */
	private String formatRange(OWLFacet[] facets, String[] formatedValues)
	{
		String nam;
		if (facets.length == 2)
		{
			OWLFacet facet1 = null;
			OWLFacet facet2 = null;
			String value1 = null;
			String value2 = null;
			if (facets[0].equals(OWLFacet.MIN_EXCLUSIVE) || facets[0].equals(OWLFacet.MIN_INCLUSIVE))
			{
				facet1 = facets[0];
				facet2 = facets[1];
				value1 = formatedValues[0];
				value2 = formatedValues[1];
			}
			else
			{
				facet1 = facets[1];
				facet2 = facets[0];
				value1 = formatedValues[1];
				value2 = formatedValues[0];
			}
			nam = cleanName(this.abstractPhenotypeName + "_" + getShortFacetName(facet1) + "_" + value1 + "_" + getShortFacetName(facet2) + "_" + value2);
		}
		else
			nam = cleanName(this.abstractPhenotypeName + "_" + getShortFacetName(facets[0]) + "_" + formatedValues[0]);
		return nam;
	}
	
	private String formatDate(Date date)
	{
		// Pattern gives day, month, two-digit year, hour and minute as ten digits in the default
		// time zone; a new formatter is made per call.
		return new SimpleDateFormat("ddMMyyHHmm").format(date);
	}
	
	/**
	 * Maps the four bound facets to g, ge, l and le; any other facet returns null, which string
	 * concatenation writes as "null".
	 */
	private String getShortFacetName(OWLFacet facet)
	{
		if (facet.equals(OWLFacet.MIN_EXCLUSIVE))
			return "g";
		if (facet.equals(OWLFacet.MIN_INCLUSIVE))
			return "ge";
		if (facet.equals(OWLFacet.MAX_EXCLUSIVE))
			return "l";
		if (facet.equals(OWLFacet.MAX_INCLUSIVE))
			return "le";
		else
			return null;
	}
}
