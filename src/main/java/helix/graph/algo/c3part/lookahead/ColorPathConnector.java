/*
 * Builds a lookahead set from the colored terminal connectors of the MDG, inherited from
 * TerminalsConnector, and extends it through depth-first walks that step only onto neighbors
 * carrying the requested color.
 */
package helix.graph.algo.c3part.lookahead;

import helix.graph.model.GSet;
import helix.graph.model.Graph;
import helix.graph.model.Vertex;
import helix.graph.model.impl.RColorSet;

public class ColorPathConnector extends TerminalsConnector {
	protected static LookaheadConnector instance_ = new ColorPathConnector();
	
	protected ColorPathConnector() { }
	
	public static LookaheadConnector getInstance() { return instance_; }
	
	private final void colorPathConnected_(
			Vertex source,
			int color,
			GSet<Vertex> result)
	{
		// The result set doubles as the visited set, so cycles end the recursion; the start
		// connector is added whatever its color.
		if (result.contains(source)) return;
		result.add(source);
		
		for (Vertex v : source.neighbors()) {
			if (RColorSet.hasColor(v, color)) colorPathConnected_(v, color, result);
		}
	}
	
	// Collects the connectors and the vertices reachable from them through vertices of the given color
	@Override
	public void getLookAhead(Graph G, Graph MDG, int color, GSet<Vertex> result) {
		for (Vertex v : getConnectors(MDG)) {
			colorPathConnected_(v, color, result);
		}
	}
}
