package helix.graph.algo.c3part.reporter;

import helix.graph.model.Edge;
import helix.graph.model.Graph;
import helix.graph.model.Registry;
import helix.graph.model.Vertex;
import helix.graph.model.impl.RColorSet;

/**
 !! Assumptions:
 !! Graph description
 !! contains epslon information
 !! colors are computed
 !!
 !! Checks graph sanity:
 !! - color are well set
 !! 
 !! Modifies: nothing
 !!
 !! Pre: vertex color choice algo has been run on graph
 !!
 !! Post: nothing
 !!
 */

public class GraphChecker extends BaseReporter {
    public enum Level { None, Normal, Full }

    /**
     * getColor_ returns -1 for none or many colors, and that fails any range starting at 0.
     */
    private static boolean checkColor_(Registry e, int min, int max) {
        int c = getColor_(e);
        return c >= min && c <= max; }

    private static boolean checkColor_(Vertex v, int max) {
        // Vertex colors must lie in 1..max, and 0 is left for edges joining different colors.
        boolean r = checkColor_(v, 1, max);
        if (!r)
            severe("invalid color for vertex " + v + " (" + getColors_(v) + ")");
        return r;
    }

    private static boolean checkColor_(Edge e, int max) {
        if (!checkColor_(e, 0, max)) {
            warning("invalid color for edge " + e + " (" + getColors_(e) + ")");
            return false;
        }
        int ec = getColors_(e).singleColor();
        int c1 = getColors_(e.v1()).singleColor();
        int c2 = getColors_(e.v2()).singleColor();
        // Edge color 0 requires differently colored ends, and any other color requires equal ends.
        boolean r = ec == 0 ? c1 != c2 : c1 == c2;
        if (!r)
            warning("invalid end colors for edge " + e + " (" + getColors_(e) + ")" + " " + e.v1() + " (" + c1 + ")" + " " + e.v2() + " (" + c2 + ")");
        return r;
    }

    //
    // returns false if a vertex color is invalid; edge errors are only reported
    //
    protected static boolean checkColors(Graph graph, Level level) {
        if (level == Level.None)
            return true;
        int errors = 0;
        // Valid colors run from 0 to nbColors - 1.
        int max = RColorSet.nbColors(graph) - 1;
        // check vertices first
        for(Vertex v : graph.vertices())
            errors += checkColor_(v, max) ? 0 : 1;
        // dont check edges if vertices are erroneous
        if (errors != 0)
            return false;
        // Each edge is reached from both ends, so a bad edge is warned about twice.
        for(Vertex v : graph.vertices())
            for(Edge e : v.edges()) {
                // Edges with no Colors entry are skipped.
                if (RColorSet.hasColors(e)) // edged may not exist in the graph
                    errors += checkColor_(e, max) ? 0 : 1;
            }
        return true;
    }

    public static boolean checkGraph(Graph graph, Level level) {
        return checkColors(graph, level);
    }

    public static boolean checkGraph(Graph graph) {
        return checkGraph(graph, Level.Normal);
    }

}
