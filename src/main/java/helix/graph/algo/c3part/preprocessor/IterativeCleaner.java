package helix.graph.algo.c3part.preprocessor;

import helix.graph.model.GSet;
import helix.graph.model.Graph;
import helix.graph.model.Vertex;

public abstract class IterativeCleaner extends DatagraphCleaner {
	
	 protected abstract boolean validate(Vertex v);
	 
	 @Override
     public void run(Graph graph) {
		// rem1 holds vertices still in the graph; vertices removed in a pass are dropped from it
		// afterwards.
		GSet<Vertex> rem1 = graph.vertexSetFactory().make(graph.vertices());
		GSet<Vertex> rem2 = graph.vertexSetFactory().make();
		// Repeats until a pass removes nothing, since removing a vertex can make its neighbors
		// fail validate.
		do {
			rem2.clear();
			for (Vertex v : rem1) {
				if (! validate(v)) {
					graph.removeVertex(v);
					rem2.add(v);
				}
			}
			rem1.removeAll(rem2);
		} while (rem2.size() != 0);
    }
}
