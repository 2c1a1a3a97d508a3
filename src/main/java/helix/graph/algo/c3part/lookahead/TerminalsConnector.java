/*
 * Uses the colored last nodes of the MDG vertices, as given by C3PartUtil.getLastNode, as
 * connectors, and returns exactly those connectors as the lookahead set.
 */
package helix.graph.algo.c3part.lookahead;

import helix.graph.algo.c3part.C3PartUtil;
import helix.graph.model.GSet;
import helix.graph.model.Graph;
import helix.graph.model.Vertex;
import helix.graph.model.impl.RColorSet;

public class TerminalsConnector extends LookaheadConnector {
	protected static LookaheadConnector instance_ = new TerminalsConnector();
	
	protected TerminalsConnector() { }
	
	public static LookaheadConnector getInstance() { return instance_; }
	
	@Override
	protected GSet<Vertex> getConnectors(Graph G) {
		GSet<Vertex> result = G.vertexSetFactory().make();
		for (Vertex v : G.vertices()) {
			// One candidate per MDG vertex, kept only when it carries some color.
			Vertex t = C3PartUtil.getLastNode(v);
			// FIXME notice that we could distinguish terminals
			if (!RColorSet.getColors(t).isEmpty()) result.add(t);
		}
		return result;
	}
	
	@Override
	public void getLookAhead(Graph G, Graph MDG, int color, GSet<Vertex> result) {
		result.addAll(getConnectors(MDG));
	}
}
