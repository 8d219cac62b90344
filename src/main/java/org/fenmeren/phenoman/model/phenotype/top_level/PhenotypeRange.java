/*
 * Holds the allowed values of a restricted phenotype in one of two shapes: a facet-to-value map
 * for bounds or a list of enumerated values. Exactly one of the two fields is non-null, depending
 * on which private constructor ran. The public constructors fix the datatype from the Java type of
 * their arguments. Naming, description, ordering and equality all branch on hasFacets, then walk
 * the facets lower-bound first or the values in their given order.
 */
package org.fenmeren.phenoman.model.phenotype.top_level;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.semanticweb.owlapi.vocab.OWL2Datatype;
import org.semanticweb.owlapi.vocab.OWLFacet;

/**
 * The values a restricted phenotype allows: either bounds (facets with their values) or a list
 * of allowed values. Its datatype follows from the values given: integer, double, date-time,
 * string or boolean.
 */
public class PhenotypeRange implements Comparable<PhenotypeRange> {

	private OWL2Datatype datatype;
	/**
	 * Null for a list of values.
	 */
	private Map<OWLFacet, Object> facets;
	/**
	 * Null for bounds.
	 */
	private List<Object> values;

	/**
	 * facets and values are parallel arrays, e.g. {MIN_INCLUSIVE, MAX_EXCLUSIVE} with {18, 34}.
	 */
	public PhenotypeRange(OWLFacet[] facets, Integer[] values) {
		this(OWL2Datatype.XSD_INTEGER, facets, values);
	}

	public PhenotypeRange(OWLFacet[] facets, Double[] values) {
		this(OWL2Datatype.XSD_DOUBLE, facets, values);
	}

	public PhenotypeRange(OWLFacet[] facets, Date[] values) {
		this(OWL2Datatype.XSD_DATE_TIME, facets, values);
	}

	public PhenotypeRange(Integer... values) {
		this(OWL2Datatype.XSD_INTEGER, values);
	}

	public PhenotypeRange(Double... values) {
		this(OWL2Datatype.XSD_DOUBLE, values);
	}

	public PhenotypeRange(Date... values) {
		this(OWL2Datatype.XSD_DATE_TIME, values);
	}

	public PhenotypeRange(String... values) {
		this(OWL2Datatype.XSD_STRING, values);
	}

	/**
	 * A boolean is stored as a one-element value list, so its suffix is built from "_e_true" and
	 * its description is "= true".
	 */
	public PhenotypeRange(boolean value) {
		this(OWL2Datatype.XSD_BOOLEAN, new Object[] { value });
	}

	private PhenotypeRange(OWL2Datatype datatype, OWLFacet[] facets, Object[] values) {
		this.datatype = datatype;
		// A LinkedHashMap keeps insertion order, which getOrderedFacets keeps for all facets
		// except lower bounds. A repeated facet keeps its last value.
		this.facets = new LinkedHashMap<OWLFacet, Object>();
		// Precondition: values is at least as long as facets. Extra values are ignored, and a
		// shorter array throws ArrayIndexOutOfBoundsException here.
		for (int i = 0; i < facets.length; i++) {
			this.facets.put(facets[i], values[i]);
		}
	}

	private PhenotypeRange(OWL2Datatype datatype, Object[] values) {
		this.datatype = datatype;
		this.values = new ArrayList<Object>(Arrays.asList(values));
	}

	public OWL2Datatype getDatatype() {
		return datatype;
	}

	public boolean hasFacets() {
		return facets != null;
	}

	public Map<OWLFacet, Object> getFacets() {
		return facets;
	}

	public List<Object> getValues() {
		return values;
	}

	/**
	 * The lower bound comes first: "ge_18_l_34", "l_19_0". One value gives "e_M", several give
	 * "in_111_222_333".
	 */
	public String getGeneratedNameSuffix() {
		StringBuffer sb = new StringBuffer();
		if (hasFacets()) {
			for (OWLFacet facet : getOrderedFacets()) {
				sb.append("_" + getShortFacetName(facet) + "_" + formatForName(facets.get(facet)));
			}
		} else {
			sb.append(values.size() == 1 ? "_e" : "_in");
			for (Object value : values) {
				sb.append("_" + formatForName(value));
			}
		}
		// substring(1) drops the underscore that every part starts with. An empty facet map
		// appends nothing, so substring(1) throws, while an empty value list still yields "in".
		return Category.cleanName(sb.substring(1));
	}

	/**
	 * The range in words, for generated titles: ">= 18 and < 34", "= M", "in {111, 222, 333}".
	 */
	public String getDescription() {
		List<String> parts = new ArrayList<String>();
		if (hasFacets()) {
			for (OWLFacet facet : getOrderedFacets()) {
				// getSymbolicForm gives the facet symbol, so MIN_INCLUSIVE with 18 becomes ">=
				// 18". An empty value list below gives "in {}".
				parts.add(facet.getSymbolicForm() + " " + format(facets.get(facet)));
			}
			return String.join(" and ", parts);
		}
		for (Object value : values) {
			parts.add(format(value));
		}
		return values.size() == 1 ? "= " + parts.get(0) : "in {" + String.join(", ", parts) + "}";
	}

	private List<OWLFacet> getOrderedFacets() {
		List<OWLFacet> ordered = new ArrayList<OWLFacet>();
		for (OWLFacet facet : facets.keySet()) {
			// Lower-bound facets go to the front and all others are appended, so {MAX_EXCLUSIVE,
			// MIN_INCLUSIVE} becomes [MIN_INCLUSIVE, MAX_EXCLUSIVE]. If both lower facets are
			// present, the one met later ends up first.
			if (facet == OWLFacet.MIN_INCLUSIVE || facet == OWLFacet.MIN_EXCLUSIVE) {
				ordered.add(0, facet);
			} else {
				ordered.add(facet);
			}
		}
		return ordered;
	}

	private String getShortFacetName(OWLFacet facet) {
		switch (facet) {
		case MIN_EXCLUSIVE:
			return "g";
		case MIN_INCLUSIVE:
			return "ge";
		case MAX_EXCLUSIVE:
			return "l";
		case MAX_INCLUSIVE:
			return "le";
		default:
			return facet.getShortForm();
		}
	}

	private String formatForName(Object value) {
		if (value instanceof Date) {
			// Day, month, two-digit year, hour and minute, with no separators, in the JVM's
			// default time zone. Seconds are dropped.
			return new SimpleDateFormat("ddMMyyHHmm").format((Date) value);
		}
		return value.toString();
	}

	private String format(Object value) {
		// Instant.toString gives an ISO-8601 instant in UTC, unlike the compact local form used
		// for names.
		return value instanceof Date ? ((Date) value).toInstant().toString() : value.toString();
	}

	/**
	 * The lowest and highest value allowed, as numbers; unbounded sides are infinite, and texts
	 * give NaN.
	 */
	private double[] getBounds() {
		if (hasFacets()) {
			// A side that no facet names stays infinite, so a lone MAX_EXCLUSIVE 19 gives
			// [-Infinity, 19]. Every facet that is not a lower bound writes the upper slot.
			double[] bounds = { Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY };
			for (Map.Entry<OWLFacet, Object> e : facets.entrySet()) {
				boolean lower = e.getKey() == OWLFacet.MIN_INCLUSIVE || e.getKey() == OWLFacet.MIN_EXCLUSIVE;
				bounds[lower ? 0 : 1] = toDouble(e.getValue());
			}
			return bounds;
		}
		// Starts inverted so the first value sets both ends. {111, 333, 222} gives [111, 333], and
		// an empty list stays [+Infinity, -Infinity].
		double[] bounds = { Double.POSITIVE_INFINITY, Double.NEGATIVE_INFINITY };
		for (Object value : values) {
			// A string gives NaN, which Math.min and Math.max carry forward, so a string list ends
			// as [NaN, NaN].
			bounds[0] = Math.min(bounds[0], toDouble(value));
			bounds[1] = Math.max(bounds[1], toDouble(value));
		}
		return bounds;
	}

	private double toDouble(Object value) {
		if (value instanceof Number) {
			return ((Number) value).doubleValue();
		}
		if (value instanceof Date) {
			return ((Date) value).getTime();
		}
		if (value instanceof Boolean) {
			return (Boolean) value ? 1 : 0;
		}
		return Double.NaN;
	}

	/**
	 * Lower bounds first, then upper bounds, then the descriptions.
	 */
	@Override
	public int compareTo(PhenotypeRange other) {
		double[] a = getBounds();
		double[] b = other.getBounds();
		// Double.compare treats NaN as equal to itself and greater than +Infinity, so string
		// ranges sort after numeric ones and fall through to their descriptions. Example: [18, 34)
		// against [18, 40) ties at 18, then 34 < 40 gives a negative result.
		int c = Double.compare(a[0], b[0]);
		if (c == 0) {
			c = Double.compare(a[1], b[1]);
		}
		return c != 0 ? c : getDescription().compareTo(other.getDescription());
	}

	@Override
	public int hashCode() {
		// Values are hashed as a HashSet to agree with equals.
		return Objects.hash(datatype, facets, values == null ? null : new HashSet<Object>(values));
	}

	/**
	 * The order of facets and of values does not count.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		PhenotypeRange other = (PhenotypeRange) obj;
		// Value lists become sets, so duplicates do not count either: {1, 2, 2} equals {2, 1}.
		return datatype == other.datatype && Objects.equals(facets, other.facets)
				&& Objects.equals(values == null ? null : new HashSet<Object>(values),
						other.values == null ? null : new HashSet<Object>(other.values));
	}

	@Override
	public String toString() {
		return getDescription();
	}
}
