/*
 * Collects lookahead vertices by walking from the intermediate connectors of the MDG through the
 * partition graph with a three-state path automaton, reporting visited vertices that carry the
 * requested color. Each state keeps its own visited set, so a vertex can be expanded once per
 * state. Unlike the one-way walk, the forbidden colors in remColors are fixed as the MDG's colors
 * minus the requested one.
 */
package helix.graph.algo.c3part.lookahead;

import helix.graph.model.GSet;
import helix.graph.model.Graph;
import helix.graph.model.Vertex;
import helix.graph.model.impl.RColorSet;

public class TwoWayPathConnector extends ExtendedConnector {
	protected static LookaheadConnector instance_ = new TwoWayPathConnector();
	
	protected TwoWayPathConnector() { }
	
	public static LookaheadConnector getInstance() { return instance_; }
	
	protected void twoWaysConnected_(
			Vertex source,
			int color,
			RColorSet remColors,
			boolean inState1, boolean inState2,
			GSet<Vertex> vertices1,
			GSet<Vertex> vertices2,
			GSet<Vertex> vertices3,
			GSet<Vertex> result)
	{
		// State 1 has no stop test, and color changes keep it. State 2 is reached by a same-color
		// step. State 3 is reached by a color change out of state 2 or 3. States 2 and
		// 3 stop on remColors.
		int source_color = RColorSet.getColors(source).singleColor();
		if (inState1) {
			if (vertices1.contains(source)) return;
			vertices1.add(source);
		}
		else if (inState2) {
			if (remColors.hasColor(source_color)) return;
			if (vertices2.contains(source)) return;
			vertices2.add(source);
		}
		else {
			if (remColors.hasColor(source_color)) return;
			if (vertices3.contains(source)) return;
			vertices3.add(source);
		}
		
		if (RColorSet.hasColor(source, color)) result.add(source);
		
		for (Vertex v : source.neighbors()) {
			// Same-color steps are taken only from states 1 and 2, and both lead to state 2, while
			// state 3 follows only color changes; e.g. connector of color 1, then a color-1
			// neighbor (state 2), then an allowed color-4 neighbor (state 3), whose color-4
			// neighbors are not followed.
			if (RColorSet.hasColor(v, source_color)) {
				if (inState1 || inState2) {
					twoWaysConnected_(v, color, remColors,
							false, true, vertices1, vertices2, vertices3, result);
				}
			} else {
				twoWaysConnected_(v, color, remColors,
						inState1, false, vertices1, vertices2, vertices3, result);
			}
		}
	}
	
	@Override
	public void getLookAhead(Graph G, Graph MDG, int color, GSet<Vertex> result) {
		GSet<Vertex> connectors = getConnectors(MDG);
		// visited vertices, one set per path state
		GSet<Vertex> vertices1 = G.vertexSetFactory().make();
		GSet<Vertex> vertices2 = G.vertexSetFactory().make();
		GSet<Vertex> vertices3 = G.vertexSetFactory().make();
		RColorSet remColors = new RColorSet(RColorSet.getColors(MDG));
		remColors.clearColor(color);
		for (Vertex v : connectors) {
			twoWaysConnected_(v, color, remColors, true, false,
					vertices1, vertices2, vertices3, result);
		}
	}
}
