/*
 * Builds a JGraphX graph from nodes and edges and renders it to PNG files. Vertices are cached by
 * node id, so a node reached from several edges maps to one vertex, and each style is registered
 * in the stylesheet under the node's or edge's style name. A labelled edge becomes two unlabelled
 * edges meeting at a borderless vertex that shows the label. Add the graph first, then call write,
 * which lays out the vertices and renders them.
 */
package de.norvonex.graph_api.writer;

import com.mxgraph.layout.hierarchical.mxHierarchicalLayout;
import com.mxgraph.util.mxCellRenderer;
import com.mxgraph.util.mxConstants;
import com.mxgraph.view.mxGraph;

import de.norvonex.graph_api.graph.Edge;
import de.norvonex.graph_api.graph.Node;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.SwingConstants;

public class JGraphXWriter extends GraphWriter {
	private mxGraph graph;
	private mxHierarchicalLayout layout;
	private Object parent;
	private Map<String, Object> nodes = new HashMap<String, Object>();

	public JGraphXWriter() {
		this.graph = new mxGraph();
		this.parent = graph.getDefaultParent();
		this.layout = new mxHierarchicalLayout(graph);
	}

	@Override
	public Object addEdge(Edge e) {
		Object reEdge = null;

		// A labelled edge is inserted as two halves, so no single cell exists for it and null is
		// returned.
		if (e.hasLabel()) {
			addEdgeWithLabel(e);
		} else {
			Node n1 = e.getSourceNode();
			Node n2 = e.getTargetNode();
			// Adding the end nodes here lets an edge be added before its nodes; an id that is
			// already known just returns the cached vertex.
			Object v1 = addNode(n1);
			Object v2 = addNode(n2);

			reEdge = insertEdge(e, e.getLabel(), v1, v2);
		}

		return reEdge;
	}

	// Creates a Node at the same location as the edge label that is used as the
	// anchor for two edges that split the actual label edge in two parts.
	private void addEdgeWithLabel(Edge e) {
		Node n1 = e.getSourceNode();
		Node n2 = e.getTargetNode();
		// A new Node is made for each call, so two edges with the same label still get separate
		// label vertices.
		Node labelN = Factory.getEdgeLabelNode(e.getLabel());

		Object v1 = addNode(n1);
		Object v2 = addNode(n2);
		Object labelV = addNode(labelN);

		Edge e1 = Factory.getFirstPartOfLabelEdge(e);
		Edge e2 = Factory.getSecondPartOfLabelEdge(e);

		insertEdge(e1, null, v1, labelV);
		insertEdge(e2, null, labelV, v2);
	}

	private Object insertEdge(Edge e, String label, Object v1, Object v2) {
		// The style is stored under the edge's style name before insertion so the edge can refer
		// to it by that name; edges with the same name share one stylesheet entry.
		graph.getStylesheet().putCellStyle(e.getStyleName(), getStyle(e));
		return graph.insertEdge(parent, e.getId(), label, v1, v2, e.getStyleName());
	}

	@Override
	public Object addNode(Node n) {
		if (nodes.containsKey(n.getId())) {
			return nodes.get(n.getId());
		}

		graph.getStylesheet().putCellStyle(n.getStyleName(), getStyle(n));
		// Every vertex starts at 0,0, and only the layout in write gives it a position. Its size
		// comes from the node's explicit or label-derived width and height.
		Object v = graph.insertVertex(parent, n.getId(), n.getLabel(), 0, 0, n.getWidth(), n.getHeight(),
				n.getStyleName());

		nodes.put(n.getId(), v);

		return v;
	}

	private Map<String, Object> getStyle(Node n) {
		Map<String, Object> nodeStyle = new HashMap<String, Object>();

		// Shape type
		if (Node.NODE_SHAPE_TYPE_ELLIPSE.equals(n.getShapeType())) {
			nodeStyle.put(mxConstants.STYLE_SHAPE, mxConstants.SHAPE_ELLIPSE);
		} else if (Node.NODE_SHAPE_TYPE_ROUNDRECTANGLE.equals(n.getShapeType())) {
			nodeStyle.put(mxConstants.STYLE_SHAPE, mxConstants.SHAPE_RECTANGLE);
			nodeStyle.put(mxConstants.STYLE_ROUNDED, true);
		}

		// Label positon
		if (Node.NODE_LABEL_POSITION_OUTSIDE.equals(n.getLabelPosition())) {
			nodeStyle.put(mxConstants.STYLE_LABEL_POSITION, mxConstants.ALIGN_RIGHT);
		}

		// Color
		nodeStyle.put(mxConstants.STYLE_FILLCOLOR, n.getFillColor());
		if (n.hasBorder()) {
			nodeStyle.put(mxConstants.STYLE_STROKECOLOR, n.getBorderColor());
		} else {
			nodeStyle.put(mxConstants.STYLE_STROKECOLOR, mxConstants.NONE);
		}
		nodeStyle.put(mxConstants.STYLE_FONTFAMILY, "Courier");
		nodeStyle.put(mxConstants.STYLE_FONTSTYLE, mxConstants.FONT_BOLD);
		nodeStyle.put(mxConstants.STYLE_FONTCOLOR, "#000000");

		return nodeStyle;
	}

	private Map<String, Object> getStyle(Edge e) {
		Map<String, Object> edgeStyle = new HashMap<String, Object>();
		Map<String, String> arrowTypes = new HashMap<String, String>();
		// Maps the edge arrow names to JGraphX markers; an arrow type outside these three yields
		// null for that end.
		arrowTypes.put(Edge.EDGE_ARROW_TYPE_NONE, mxConstants.NONE);
		arrowTypes.put(Edge.EDGE_ARROW_TYPE_STANDARD, mxConstants.ARROW_CLASSIC);
		arrowTypes.put(Edge.EDGE_ARROW_TYPE_WHITE_DELTA, mxConstants.ARROW_BLOCK);

		edgeStyle.put(mxConstants.STYLE_STARTARROW, arrowTypes.get(e.getSourceArrowType()));
		edgeStyle.put(mxConstants.STYLE_ENDARROW, arrowTypes.get(e.getTargetArrowType()));

		if (Edge.EDGE_LINE_TYPE_DASHED.equals(e.getLineType())) {
			edgeStyle.put(mxConstants.STYLE_DASHED, true);
		}
		edgeStyle.put(mxConstants.STYLE_STROKECOLOR, "#000000");
		edgeStyle.put(mxConstants.STYLE_FONTCOLOR, "#000000");
		edgeStyle.put(mxConstants.STYLE_LABEL_BACKGROUNDCOLOR, "#ffffff");
		return edgeStyle;
	}

	/**
	 * Layouts and saves the graph for the given fileNames.
	 * 
	 * @param fileNames
	 */
	public BufferedImage write(boolean setLeftToRight,String... fileNames) {

		// WEST gives a left-to-right flow; otherwise the layout keeps its default orientation.
		if (setLeftToRight) {
			layout.setOrientation(SwingConstants.WEST);
		}
		layout.execute(graph.getDefaultParent());

		// rendered at three times the normal scale
		BufferedImage image = mxCellRenderer.createBufferedImage(graph, null, 3, Color.WHITE, true, null);

		// A file that fails is reported and skipped, the remaining files are still written, and
		// the image is returned either way.
		for (String fileName : fileNames) {
			try {
				ImageIO.write(image, "PNG", new File(fileName));
			} catch (final IOException ex) {
				ex.printStackTrace();
			}
		}
		return image;
	}
}
