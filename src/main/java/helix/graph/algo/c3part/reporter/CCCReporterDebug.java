/*
 * Prints a debug form of the .synton output. The header line holds the vertex count and the
 * per-color node counts. Then one row is printed per vertex that the options' compressor lists,
 * tagged Root, Alias or Normal, with its node labels in brackets. A root row also lists its
 * aliases, and an alias row names its root.
 */
package helix.graph.algo.c3part.reporter;

import helix.graph.algo.c3part.C3PartOptions;
import helix.graph.algo.c3part.C3PartUtil;
import helix.graph.algo.c3part.compressor.GraphCompressor;
import helix.graph.model.Graph;
import helix.graph.model.Registry;
import helix.graph.model.Vertex;
import helix.graph.model.impl.RVertexList;

public class CCCReporterDebug extends CCCReporter {
    //
    // vertex must be a meta vertex
    //
    static protected void printNode_(Vertex mv) {
        // This static method hides the CCCReporter one, so calls in this class print bracketed
        // labels without ranks or comments.
        RVertexList nodes = C3PartUtil.getNodes(mv);
        print("[");
        for(Vertex node : nodes) {
            String s = getRegistryValue_(node, Registry.Label, "ERROR");
            print(" " + s);
        }
        print("]");
    }

    //
    // print graph at the .synton format
    //
    public static void printSynton(Graph graph, C3PartOptions options) {
	GraphCompressor compressor = options.compressor;
        print("q " + graph.nbVertices());
        for(int n : getNbElements_(graph))
            print(" " + n);
        println("");
        for(Vertex v : compressor.getVertices(graph)) {
            print("v");
            // The root test comes first, so a vertex for which both tests hold is tagged Root.
            if (compressor.isRoot(v))
                print(" Root ");
            else if (compressor.isAlias(v))
                print(" Alias ");
            else
                print(" Normal ");
            printNode_(v);
            if (compressor.isRoot(v)) {
                print(" Aliases ");
                for(Vertex alias : C3PartUtil.getAliases(v))
                    printNode_(alias);
            }
            if (compressor.isAlias(v)) {
                print(" Root ");
                printNode_(compressor.getRoot(v));
            }
            println("");
        }
    }

}
