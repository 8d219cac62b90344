package de.norvonex.graph_api.graph;

/**
 * Defines a node within a {@link Graph}. Every Node can have multiple lines as
 * label. A new line can be inserted by inserting {@link System.lineSeparator()}
 * {@code 0x0A}.
 */
public class Node {

	/**
	 * Shared static counter, never reset, giving ids n1, n2, ... across all nodes.
	 */
	public static int idCount = 0;

	private String id;
	private String label;
	private Double height;
	private Double width;
	private String shapeType;
	private String fillColor;
	private String borderType;
	private String borderColor;
	private String labelPosition;

	// Estimated width of a single label character
	private double charWidth = 6.6;
	private int lineNum;
	private int maxLineLength;
	private boolean hasBorder = true;

	// Node shape types
	public static final String NODE_SHAPE_TYPE_ELLIPSE = "ellipse";
	public static final String NODE_SHAPE_TYPE_ROUNDRECTANGLE = "roundrectangle";
	public static final String NODE_SHAPE_TYPE_RECTANGLE = "rectangle";
	public static final String NODE_SHAPE_TYPE_PARALLELOGRAM = "parallelogram";

	// yEd: border.line.type
	public static final String NODE_BORDER_TYPE_LINE = "line";
	public static final String NODE_BORDER_TYPE_DASHED = "dashed";
	public static final String NODE_BORDER_TYPE_DOTTED = "dotted";

	// yEd: NodeLabel::modelPosition
	public static final String NODE_LABEL_POSITION_INSIDE = "inside";
	public static final String NODE_LABEL_POSITION_OUTSIDE = "outside";

	/**
	 * The label is kept as given and split on \n or \r\n only for sizing. A null label throws. An
	 * empty label counts as one line of length 0, giving height 25 and width 10.
	 */
	public Node(String label) {
		this.label = label;
		String[] labelLines = label.split("\\r?\\n");
		initLabel(labelLines);
	}

	/**
	 * new Node("x") binds to the String constructor, not this one. Lines are trimmed for the
	 * label, but sizing uses the untrimmed lines. An empty array gives height 11.5 and width 10.
	 */
	public Node(String... labelLines) {
		this.label = getLabelFromLines(labelLines);
		initLabel(labelLines);
	}

	private void initLabel(String[] labelLines) {
		// Ids are assigned here so both constructors number nodes the same way.
		id = "n" + ++idCount;

		this.lineNum = labelLines.length;
		this.maxLineLength = 0;
		for (String line : labelLines) {
			if (line.length() > maxLineLength) {
				maxLineLength = line.length();
			}
		}
	}

	public String getId() {
		return id;
	}

	public String getLabel() {
		return label;
	}

	public double getHeight() {
		// derived from the number of label lines unless set explicitly
		if (height != null) {
			return height;
		}
		// For example, 2 lines give 2 * 13.5 + 11.5 = 38.5.
		return lineNum * 13.5 + 11.5;
	}

	public Node setHeight(Double height) {
		this.height = height;
		return this;
	}

	public double getWidth() {
		// derived from the longest label line unless set explicitly
		if (width != null) {
			return width;
		}
		// For example, a longest line of 3 characters gives 3 * 6.6 + 10 = 29.8.
		return maxLineLength * charWidth + 10;
	}

	public Node setWidth(Double width) {
		this.width = width;
		return this;
	}

	public String getShapeType() {
		if (shapeType == null) {
			return NODE_SHAPE_TYPE_ROUNDRECTANGLE;
		}
		return shapeType;
	}

	public Node setShapeType(String shapeType) {
		this.shapeType = shapeType;
		return this;
	}

	public String getFillColor() {
		if (fillColor == null) {
			return Color.WHITE;
		}
		return fillColor;
	}

	public Node setFillColor(String fillColor) {
		this.fillColor = fillColor;
		return this;
	}

	public String getBorderColor() {
		if (borderColor == null) {
			return Color.BLACK;
		}
		return borderColor;
	}

	public Node setBorderColor(String borderColor) {
		this.borderColor = borderColor;
		return this;
	}

	public boolean hasBorder() {
		return hasBorder;
	}

	/**
	 * Removing the border is one-way; there is no setter that restores it.
	 */
	public Node setHasNoBorder() {
		this.hasBorder = false;
		return this;
	}

	public String getBorderType() {
		if (borderType == null) {
			return NODE_BORDER_TYPE_LINE;
		}
		return borderType;
	}

	public Node setBorderType(String borderType) {
		this.borderType = borderType;
		return this;
	}

	public String getLabelPosition() {
		if (labelPosition == null) {
			return NODE_LABEL_POSITION_INSIDE;
		}
		return labelPosition;
	}

	public Node setLabelPosition(String labelPosition) {
		this.labelPosition = labelPosition;
		return this;
	}

	/**
	 * Lines are joined with the platform separator. On Windows that is \r\n, which the String
	 * constructor's split also accepts.
	 */
	private String getLabelFromLines(String[] labelLines) {
		String lab = "";
		for (int i = 0; i < labelLines.length; ++i) {
			if (i != 0) {
				lab += System.lineSeparator();
			}
			lab += labelLines[i].trim();
		}
		return lab;
	}

	/**
	 * This Method can be used to generate a Graph with a minimum of related styles
	 * to the same label. This is used for Formats that does not contain an map of
	 * styles.
	 */
	public String getStyleName() {
		// The raw style fields and the border flag are hashed; unset fields count as 0, so a node
		// without a border never shares a style with an otherwise equal node that has one.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((borderColor == null) ? 0 : borderColor.hashCode());
		result = prime * result + ((borderType == null) ? 0 : borderType.hashCode());
		result = prime * result + ((fillColor == null) ? 0 : fillColor.hashCode());
		result = prime * result + ((labelPosition == null) ? 0 : labelPosition.hashCode());
		result = prime * result + ((shapeType == null) ? 0 : shapeType.hashCode());
		result = prime * result + Boolean.hashCode(hasBorder);
		return result + "";
	}
}
