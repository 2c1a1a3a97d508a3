package helix.graph.algo.c3part.preprocessor;

import helix.graph.model.GSet;
import helix.graph.model.Graph;
import helix.graph.model.Vertex;

public abstract class IterativeCleaner extends DatagraphCleaner {
	
	 protected abstract boolean validate(Vertex v);
	 
	 @Override
     public void run(Graph graph) {
		// remaining holds vertices still in the graph; vertices removed in a pass are dropped
		// from it afterwards.
		GSet<Vertex> remaining = graph.vertexSetFactory().make(graph.vertices());
		GSet<Vertex> removed = graph.vertexSetFactory().make();
		// Repeats until a pass removes nothing, since removing a vertex can make its neighbors
		// fail validate.
		do {
			removed.clear();
			for (Vertex v : remaining) {
				if (! validate(v)) {
					graph.removeVertex(v);
					removed.add(v);
				}
			}
			remaining.removeAll(removed);
		} while (removed.size() != 0);
    }
}
