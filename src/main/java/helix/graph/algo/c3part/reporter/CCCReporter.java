package helix.graph.algo.c3part.reporter;

import helix.graph.algo.c3part.C3PartOptions;
import helix.graph.algo.c3part.C3PartUtil;
import helix.graph.model.Graph;
import helix.graph.model.Registry;
import helix.graph.model.Vertex;
import helix.graph.model.impl.RColorSet;
import helix.graph.model.impl.RVertexList;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class CCCReporter extends BaseReporter {
    /**
     * Counts distinct non-star nodes per color over all vertices. A node's list position is taken
     * as its color, and positions from nbColors on are not counted. A node shared by vertices
     * counts once.
     */
    protected static List<Integer> getNbElements_(Graph graph) {
        List<HashSet> elements = new ArrayList();
        int nbColors = RColorSet.nbColors(graph);
        for(int idx = 0 ; idx < nbColors; idx++)
            elements.add(new HashSet());
        for(Vertex v : graph.vertices()) {
            RVertexList nodes = C3PartUtil.getNodes(v);
            for(int idx = 0 ; idx < nodes.size() && idx < nbColors; idx++) {
                HashSet c = elements.get(idx);
                if (!C3PartUtil.isStar(nodes.getVertex(idx)))
                    c.add(nodes.getVertex(idx));
            }
        }
        List<Integer> r = new ArrayList();
        for(HashSet colorset : elements)
            r.add(colorset.size());
        return r;
    }

    //
    // vertex must not be a meta
    //
    static protected void printNode_(Vertex v) {
        // Three passes print all labels, then all ranks, then all comments, and each missing value
        // gets a default.
        RVertexList nodes = C3PartUtil.getNodes(v);
        for(Vertex node : nodes) {
            String s = getRegistryValue_(node, Registry.Label, "ERROR");
            print(" " + s);
        }
        for(Vertex node : nodes) {
            String s = getRegistryValue_(node, Registry.Rank, "0");
            print(" " + s);
        }
        for(Vertex node : nodes) {
            String s = getRegistryValue_(node, Registry.Comment, " ");
            print(" | " + s);
        }
    }

    //
    // print graph at the .synton format
    //
    public static void printSynton(Graph graph, C3PartOptions options) {
        // The header holds the vertex count and then one count per color, e.g. "q 5 3 4" for two
        // colors.
        print("q " + graph.nbVertices());
        for(int n : getNbElements_(graph))
            print(" " + n);
        println("");
        for(Vertex v : graph.vertices()) {
            print("v");
            printNode_(v);
            println("");
        }
    }

}
