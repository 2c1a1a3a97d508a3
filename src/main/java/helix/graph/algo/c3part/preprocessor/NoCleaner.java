/*
 * A cleaner whose run leaves the graph unchanged.
 */
package helix.graph.algo.c3part.preprocessor;

import helix.graph.model.Graph;

public class NoCleaner extends GraphCleaner {
	@Override
    public void run(Graph graph) {
    }
}
