/*
 * Walks from the intermediate connectors of the MDG through the partition graph and reports
 * vertices of the requested color, treating each vertex as having one color and stopping a branch
 * at a forbidden color. Forbidden colors start as the MDG's colors minus the requested one, and a
 * branch also forbids each color it steps off. One visited set is shared by all connectors.
 */
package helix.graph.algo.c3part.lookahead;

import helix.graph.model.GSet;
import helix.graph.model.Graph;
import helix.graph.model.Vertex;
import helix.graph.model.impl.RColorSet;

public class OneWayPathConnector extends ExtendedConnector {
	protected static LookaheadConnector instance_ = new OneWayPathConnector();
	
	protected OneWayPathConnector() { }
	
	public static LookaheadConnector getInstance() { return instance_; }
	
	protected void oneWayConnected_(
			Vertex source,
			int color,
			RColorSet remColors,
			GSet<Vertex> visited,
			GSet<Vertex> result)
	{
		if (visited.contains(source)) return;
		visited.add(source);
		
		// A vertex of the requested color enters the result before the stop test, so a vertex that
		// ends its branch can still be reported.
		int source_color = RColorSet.getColors(source).singleColor();
		if (source_color == color) result.add(source);
		if (remColors.hasColor(source_color)) return;
		
		for (Vertex v : source.neighbors()) {
			// Copy on a color change so the left color is forbidden only below this branch, while
			// sibling branches keep the shared set; e.g. stepping from color 2 onto color 3
			// forbids 2 for that branch only.
			RColorSet new_remColors = remColors;
			if (RColorSet.getColors(v).singleColor() != source_color) {
				new_remColors = new RColorSet(remColors);
				new_remColors.setColor(source_color);
			}
			oneWayConnected_(v, color, new_remColors, visited, result);
		}
	}
	
	@Override
	public void getLookAhead(Graph G, Graph MDG, int color, GSet<Vertex> result) {
		GSet<Vertex> connectors = getConnectors(MDG);
		GSet<Vertex> vertices = G.vertexSetFactory().make();
		RColorSet remColors = new RColorSet(RColorSet.getColors(MDG));
		remColors.clearColor(color);
		for (Vertex v : connectors) {
			oneWayConnected_(v, color, remColors, vertices, result);
		}
	}
}
