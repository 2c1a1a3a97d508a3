/*
 * Writes a graph in the extended DIMACS text form that DimacsExtendedReader parses: a 'p' line
 * with the graph label, one 'n' line per vertex and one 'e i j' line per edge, each followed by
 * key=value attributes. Vertices are numbered 1, 2, 3 in iteration order through a temporary Index
 * attribute, which every edge line needs, so all vertices are written before any edge.
 */
package helix.graph.io;

import helix.graph.model.Edge;
import helix.graph.model.Graph;
import helix.graph.model.Registry;
import helix.graph.model.Vertex;

import java.io.IOException;
import java.io.Writer;
import java.util.HashSet;

public class DimacsExtendedWriter extends AbstractGraphWriter
{
    protected static final String EOL = System.getProperty("line.separator");
    
    protected final static String Index = "_DimacsWriterIndex_";

    /**
     * Standard keys are written first, in this order, under lowercase names, which the reader maps
     * back ignoring case; none has a default, so absent keys are omitted.
     */
    protected final Entry StandardVertexKeys_[] = { new Entry("Label", "label"), new Entry("Rank", "rank"), new Entry("Colors", "colors"),
        new Entry("Orientation", "orientation"), new Entry("Comment", "comment") };

    protected final Entry StandardEdgeKeys_[] = { new Entry("Label", "label"), new Entry("Colors", "colors"),
        new Entry("Comment", "comment") };

    protected HashSet<String> vertexKeysSet_;
    protected HashSet<String> edgeKeysSet_;

    // (protected)

    protected HashSet<String> recordKeys_(Entry keys[])
    {
        HashSet<String> keysSet = new HashSet<String>();
        for (Entry key : keys) {
            keysSet.add(key.key);
        }
        return keysSet;
    }

    protected void writeRegistry_(Registry r, String key, String label, String default_) throws IOException
    {
        boolean has_space = false;
        // A missing or empty value falls back to default_; with no default, nothing is written.
        String value = (r.has(key) && r.get(key).toString().length() > 0) ? r.get(key).toString() : default_;

        if (value == null) {
            return;
        }

        if (label != null) {
            writer_.write(label + "=");
            // Quotes are added only for labeled values containing a space, e.g. Comment 'two
            // words' becomes comment="two words".
            has_space = (value.indexOf(' ') >= 0);
        }

        writer_.write(((has_space) ? "\"" : "") + value + ((has_space) ? "\"" : "") + " ");
    }

    protected void writeStandardRegistry_(Registry r, Entry keys[]) throws IOException
    {
        for (Entry key : keys) {
            writeRegistry_(r, key.key, key.label, key.value);
        }
    }

    protected void writeUserRegistry_(Registry r, HashSet<String> keysSet) throws IOException
    {
        for (String key : r.keys()) {
            // Skips standard keys and every key starting with '_', which also covers internal
            // markers such as Index.
            if (keysSet.contains(key) || key.startsWith("_")) {
                continue;
            }
            writeRegistry_(r, key, key, null);
        }
    }

    protected void writeKey_(String key) throws IOException
    {
        writer_.write(key + " ");
    }

    protected void writeEol_() throws IOException
    {
        writer_.write(EOL);
    }

    // (public)

    public DimacsExtendedWriter(Writer writer)
    {
        super(writer);
        vertexKeysSet_ = recordKeys_(StandardVertexKeys_);
        edgeKeysSet_ = recordKeys_(StandardEdgeKeys_);
    }

    @Override
    public void write(Graph g) throws IOException
    {
        writeKey_("p");
        // An empty or absent graph label is written as 'grf'.
        writeRegistry_(g, "Label", null, "grf");
        writeEol_();

        int index = 0;
        for (Vertex v : g.vertices()) {
            writeKey_("n");
            writeStandardRegistry_(v, StandardVertexKeys_);
            writeUserRegistry_(v, vertexKeysSet_);
            writeEol_();
            // Index is set after the vertex line, so the counter runs from 1 in the order the
            // vertices are written.
            v.set(Index, ++index);
        }
        for (Vertex v : g.vertices()) {
            for (Edge e : v.edges()) {
                // An edge is written only when met from an endpoint other than e.v1(), so an edge
                // listed under both endpoints appears once.
                if (v.equals(e.v1())) {
                    continue;
                }
                int v1 = e.v1().get(Index).toInt();
                int v2 = e.v2().get(Index).toInt();
                writeKey_("e");
                writer_.write(v1 + " " + v2 + " ");
                writeStandardRegistry_(e, StandardEdgeKeys_);
                writeUserRegistry_(e, edgeKeysSet_);
                writeEol_();
            }
        }
        // clean index
        for (Vertex v : g.vertices()) {
            v.remove(Index);
        }
    }

    /**
     * Pairs a registry key with its output label and an optional default value.
     */
    protected class Entry
    {
        String key;
        String label;
        String value;

        public Entry(String key, String label, String value)
        {
            this.key = key;
            this.label = label;
            this.value = value;
        }

        public Entry(String key, String label)
        {
            this(key, label, null);
        }
    }
}
