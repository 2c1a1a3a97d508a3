package helix.graph.algo.c3part.lookahead;

import helix.graph.model.GSet;
import helix.graph.model.Graph;
import helix.graph.model.Vertex;

/**
 * Base class of the strategies computing lookahead sets
 * in C3Part algorithms from some connector vertices.
 */
public abstract class LookaheadConnector {
	/**
	 * Returns the set of <em>colored</em> connectors of the MDG
	 * from which the lookahead set is computed.
	 * <p>
	 * Yet, specific lookahead calculators may return
	 * an other set of vertices, if necessary.
	 * 
	 * @param G MDG of the partition
	 * @return the connector vertices
	 */
	protected abstract GSet<Vertex> getConnectors(Graph G);
	
	/**
	 * Adds to {@code result} the vertices of {@code G} which belong to the
	 * lookahead set of {@code color}, as specified by the subclass.
	 * 
	 * @param G       the partition graph
	 * @param MDG     the MDG graph with respect to which the lookahead set is collected
	 * @param color   the color for which the lookahead set is to be computed
	 * @param result  the set receiving the lookahead vertices
	 */
	public abstract void getLookAhead(Graph G, Graph MDG, int color, GSet<Vertex> result);
	
	/**
	 * This differs from the abstract getLookAhead only by the case of "ahead". The fresh set from
	 * G's factory starts empty, so subclasses that use result for visits see no leftovers.
	 */
	public GSet<Vertex> getLookahead(Graph G, Graph MDG, int color) {
		GSet<Vertex> result = G.vertexSetFactory().make();
		getLookAhead(G, MDG, color, result);
		return result;
	}
}
