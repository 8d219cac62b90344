/*
 * Tests the path from spreadsheet to ontology. One test runs the BSA program, captures what it
 * prints and checks the printed final report, the graph files it writes and the ontology it leaves
 * at ONTO/cop.owl. Another feeds operator and value texts straight to XlsPhenotypeRestriction. A
 * third writes a small workbook with POI, converts it with XlsToOnto and checks which rows reached
 * the ontology. The first test reads and writes files in the working directory, while the last
 * keeps its workbook and ontology in a temporary folder.
 */
package org.fenmeren.phenoman.io.xls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashSet;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.fenmeren.phenoman.BSA;
import org.fenmeren.phenoman.man.PhenotypeOntologyManager;
import org.fenmeren.phenoman.model.phenotype.top_level.PhenotypeRange;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.semanticweb.owlapi.vocab.OWLFacet;

public class XlsToOntoTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void bsaConvertsTheWorkbookAndDerives() throws Exception {
		// System.out is swapped for a UTF-8 buffer so the report that BSA.main prints can be read
		// back as a string; the finally block restores the original stream even if main throws, so
		// later tests still print to the console.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			BSA.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		// Decoding with the same charset the PrintStream used keeps non-ASCII text intact.
		String report = printed.toString("UTF-8");
		assertTrue(report.startsWith("FINAL REPORT:"));
		// Each fragment is checked on its own, with the fragment as the failure message. The
		// result 1.943 matches the BSA formula checked further down: sqrt(170 * 80 / 3600) =
		// sqrt(3.778) ≈ 1.9437.
		for (String s : new String[] { "name=Age_adult", "name=Weight_normal", "name=Height_tall", "name=BSA_normal",
				"name=Dosage_standard", "score=2.0", "result=1.943", "Age=18.0", "Weight=80.0", "Height=170.0" })
			assertTrue(s, report.contains(s));
		// Both files are looked up in the working directory; length() is 0 for a missing file, so
		// this fails if either file was not written.
		assertTrue(new File("rr.graphml").length() > 0 && new File("rr.png").length() > 0);

		// The ontology written during BSA.main is reopened with a separate manager to check what
		// the conversion stored.
		PhenotypeOntologyManager man = new PhenotypeOntologyManager("ONTO/cop.owl", false);
		assertEquals(new HashSet<>(Arrays.asList("Age", "Weight", "Height")), man.getAbstractSinglePhenotypeNames());
		assertEquals("Body weight", man.getAbstractSinglePhenotype("Weight").getTitle().getTitleText());
		assertEquals("sqrt(Height*Weight/3600)", man.getAbstractCalculationPhenotype("BSA").getFormula().getFormula());
		assertEquals(3, man.getRestrictedBooleanPhenotypes("Dosage_group").size());
	}

	/**
	 * Returns the parsed range, or null when the operator or value text is rejected.
	 */
	static PhenotypeRange range(String operator, String value) {
		return new XlsPhenotypeRestriction(operator, value).getPhenotypeRange();
	}

	@Test
	public void restrictionForms() {
		// Single values after ==: an integer stays Integer, surrounding spaces are ignored and a
		// comma is read as the decimal separator (' 2,5 ' gives 2.5), quotes are stripped from
		// strings, and TRUE becomes a boolean.
		assertEquals(new PhenotypeRange(5), range("==", "5"));
		assertEquals(new PhenotypeRange(2.5), range("==", " 2,5 "));
		assertEquals(new PhenotypeRange("M"), range("==", "\"M\""));
		assertEquals(new PhenotypeRange(true), range("==", "TRUE"));
		// IN with braces is an enumeration split on semicolons, with or without a following space;
		// the operator matches regardless of case, and quoted members keep their inner spaces.
		assertEquals(new PhenotypeRange(1, 2), range("IN", "{1; 2}"));
		assertEquals(new PhenotypeRange(1.5, 2.0), range("in", "{1.5;2.0}"));
		assertEquals(new PhenotypeRange("a", "b c"), range("IN", "{\"a\"; \"b c\"}"));
		// IN with brackets is an interval: '(' gives MIN_EXCLUSIVE and ']' gives MAX_INCLUSIVE,
		// and the reverse pair gives MIN_INCLUSIVE and MAX_EXCLUSIVE. Bounds written with a
		// decimal point, such as 2.0, become Double; others become Integer.
		assertEquals(new PhenotypeRange(new OWLFacet[] { OWLFacet.MIN_EXCLUSIVE, OWLFacet.MAX_INCLUSIVE }, new Integer[] { 0, 10 }),
				range("IN", "(0; 10]"));
		assertEquals(new PhenotypeRange(new OWLFacet[] { OWLFacet.MIN_INCLUSIVE, OWLFacet.MAX_EXCLUSIVE }, new Double[] { 1.7, 2.0 }),
				range("IN", "[1.7; 2.0)"));
		assertEquals(new PhenotypeRange(new OWLFacet[] { OWLFacet.MIN_EXCLUSIVE }, new Integer[] { 5 }), range(">", "5"));
		assertEquals(new PhenotypeRange(new OWLFacet[] { OWLFacet.MIN_INCLUSIVE }, new Double[] { 5.5 }), range(">=", "5.5"));
		assertEquals(new PhenotypeRange(new OWLFacet[] { OWLFacet.MAX_EXCLUSIVE }, new Integer[] { 18 }), range("<", "18"));
		assertEquals(new PhenotypeRange(new OWLFacet[] { OWLFacet.MAX_INCLUSIVE }, new Double[] { 1.0 }), range("<=", "1.0"));
		// Unknown operators, an unquoted value that is neither a number nor a boolean, and a null
		// value all yield null rather than an exception.
		assertNull(range("~", "5"));
		assertNull(range("==", "five"));
		assertNull(range("<>", "5"));
		assertNull(range("==", null));
	}

	@Test
	public void rowsMissingARequiredCellAreSkipped() throws Exception {
		// Builds six sheets with the names the converter looks up; each gets a title in row 0 and
		// an ID header in row 1, so data rows start at index 2, and the two calculated sheets stay
		// without data.
		Workbook wb = new XSSFWorkbook();
		String[] sheets = { "Abstract_Basic_Phenotype", "Restricted_Basic_Phenotype", "Abstract_Boolean_Phenotype",
				"Restricted_Boolean_Phenotype", "Abstract_Calculated_Phenotype", "Restricted_Calculated_Phenotype" };
		for (String name : sheets) {
			wb.createSheet(name).createRow(0).createCell(0).setCellValue(name);
			wb.getSheet(name).createRow(1).createCell(0).setCellValue("ID");
		}
		// Age and Weight differ only in column 10, which Weight leaves empty, so Weight is
		// expected to be dropped.
		row(wb, sheets[0], 2, "Age", "Age", null, null, null, null, null, null, null, null, "Integer", "years");
		row(wb, sheets[0], 3, "Weight", "Weight", null, null, null, null, null, null, null, null, null, "kg");
		// Age_child lacks the operator cell in column 10 that Age_adult has, so only Age_adult
		// should be converted.
		row(wb, sheets[1], 2, "Age_adult", null, null, null, null, null, null, null, null, "Age", ">=", "18");
		row(wb, sheets[1], 3, "Age_child", null, null, null, null, null, null, null, null, "Age", null, "18");
		row(wb, sheets[2], 2, "Group", "Group");
		// Group_unnamed lacks the column 1 cell that Group_adult has; the last cell, '1', becomes
		// Group_adult's score of 1.0.
		row(wb, sheets[3], 2, "Group_adult", "Adult", null, null, null, null, null, null, null, "Group", "Age_adult", "1");
		row(wb, sheets[3], 3, "Group_unnamed", null, null, null, null, null, null, null, null, "Group", "Age_adult", "2");
		File xlsx = tmp.newFile("book.xlsx");
		try (FileOutputStream o = new FileOutputStream(xlsx)) {
			wb.write(o);
		}
		File owl = new File(tmp.getRoot(), "cop.owl");
		new XlsToOnto(xlsx.getPath(), owl.getPath(), true).convert();

		// The converted file is reopened with a fresh manager, so the assertions see only what was
		// written to disk.
		PhenotypeOntologyManager man = new PhenotypeOntologyManager(owl.getPath(), false);
		assertEquals(new HashSet<>(Arrays.asList("Age")), man.getAbstractSinglePhenotypeNames());
		assertEquals(new HashSet<>(Arrays.asList("Age_adult")), man.getRestrictedSinglePhenotypeNames());
		assertEquals(new HashSet<>(Arrays.asList("Group_adult")), man.getRestrictedBooleanPhenotypeNames());
		assertEquals(1.0, man.getRestrictedBooleanPhenotype("Group_adult").getScore(), 0);
	}

	/**
	 * Null entries leave the cell uncreated rather than writing an empty string, so missing cells
	 * are truly absent in the saved workbook.
	 */
	static void row(Workbook wb, String sheet, int r, String... values) {
		Row row = wb.getSheet(sheet).createRow(r);
		for (int c = 0; c < values.length; c++)
			if (values[c] != null)
				row.createCell(c).setCellValue(values[c]);
	}
}
