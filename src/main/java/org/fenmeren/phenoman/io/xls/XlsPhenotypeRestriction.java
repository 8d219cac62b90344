/*
 * Turns an operator and a value, as written in a spreadsheet cell, into a PhenotypeRange.
 * getPhenotypeRange tries the value forms one after another: boolean, quoted text, text list,
 * integer, integer list, decimal, decimal list, one-sided range, two-sided range. It builds the
 * range from the first form that matches, or returns null. Each form is recognized by a has...
 * predicate and read by a matching get... method that parses the stored value again, so a getter
 * is only called after its predicate has succeeded. Integers and decimals are told apart by
 * whether the text holds a dot or comma, so 5 is an integer and 5.0 a decimal.
 */
package org.fenmeren.phenoman.io.xls;

import java.util.Arrays;

import org.fenmeren.phenoman.model.phenotype.top_level.PhenotypeRange;
import org.semanticweb.owlapi.vocab.OWLFacet;

/**
 * Class for reading phenotype restrictions values from excel file in 
 * human-readable format and converting it into {@link PhenotypeRange}
 * format usually used by software.
 *
 */
public class XlsPhenotypeRestriction {

    /**
     * Expected to be "==", "IN" in any case, or one of >, <, >=, <=; any other operator makes
     * every predicate fail, so the result is null.
     */
    private String operator;
    private String value;

    public XlsPhenotypeRestriction(String operator, String value) {
        this.operator = operator;
        // A null value stays null, which makes getPhenotypeRange return null at once. Otherwise
        // outer spaces are removed here, so the prefix and bracket checks see the first real
        // character.
        if (value != null) {
            this.value = value.trim();
        }
    }

    /**
     * Converts human-readable text to {@link PhenotypeRange} format
     * @return the phenotype range, or null if the restriction is not recognized
     */
    public PhenotypeRange getPhenotypeRange() {

        if (value == null) {
            return null;
        }
        else if (hasBooleanValue()) {
            return new PhenotypeRange(getBooleanValue());
        }
        else if (hasTextValue()) {
            // A single quoted string becomes a text list with one element.
            return new PhenotypeRange(new String[]{getTextValue()});
        }
        else if (hasTextValues()) {
            return new PhenotypeRange(getTextValues());
        }
        else if (hasIntegerValue()) {
            // A single integer stays an Integer, like integer lists and ranges.
            return new PhenotypeRange(new Integer[] {getIntegerValue()});
        }
        else if (hasIntegerValues()) {
            return new PhenotypeRange(getIntegerValues());
        }
        else if (hasDoubleValue()) {
            return new PhenotypeRange(new Double[] {getDoubleValue()});
        }
        else if (hasDoubleValues()) {
            return new PhenotypeRange(getDoubleValues());
        }
        else if (hasOneSideIntegerRange()) {
            return new PhenotypeRange(new OWLFacet[] {getFacetByComparisonOperator()},
                    new Integer[] {getOneSideIntegerRangeValue()});
        }
        else if (hasOneSideDoubleRange()) {
            return new PhenotypeRange(new OWLFacet[] {getFacetByComparisonOperator()},
                    new Double[] {getOneSideDoubleRangeValue()});
        }
        else if (hasTwoSidesIntegerRange()) {
            // For "IN" and "[1; 5)" the brackets give MIN_INCLUSIVE and MAX_EXCLUSIVE, and the
            // numbers give {1, 5}.
            return new PhenotypeRange(getFacetsByBrackets(), getTwoSidesIntegerRange());
        }
        else if (hasTwoSidesDoubleRange()) {
            return new PhenotypeRange(getFacetsByBrackets(), getTwoSidesDoubleRange());
        }
        else {
            return null;
        }
    }

    private boolean hasBooleanValue() {
        return "==".equals(operator) && ("true".equalsIgnoreCase(value) || "false".equalsIgnoreCase(value));
    }

    private boolean getBooleanValue() {
        if ("true".equalsIgnoreCase(value)) {
            return true;
        } else {
            return false;
        }
    }

    private boolean hasTextValue() {
        // Only the leading quote is checked; getTextValue then removes every quote in the string,
        // so "abc" in quotes becomes abc.
        return "==".equals(operator) && value.startsWith("\"");
    }

    private String getTextValue() {
        return value.replace("\"", "");
    }

    private boolean hasTextValues() {
        // A brace list counts as text only when its items are neither all integers nor all
        // decimals, so a mixed list such as {1; 2.5} is read as text.
        return "IN".equalsIgnoreCase(operator) && value.startsWith("{") && !hasDoubleValues() && !hasIntegerValues();
    }

    private String[] getTextValues() {
        final String val = value.replace("{", "").replace("}", "");
        // Items are split at a semicolon followed by any number of spaces; spaces before a
        // semicolon stay in the item, and the quotes are stripped afterwards.
        final String[] vals = val.split("; *");

        for (int i = 0; i < vals.length; i++) {
            vals[i] = vals[i].replace("\"", "");
        }

        return vals;

    }

    private boolean hasTwoSidesDoubleRange() {
        return hasTwoSidesNumberRange() && isDouble(getTwoSidesRangeValuesAsStrings());
    }

    private boolean hasTwoSidesIntegerRange() {
        return hasTwoSidesNumberRange() && isInteger(getTwoSidesRangeValuesAsStrings());
    }

    private boolean hasTwoSidesNumberRange() {
        return ("IN".equalsIgnoreCase(operator) && (value.startsWith("(") || value.startsWith("[")));
    }

    private String[] getTwoSidesRangeValuesAsStrings() {
        // Every bracket character is removed wherever it occurs, and the rest is split at
        // semicolons; the range getters read only the first two items, while the type check looks
        // at all of them.
        final String val = value.replace("(", "").replace("[", "").replace(")", "").replace("]", "");
        return val.split("; *");
    }

    private Double[] getTwoSidesDoubleRange() {
        final String[] vals = getTwoSidesRangeValuesAsStrings();

        final Double[] doubVals = new Double[2];
        doubVals[0] = getDouble(vals[0]);
        doubVals[1] = getDouble(vals[1]);

        return doubVals;
    }

    private Integer[] getTwoSidesIntegerRange() {
        final String[] vals = getTwoSidesRangeValuesAsStrings();

        final Integer[] intVals = new Integer[2];
        intVals[0] = getInteger(vals[0]);
        intVals[1] = getInteger(vals[1]);

        return intVals;
    }

    private boolean hasOneSideDoubleRange() {
        // Only a single value is tested here, and isDouble accepts it only if it holds a dot or
        // comma, so ">" with "3" is taken as an integer range instead.
        return Arrays.asList(new String[] { ">", "<", ">=", "<=" }).contains(operator) && isDouble(value);
    }

    private boolean hasOneSideIntegerRange() {
        return Arrays.asList(new String[] { ">", "<", ">=", "<=" }).contains(operator) && isInteger(value);
    }

    private double getOneSideDoubleRangeValue() {
        return getDouble(value);
    }

    private int getOneSideIntegerRangeValue() {
        return getInteger(value);
    }

    private boolean hasDoubleValue() {
        return "==".equals(operator) && isDouble(value);
    }

    private boolean hasIntegerValue() {
        return "==".equals(operator) && isInteger(value);
    }

    private double getDoubleValue() {
        return getDouble(value);
    }

    private int getIntegerValue() {
        return getInteger(value);
    }

    private boolean hasDoubleValues() {

        // Both numeric list checks need the IN operator and a leading brace, and then require
        // every item in the list to pass.
        if ("IN".equalsIgnoreCase(operator) && value.startsWith("{")) {
            return isDouble(getNumberValuesAsStrings());
        }

        return false;
    }

    private boolean hasIntegerValues() {

        if ("IN".equalsIgnoreCase(operator) && value.startsWith("{")) {
            return isInteger(getNumberValuesAsStrings());
        }

        return false;
    }

    private String[] getNumberValuesAsStrings() {
        final String val = value.replace("{", "").replace("}", "");
        return val.split("; *");
    }

    private Double[] getDoubleValues() {
        final String[] vals = getNumberValuesAsStrings();
        final Double[] doubVals = new Double[vals.length];
        for (int i = 0; i < vals.length; i++) {
            doubVals[i] = getDouble(vals[i]);
        }
        return doubVals;
    }

    private Integer[] getIntegerValues() {
        final String[] vals = getNumberValuesAsStrings();
        final Integer[] intVals = new Integer[vals.length];
        for (int i = 0; i < vals.length; i++) {
            intVals[i] = getInteger(vals[i]);
        }
        return intVals;
    }

    private boolean isDouble(String[] vals) {
        for (final String v : vals) {
            if (!isDouble(v)) {
                return false;
            }
        }

        return true;
    }

    private boolean isInteger(String[] vals) {
        for (final String v : vals) {
            if (!isInteger(v)) {
                return false;
            }
        }

        return true;
    }

    private boolean isDouble(String str) {
        // A comma is read as a decimal point, so both 2,5 and 2.5 count. Text with neither is
        // rejected even when it would parse as a number.
        str = str.trim().replace(",", ".");
        // Double.parse returns double also for interger value without .0 so we need to show that user wanted to
        // put integer
        if (!str.contains(".")) {
            return false;
        }

        try {
            Double.parseDouble(str);
        } catch (final Exception e) {
            return false;
        }
        return true;
    }

    private boolean isInteger(String str) {
        // Any dot or comma rules the value out, which keeps integer and decimal detection from
        // overlapping; Integer.parseInt also rejects values outside the int range.
        str = str.trim().replace(",", ".");
        // Double.parse returns double also for interger value without .0 so we need to show that user wanted to
        // put integer
        if (str.contains(".")) {
            return false;
        }

        try {
            Integer.parseInt(str);
        } catch (final Exception e) {
            return false;
        }
        return true;
    }

    private double getDouble(String str) {
        // getDouble repeats the comma conversion. getInteger only trims, because isInteger has
        // already rejected any value that contains a comma.
        return Double.parseDouble(str.trim().replace(",", "."));
    }

    private int getInteger(String str) {
        return Integer.parseInt(str.trim());
    }

    private String[] getTwoSidesNumberRangeBrackets() {
        // Returns the first and last characters of the trimmed value, which are the opening and
        // closing brackets.
        return new String[] { value.substring(0, 1), value.substring(value.length() - 1, value.length()) };
    }

    /**
     * Round brackets give exclusive bounds and square brackets inclusive ones. A closing character
     * that is neither, as in "[1; 5", leaves the upper facet null.
     */
    private OWLFacet[] getFacetsByBrackets() {
        final String[] brackets = getTwoSidesNumberRangeBrackets();
        final OWLFacet[] facets = new OWLFacet[2];

        if (brackets[0].equals("(")) {
            facets[0] = OWLFacet.MIN_EXCLUSIVE;
        }
        if (brackets[0].equals("[")) {
            facets[0] = OWLFacet.MIN_INCLUSIVE;
        }
        if (brackets[1].equals(")")) {
            facets[1] = OWLFacet.MAX_EXCLUSIVE;
        }
        if (brackets[1].equals("]")) {
            facets[1] = OWLFacet.MAX_INCLUSIVE;
        }

        return facets;
    }

    private OWLFacet getFacetByComparisonOperator() {

        // Greater-than operators give a lower bound and less-than operators an upper bound; the
        // forms without "=" are exclusive.
        OWLFacet facet = null;
        if (operator.equals(">")) {
            facet = OWLFacet.MIN_EXCLUSIVE;
        }
        if (operator.equals(">=")) {
            facet = OWLFacet.MIN_INCLUSIVE;
        }
        if (operator.equals("<")) {
            facet = OWLFacet.MAX_EXCLUSIVE;
        }
        if (operator.equals("<=")) {
            facet = OWLFacet.MAX_INCLUSIVE;
        }

        return facet;
    }

}
