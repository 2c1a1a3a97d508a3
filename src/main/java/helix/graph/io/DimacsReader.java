/*
 * Parses a DIMACS-style text graph line by line: blank and 'c' lines are skipped, 'p' sets the
 * graph label, 'n' adds a labeled vertex, and 'e i j rest' adds an edge between 1-based vertex
 * ids, labeled with the rest of the line. A temporary Index attribute maps ids to vertices while
 * parsing and is removed before the graph is returned. Malformed edge lines stop reading with an
 * IOException; other problems are logged and skipped.
 */
package helix.graph.io;

import helix.graph.model.Edge;
import helix.graph.model.GSet;
import helix.graph.model.Graph;
import helix.graph.model.GraphFactory;
import helix.graph.model.Vertex;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DimacsReader extends AbstractGraphReader
{

    protected static Pattern edgePattern_;

    protected static final String Index = "_DimacsReaderIndex_";

    // (public)

    public DimacsReader(Reader reader, GraphFactory factory)
    {
        super(reader, factory);
    }

    public DimacsReader(Reader reader, GraphFactory factory, Logger logger)
    {
        super(reader, factory, logger);
    }

    @Override
    public Graph read() throws IOException
    {
        BufferedReader br = new BufferedReader(reader_);
        String line;
        Graph graph = factory_.make();

        while ((line = br.readLine()) != null) {
            line = line.trim();
            // Everything after the first character becomes the value, e.g. 'n my vertex' gives 'my
            // vertex'; the length guard keeps substring off blank lines.
            String value = line.length() > 0 ? line.substring(1).trim() : "";

            if (line.length() == 0 || line.startsWith("c")) {
                continue;
            }

            if (line.startsWith("p")) {
                graph.set("Label", value);
            } else if (line.startsWith("n")) {
                Vertex v = graph.addVertex();
                // Index is the vertex count read right after adding, so vertices are numbered in
                // creation order.
                v.set(Index, graph.nbVertices());
                v.set("Label", value);
            } else if (line.startsWith("e")) {
                Matcher m = edgePattern_.matcher(line.trim());
                if (!m.matches() || m.groupCount() != 3) {
                    // severe_ throws, so the code below only runs on a matched line.
                    severe_("invalid edge line : " + line);
                }
                int v1_id = Integer.parseInt(m.group(1));
                int v2_id = Integer.parseInt(m.group(2));

                if (v1_id <= 0 || v2_id <= 0) {
                    severe_("bad vertex index (should be 1-based) : " + line);
                }

                // Vertices referenced before their 'n' line are created without a label: with 2
                // vertices present, 'e 1 5' adds three more with Index 3, 4 and 5.
                int d = (v1_id > v2_id) ? v1_id : v2_id;

                boolean reindex = d > graph.nbVertices();
                while (d > graph.nbVertices()) {
                    Vertex v = graph.addVertex();
                    v.set(Index, graph.nbVertices());
                }
                // The GSet.RehashKey lookup is issued only when vertices were added, ahead of the
                // Index lookups.
                if (reindex) {
                    graph.findVertex(GSet.RehashKey, null);
                }
                Vertex v1 = graph.findVertex(Index, Integer.valueOf(v1_id));
                Vertex v2 = graph.findVertex(Index, Integer.valueOf(v2_id));
                // Self loops and repeated edges are logged and dropped instead of failing the
                // read.
                if (v1 == v2) {
                    warning_("self loop edge : " + line);
                    continue;
                }
                if (graph.hasEdge(v1, v2)) {
                    warning_("duplicate edge : " + line);
                    continue;
                }
                Edge e = graph.addEdge(v1, v2);
                e.set("Label", m.group(3));
            } else {
                warning_("invalid line : " + line);
            }
        }
        // remove index information
        for (Vertex v : graph.vertices()) {
            v.remove(Index);
        }
        return graph;
    }

    static {
        edgePattern_ = Pattern.compile("^e\\s+(\\d+)\\s+(\\d+)\\s*(.*)");
    }

}
