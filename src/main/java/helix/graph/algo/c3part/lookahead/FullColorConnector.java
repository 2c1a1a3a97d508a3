/*
 * Takes every partition-graph vertex that carries the requested color as the lookahead set,
 * ignoring the MDG and connectors entirely.
 */
package helix.graph.algo.c3part.lookahead;

import helix.graph.model.GSet;
import helix.graph.model.Graph;
import helix.graph.model.Vertex;
import helix.graph.model.impl.RColorSet;

public class FullColorConnector extends LookaheadConnector {
	protected static LookaheadConnector instance_ = new FullColorConnector();
	
	protected FullColorConnector() { }
	
	public static LookaheadConnector getInstance() { return instance_; }
	
	@Override
	protected GSet<Vertex> getConnectors(Graph G) {
		// Never consulted here, since getLookAhead does not use connectors; a caller of
		// getConnectors gets null.
		return null;
	}
	
	// Simply return vertices of G with a certain color
	@Override
	public void getLookAhead(Graph G, Graph MDG, int color, GSet<Vertex> result) {
		for (Vertex v : G.vertices()) {
			if (RColorSet.hasColor(v, color)) result.add(v);
		}
	}
}
