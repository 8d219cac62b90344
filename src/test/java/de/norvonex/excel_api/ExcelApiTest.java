/*
 * Tests the spreadsheet reading layer from two sides. Classes are generated from an XML workbook
 * spec, compiled with the Compiler helper, loaded through its class loader and driven by
 * reflection. ExcelReader's static cell helpers are called directly on an in-memory sheet. Each
 * generating test writes sources into its own TemporaryFolder. The static helpers at the end fill
 * cells, print trees and invoke no-argument getters.
 */
package de.norvonex.excel_api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.norvonex.excel_api.excel_reader.DynamicTable;
import de.norvonex.excel_api.excel_reader.ExcelReader;
import de.norvonex.excel_api.excel_reader.Tree;
import de.norvonex.onto_api.Compiler;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Optional;

import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.fenmeren.phenoman.io.xls.XlsMan;
import org.fenmeren.phenoman.io.xls.model.Phet;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ExcelApiTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void generatedPheTClassesReadTheSameCellsAsTheCheckedInOnes() throws Exception {
		File src = tmp.newFolder("src");
		// The folder gen/xls mirrors the package gen.xls, and Compiler.compile walks all of src,
		// so the generated classes load under those names.
		new XlsMan().generateModel("XLS/PheT.xml", new File(src, "gen/xls").getPath(), "gen.xls");
		ClassLoader loader = Compiler.compile(src);
		File workbook = new File("XLS/PheT.xlsx");
		// The generated Phet is known only through the loader, so it is built and read by
		// reflection, while the checked-in Phet reads the same workbook directly.
		Object generated = loader.loadClass("gen.xls.Phet").getConstructor(File.class).newInstance(workbook);
		Phet checkedIn = new Phet(workbook);

		int records = 0;
		// Each declared method of the checked-in Phet is taken as a no-argument sheet getter whose
		// result has a getter named after it plus "List". The generated twin is looked up by the
		// same names, so a renamed method fails with NoSuchMethodException.
		for (Method sheetGetter : Phet.class.getDeclaredMethods()) {
			Object expectedSheet = sheetGetter.invoke(checkedIn);
			Object actualSheet = generated.getClass().getMethod(sheetGetter.getName()).invoke(generated);
			String listGetter = sheetGetter.getName() + "List";
			List<?> expected = (List<?>) expectedSheet.getClass().getMethod(listGetter).invoke(expectedSheet);
			List<?> actual = (List<?>) actualSheet.getClass().getMethod(listGetter).invoke(actualSheet);
			assertEquals(listGetter, expected.size(), actual.size());
			for (int r = 0; r < expected.size(); r++) {
				// Every declared method of a record is called on both sides and compared with
				// equals, so records may expose only no-argument methods.
				for (Method field : expected.get(r).getClass().getDeclaredMethods()) {
					Object value = actual.get(r).getClass().getMethod(field.getName()).invoke(actual.get(r));
					assertEquals(listGetter + "." + field.getName(), field.invoke(expected.get(r)), value);
				}
				records++;
			}
		}
		// Pins the model to six sheet getters and the workbook to seventeen records, so a change
		// to either shows here even if both sides still agree.
		assertEquals(6, Phet.class.getDeclaredMethods().length);
		assertEquals(17, records);
	}

	@Test
	public void cellRules() {
		Workbook wb = new XSSFWorkbook();
		Row row = wb.createSheet("s").createRow(0);
		row.createCell(0).setCellValue(18);
		row.createCell(1).setCellValue(2.5);
		row.createCell(2).setCellValue("  text ");
		row.createCell(3);
		row.createCell(4).setCellValue("");
		row.createCell(12).setCellValue("beyond");

		// Whole numbers come back without a trailing ".0", and text is trimmed.
		assertEquals(Optional.of("18"), ExcelReader.getStringCellValue(row, 0));
		assertEquals(Optional.of("2.5"), ExcelReader.getStringCellValue(row, 1));
		assertEquals(Optional.of("text"), ExcelReader.getStringCellValue(row, 2));
		// A blank cell, an empty string and a cell never created all give an empty Optional.
		assertEquals(Optional.empty(), ExcelReader.getStringCellValue(row, 3));
		assertEquals(Optional.empty(), ExcelReader.getStringCellValue(row, 4));
		assertEquals(Optional.empty(), ExcelReader.getStringCellValue(row, 5));
		assertEquals(Optional.of(18), ExcelReader.getIntegerCellValue(row, 0));
		assertEquals(Optional.empty(), ExcelReader.getIntegerCellValue(row, 1));
		assertEquals(Optional.empty(), ExcelReader.getDoubleCellValue(row, 2));

		// both bounds belong to the part
		assertTrue(ExcelReader.isEmptyRowPart(row, 3, 11));
		// Cells 3 to 11 hold only a blank cell, an empty string and missing cells. Widening the
		// part to column 2 or 12 takes in text, and a null row counts as empty.
		assertFalse(ExcelReader.isEmptyRowPart(row, 2, 11));
		assertFalse(ExcelReader.isEmptyRowPart(row, 3, 12));
		assertTrue(ExcelReader.isEmptyRowPart(null, 0, 3));
	}

	@Test
	public void everyOtherEntityKindIsGeneratedAndReads() throws Exception {
		File spec = tmp.newFile("spec.xml");
		Files.write(spec.toPath(), ("<workbook name=\"Clinic_book\">"
				+ "<object name=\"Summary\">"
				+ "<field name=\"Title\" row=\"0\" col=\"1\"/>"
				+ "<field name=\"Beds\" row=\"1\" col=\"1\" type=\"Integer\"/>"
				+ "<field name=\"Rate\" row=\"2\" col=\"1\" type=\"Double\"/>"
				+ "<field name=\"Open\" row=\"3\" col=\"1\" type=\"Boolean\"/>"
				+ "<field name=\"Since\" row=\"4\" col=\"1\" type=\"Date\"/>"
				+ "<dynamicTable name=\"Prices\" row=\"6\" col=\"0\"/>"
				+ "<freePositionTable name=\"Staff\"/>"
				+ "<tree name=\"Wards\" row=\"20\" col=\"0\"/>"
				+ "<tree name=\"Beside\" row=\"30\" col=\"4\"/>"
				+ "</object>"
				+ "<class name=\"Visit_\"><table name=\"Entries\" firstRow=\"1\" firstCol=\"0\" lastCol=\"1\">"
				+ "<field name=\"Patient_id\" col=\"0\"/><field name=\"Weight\" col=\"1\" type=\"Double\"/></table></class>"
				+ "</workbook>").getBytes("UTF-8"));

		Workbook wb = new XSSFWorkbook();
		Sheet s = wb.createSheet("Summary");
		s.createRow(0).createCell(1).setCellValue("Clinic");
		s.createRow(1).createCell(1).setCellValue(12);
		s.createRow(2).createCell(1).setCellValue(0.75);
		s.createRow(3).createCell(1).setCellValue(true);
		CellStyle dateStyle = wb.createCellStyle();
		dateStyle.setDataFormat(wb.getCreationHelper().createDataFormat().getFormat("yyyy-mm-dd"));
		Calendar cal = Calendar.getInstance();
		// clear() zeroes the time fields, so the stored date and the Date the generated getter
		// returns can be compared with equals.
		cal.clear();
		cal.set(2020, Calendar.MARCH, 4);
		s.createRow(4).createCell(1).setCellValue(cal.getTime());
		s.getRow(4).getCell(1).setCellStyle(dateStyle);
		cells(s, 6, 0, "Item", "Price");
		cells(s, 7, 0, "Bed", "100");
		cells(s, 8, 0, "Meal", "");
		// The spec gives Staff no position. This title cell sits above a header row and one data
		// row, and only the data row is expected back.
		cells(s, 12, 3, "Staff");
		cells(s, 13, 3, "Name", "Role");
		cells(s, 14, 3, "Ann", "Nurse");
		cells(s, 20, 0, "Hospital");
		cells(s, 21, 1, "Ward A");
		cells(s, 22, 2, "Room 1");
		cells(s, 23, 2, "Room 2");
		cells(s, 24, 1, "Ward B");
		// Row 25 is left empty, so this indented cell is expected outside the Wards tree.
		cells(s, 26, 1, "not in the tree");
		// a tree beside a table in columns 0-3
		cells(s, 30, 0, "1", "x", "y", "z", "Root");
		cells(s, 31, 0, "2", "x", "y", "z", "", "A");
		cells(s, 32, 0, "3", "x", "y", "z", "", "", "A1");
		cells(s, 33, 0, "4", "x", "y", "z", "", "B");
		// Only the two Visit_ sheets are expected in getVisitList. Other has the same layout but
		// another name.
		for (String name : new String[] { "Visit_1", "Visit_2", "Other" }) {
			Sheet v = wb.createSheet(name);
			cells(v, 0, 0, "Patient", "Weight");
			cells(v, 1, 0, name + "-p");
			v.getRow(1).createCell(1).setCellValue(70.5);
		}
		File xlsx = tmp.newFile("book.xlsx");
		try (FileOutputStream out = new FileOutputStream(xlsx)) {
			wb.write(out);
		}

		File src = tmp.newFolder("src");
		new XlsMan().generateModel(spec.getPath(), new File(src, "gen/clinic").getPath(), "gen.clinic");
		ClassLoader loader = Compiler.compile(src);
		// The workbook name Clinic_book is expected as the class ClinicBook, and the field
		// Patient_id as getPatientId.
		Object book = loader.loadClass("gen.clinic.ClinicBook").getConstructor(File.class).newInstance(xlsx);
		Object summary = call(book, "getSummary");
		assertEquals(Optional.of("Clinic"), call(summary, "getTitle"));
		assertEquals(Optional.of(12), call(summary, "getBeds"));
		assertEquals(Optional.of(0.75), call(summary, "getRate"));
		assertEquals(Optional.of(true), call(summary, "getOpen"));
		assertEquals(Optional.of(cal.getTime()), call(summary, "getSince"));

		DynamicTable prices = (DynamicTable) call(summary, "getPricesDynamicTable");
		assertEquals(Arrays.asList("Item", "Price"), prices.getHeader());
		assertEquals(Arrays.asList(Arrays.asList("Bed", "100"), Arrays.asList("Meal", "")), prices.getRows());
		DynamicTable staff = (DynamicTable) call(summary, "getStaffFreePositionTable");
		assertEquals(Arrays.asList(Arrays.asList("Ann", "Nurse")), staff.getRows());

		Tree wards = (Tree) call(summary, "getWardsTree");
		assertEquals("Hospital", wards.getLabel());
		assertEquals(2, wards.getChildren().size());
		assertEquals("Ward A", wards.getChildren().get(0).getLabel());
		assertEquals(Arrays.asList("Room 1", "Room 2"),
				Arrays.asList(wards.getChildren().get(0).getChildren().get(0).getLabel(), wards.getChildren().get(0).getChildren().get(1).getLabel()));
		assertTrue(wards.getChildren().get(1).getChildren().isEmpty());
		// Only columns from 4 on count for this tree, so the filled columns 0-3 beside it add no
		// nodes. Each deeper column nests one level.
		assertEquals("Root(A(A1), B)", show((Tree) call(summary, "getBesideTree")));

		List<?> visits = (List<?>) call(book, "getVisitList");
		assertEquals(2, visits.size());
		List<?> entries = (List<?>) call(visits.get(1), "getEntriesList");
		assertEquals(Optional.of("Visit_2-p"), call(entries.get(0), "getPatientId"));
		assertEquals(Optional.of(70.5), call(entries.get(0), "getWeight"));
	}

	static void cells(Sheet s, int row, int col, String... values) {
		// Reuses a row that already exists, so cells written into it earlier are kept.
		Row r = s.getRow(row) == null ? s.createRow(row) : s.getRow(row);
		for (String v : values)
			r.createCell(col++).setCellValue(v);
	}

	static String show(Tree t) {
		List<String> children = new ArrayList<String>();
		for (Tree child : t.getChildren())
			children.add(show(child));
		// A leaf prints as its label, an inner node as label(child, child).
		return children.isEmpty() ? t.getLabel() : t.getLabel() + "(" + String.join(", ", children) + ")";
	}

	static Object call(Object o, String method) throws Exception {
		// Generated types are unknown at compile time, so the getter is found by name on the
		// runtime class. It must be public and take no arguments.
		return o.getClass().getMethod(method).invoke(o);
	}
}
