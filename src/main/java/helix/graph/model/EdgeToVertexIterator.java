package helix.graph.model;

import helix.graph.util.AdaptedIterator;

import java.util.Iterator;

/**
 * An iterator view of a iterable over edges as an iterable over vertices. Using
 * respect to the origin vertex given at construction time.
 */
public class EdgeToVertexIterator extends AdaptedIterator<Edge, Vertex> {

	/** Origin of the edges, not part of the iteration. */
	protected Vertex origin_;

	public EdgeToVertexIterator(Iterator<Edge> edges, Vertex origin) {
		super(edges);
		origin_ = origin;
	}

	@Override
	public Vertex adapt(Edge e) {
		// Each edge maps to its endpoint other than origin_, so every edge should touch origin_.
		return e.getVertexTo(origin_);
	}

}
