package de.norvonex.excel_api.excel_reader;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Optional;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

/**
 * Reads workbooks and their cells. Every cell reader returns an empty Optional for a missing or
 * blank cell, and for a cell whose content is not of the type asked for.
 */
public class ExcelReader {

    private static final DataFormatter FORMATTER = new DataFormatter();

    public static Workbook getWorkbook(File file) {
        try {
            return WorkbookFactory.create(file, null, true);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static Optional<Cell> getCell(Row row, int col) {
        if (row == null) {
            return Optional.empty();
        }
        Cell cell = row.getCell(col);
        if (cell == null || cell.getCellType() == CellType.BLANK || getText(cell).isEmpty()) {
            return Optional.empty();
        }
        return Optional.of(cell);
    }

    private static String getText(Cell cell) {
        return cell == null ? "" : FORMATTER.formatCellValue(cell).trim();
    }

    /**
     * A numeric cell gives its text as the workbook shows it, e.g. "18" or "2.5".
     */
    public static Optional<String> getStringCellValue(Row row, int col) {
        return getCell(row, col).map(ExcelReader::getText);
    }

    public static Optional<Integer> getIntegerCellValue(Row row, int col) {
        return getDoubleCellValue(row, col).filter(d -> d == Math.rint(d)).map(Double::intValue);
    }

    public static Optional<Double> getDoubleCellValue(Row row, int col) {
        return getCell(row, col).flatMap(c -> {
            if (c.getCellType() == CellType.NUMERIC) {
                return Optional.of(c.getNumericCellValue());
            }
            try {
                return Optional.of(Double.parseDouble(getText(c)));
            } catch (NumberFormatException e) {
                return Optional.empty();
            }
        });
    }

    public static Optional<Boolean> getBooleanCellValue(Row row, int col) {
        return getCell(row, col).flatMap(c -> {
            if (c.getCellType() == CellType.BOOLEAN) {
                return Optional.of(c.getBooleanCellValue());
            }
            String text = getText(c);
            return text.equalsIgnoreCase("true") || text.equalsIgnoreCase("false")
                    ? Optional.of(Boolean.parseBoolean(text)) : Optional.empty();
        });
    }

    public static Optional<Date> getDateCellValue(Row row, int col) {
        return getCell(row, col).filter(c -> c.getCellType() == CellType.NUMERIC && DateUtil.isCellDateFormatted(c))
                .map(Cell::getDateCellValue);
    }

    public static Optional<String> getStringCellValue(Sheet sheet, int row, int col) {
        return getStringCellValue(sheet.getRow(row), col);
    }

    public static Optional<Integer> getIntegerCellValue(Sheet sheet, int row, int col) {
        return getIntegerCellValue(sheet.getRow(row), col);
    }

    public static Optional<Double> getDoubleCellValue(Sheet sheet, int row, int col) {
        return getDoubleCellValue(sheet.getRow(row), col);
    }

    public static Optional<Boolean> getBooleanCellValue(Sheet sheet, int row, int col) {
        return getBooleanCellValue(sheet.getRow(row), col);
    }

    public static Optional<Date> getDateCellValue(Sheet sheet, int row, int col) {
        return getDateCellValue(sheet.getRow(row), col);
    }

    /**
     * True when every cell from firstCol to lastCol, both included, is missing or blank.
     */
    public static boolean isEmptyRowPart(Row row, int firstCol, int lastCol) {
        for (int col = firstCol; col <= lastCol; col++) {
            if (getCell(row, col).isPresent()) {
                return false;
            }
        }
        return true;
    }

    /**
     * The sheets of a class are those whose name starts with the class name, in workbook order.
     */
    public static List<Sheet> getClassSheets(Workbook workbook, String className) {
        List<Sheet> sheets = new ArrayList<Sheet>();
        for (Sheet sheet : workbook) {
            if (sheet.getSheetName().startsWith(className)) {
                sheets.add(sheet);
            }
        }
        return sheets;
    }

    /**
     * The header starts at the given cell and runs right up to the first blank cell. The rows
     * below it run down to the first row that is blank under the header.
     */
    public static DynamicTable getDynamicTable(Sheet sheet, int row, int col) {
        DynamicTable table = new DynamicTable();
        Row headerRow = sheet.getRow(row);
        for (int c = col; getCell(headerRow, c).isPresent(); c++) {
            table.getHeader().add(getText(headerRow.getCell(c)));
        }
        int lastCol = col + table.getHeader().size() - 1;
        for (int r = row + 1; !table.getHeader().isEmpty() && !isEmptyRowPart(sheet.getRow(r), col, lastCol); r++) {
            List<String> values = new ArrayList<String>();
            for (int c = col; c <= lastCol; c++) {
                values.add(getStringCellValue(sheet.getRow(r), c).orElse(""));
            }
            table.getRows().add(values);
        }
        return table;
    }

    /**
     * The table is found by its name: the first cell holding that text. Its header is the row
     * below the name.
     */
    public static DynamicTable getFreePositionTable(Sheet sheet, String name) {
        for (Row row : sheet) {
            for (Cell cell : row) {
                if (name.equals(getText(cell))) {
                    return getDynamicTable(sheet, row.getRowNum() + 1, cell.getColumnIndex());
                }
            }
        }
        return new DynamicTable();
    }

    /**
     * The root is the label at the given cell. Each node's children stand in the rows below it,
     * one column to the right, up to the next row with a label at the node's column or left of
     * it, from the root's column on.
     */
    public static Tree getTree(Sheet sheet, int row, int col) {
        Tree root = new Tree(getStringCellValue(sheet, row, col).orElse(""));
        addChildren(root, sheet, row + 1, col, col + 1);
        return root;
    }

    private static int addChildren(Tree parent, Sheet sheet, int row, int rootCol, int col) {
        int r = row;
        while (r <= sheet.getLastRowNum() && isEmptyRowPart(sheet.getRow(r), rootCol, col - 1)) {
            Optional<String> label = getStringCellValue(sheet, r, col);
            if (!label.isPresent()) {
                break;
            }
            Tree child = new Tree(label.get());
            parent.getChildren().add(child);
            r = addChildren(child, sheet, r + 1, rootCol, col + 1);
        }
        return r;
    }
}
