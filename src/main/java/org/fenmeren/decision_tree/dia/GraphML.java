/*
 * Builds a graph_api Graph from decision tree nodes and edges and writes it to the given file.
 * addNode converts each Node and records the pair in a map, and addEdge finds both ends in that
 * map, so both nodes of an edge must be added before the edge. write serializes whatever has been
 * added so far.
 */
package org.fenmeren.decision_tree.dia;

import de.norvonex.graph_api.graph.Graph;
import de.norvonex.graph_api.writer.GraphMLWriter;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Collects the nodes and edges of a decision tree as graph_api nodes and edges, and writes them
 * to the file through GraphMLWriter.
 */
public class GraphML {

    private File file;
    private Graph graph = new Graph();
    /**
     * Keyed by the Node objects as passed to addNode; nodes.get returns null for an edge end that
     * was never added.
     */
    private Map<Node, de.norvonex.graph_api.graph.Node> nodes = new HashMap<Node, de.norvonex.graph_api.graph.Node>();

    public GraphML(File file) {
        this.file = file;
    }

    public void addNode(Node n) {
        // Shape and border style are always copied.
        de.norvonex.graph_api.graph.Node gn = new de.norvonex.graph_api.graph.Node(n.getLabel())
                .setShapeType(n.getShapeType()).setBorderType(n.getBorderStyleType());
        // Fill and border colour are set only when the subclass reports having one; otherwise this
        // code leaves them unset.
        if (n.hasFillColor()) {
            gn.setFillColor(n.getFillColor());
        }
        if (n.hasBorderColor()) {
            gn.setBorderColor(n.getBorderColor());
        }
        nodes.put(n, graph.addNode(gn));
    }

    public void addEdge(Edge e) {
        graph.addEdge(new de.norvonex.graph_api.graph.Edge(nodes.get(e.getSourceNode()), nodes.get(e.getTargetNode()),
                e.getLabel()).setLineType(e.getLineStyleType()).setSourceArrowType(e.getSourceArrowType())
                .setTargetArrowType(e.getTargetArrowType()));
    }

    public void write() {
        GraphMLWriter w = new GraphMLWriter();
        w.createGraph(graph);
        w.write(file.getPath());
    }
}
