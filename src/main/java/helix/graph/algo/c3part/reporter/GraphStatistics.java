package helix.graph.algo.c3part.reporter;

import helix.graph.algo.c3part.visitor.CCByColorsVisitor;
import helix.graph.model.GSet;
import helix.graph.model.Graph;
import helix.graph.model.Vertex;
import helix.graph.model.impl.RColorSet;

/**

 !! Prerequisite: vertices and edges labeled with colors
 
*/

public class GraphStatistics extends BaseReporter {
    // returns a matrix of dimension nbColor x nbColor of epsilon_ sets at the end of the deco graph
    // entry x,y is the number of edges connecting a vertex of color x to a vertex of color y
    // 
    public static final int[][] epsilonMatrix(Graph graph) {
        int  nbColors = RColorSet.nbColors(graph);
        int[][] mat = new int[nbColors][nbColors];
        for(Vertex v1 : graph.vertices()) {
            int c1 = getColor_(v1);
            // Vertices with no color or several colors are left out.
            if (c1 < 0)
                continue;
            for(Vertex v2 : v1.neighbors()) {
                int c2 = getColor_(v2);
                if (c2 < 0)
                    continue;
                mat[c1][c2]++;
                // hope that graph is not badly written (no double link)
                if (c1 != c2)
                    mat[c2][c1]++;
            }                
        }
        // Each edge is visited from both ends, and every visit bumps both [c1][c2] and [c2][c1]
        // (the same cell once when c1 == c2), so entries are doubled before this halving. One edge
        // between colors 1 and 2 leaves 2 in each cell, which halves to 1.
        for(int c1 = 0; c1 < nbColors; c1++)
            for(int c2 = 0; c2 < nbColors; c2++)
                mat[c1][c2] /= 2;
        return mat;
    }

    public static final int[] verticesPerColor(Graph graph) {
	int nbColors = RColorSet.nbColors(graph);
	int[] r = new int[nbColors];
	for(Vertex v : graph.vertices()) {
	    int c = getColor_(v);
	    if (c >= 0)
		r[c]++;
	}
	return r;
    }

    //
    // !! uses vertices, how about edges ?
    //
    public static final int[] componentsPerColor(Graph graph) {
	int nbColors = RColorSet.nbColors(graph);
	int[] ccNumbers = new int[nbColors];

	Iterable<? extends GSet> ccIt = new CCByColorsVisitor(graph).traverse().getComponents();
	for(GSet cc : ccIt) {
	    // A component is counted under the color of its first vertex.
	    int c = getColor_((Vertex) cc.iterator().next());
	    if (c >= 0)
		ccNumbers[c]++;
	}
	return ccNumbers;
    }


    public static void logStatistics(Graph graph) {
	// Nothing is computed when not verbose, including the component traversal.
	if (!isVerbose()) return;
	log("--------------------------------- Graph statistics");

	int nbColors = RColorSet.nbColors(graph);
	log("nbVertices: " + graph.nbVertices());
	log("nbEdges:    " + graph.nbEdges());
	log("nbColors:   " + nbColors);

	StringBuffer buffer = new StringBuffer();
	int[] verticesPerColor = verticesPerColor(graph);
	buffer.append("nbVerticesPerColor: ");
	// Color 0 is left out of every printed row and column.
	for(int w = 1; w < nbColors; w++)
	    buffer.append(String.format("%6d", verticesPerColor[w]) + " ");
	log(buffer.toString());

	buffer.setLength(0);
	int[] componentsPerColor = componentsPerColor(graph);
	buffer.append("nbCCPerColor:       ");
	for(int w = 1; w < nbColors; w++)
	    buffer.append(String.format("%6d", componentsPerColor[w]) + " ");
	log(buffer.toString());

	int[][] epsilonMatrix = epsilonMatrix(graph);
	log("epsilonMatrix:");
	for(int w1 = 1; w1 < nbColors; w1++) {
	    buffer.setLength(0);
	    buffer.append("epsmat " + w1 + " : ");
	    for(int w2 = 1; w2 < nbColors; w2++)
		buffer.append(String.format("%6d", epsilonMatrix[w1][w2]) + " ");
	    log(buffer.toString()); }
    }

}
