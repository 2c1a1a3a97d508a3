/*
 * Supplies connectors for the path-based lookahead strategies: every node that C3PartUtil.getNodes
 * lists for any MDG vertex and that carries at least one color, leaving subclasses to define only
 * getLookAhead.
 */
package helix.graph.algo.c3part.lookahead;

import helix.graph.algo.c3part.C3PartUtil;
import helix.graph.model.GSet;
import helix.graph.model.Graph;
import helix.graph.model.Vertex;
import helix.graph.model.impl.RColorSet;

/**
 * Convenient class for LookaheadConnectors which take intermediates
 * as connectors.
 */
public abstract class ExtendedConnector extends LookaheadConnector {
	// get intermediates instead !
	@Override
	protected GSet<Vertex> getConnectors(Graph G) {
		GSet<Vertex> result = G.vertexSetFactory().make();
		for (Vertex v : G.vertices()) {
			for (Vertex s : C3PartUtil.getNodes(v)) {
				if (!RColorSet.getColors(s).isEmpty()) result.add(s);
			}
		}
		return result;
	}
}
