package helix.graph.algo.c3part.lookahead;

import helix.graph.model.GSet;
import helix.graph.model.Graph;
import helix.graph.model.Vertex;
import helix.graph.model.impl.RColorSet;

/**
 * Stop colors are the MDG colors other than the requested one. A vertex whose single color is a
 * stop color ends its path, and the vertex is not collected.
 */
public class AllPathConnector extends ExtendedConnector {
	protected static LookaheadConnector instance_ = new AllPathConnector();
	
	protected AllPathConnector() { }
	
	public static LookaheadConnector getInstance() { return instance_; }
	
	/*
	 * This algorithm may be very costly: it deals with ALL paths from some
	 * monochromatic vertex node, so each vertex is visited only once to avoid
	 * infinite paths.
	 */
	private final void allPathConnected_(
			Vertex source,
			int color,
			RColorSet remColors,
			GSet<Vertex> visited,
			GSet<Vertex> result)
	{
		// wrong path as soon as we encounter another color
		if (remColors.hasColor(RColorSet.getColors(source).singleColor())) return;
		
		// we want this method to stop (no infinite access/path)
		if (visited.contains(source)) return;
		visited.add(source);
		
		// Vertices without the requested color are still crossed, but they are not collected.
		if (RColorSet.hasColor(source, color)) result.add(source);
		
		for (Vertex v : source.neighbors()) {
			allPathConnected_(v, color, remColors, visited, result);
		}
	}
	
	@Override
	public void getLookAhead(Graph G, Graph MDG, int color, GSet<Vertex> result) {
		GSet<Vertex> connectors = getConnectors(MDG);
		// All connectors share one visited set, so a vertex is explored at most once per call, by
		// whichever connector reaches it first.
		GSet<Vertex> vertices = G.vertexSetFactory().make();
		RColorSet remColors = new RColorSet(RColorSet.getColors(MDG));
		remColors.clearColor(color);
		for (Vertex v : connectors) {
			allPathConnected_(v, color, remColors, vertices, result);
		}
	}
}
