package helix.graph.model;

import java.util.Iterator;

/**
 * An Iterable view of a iterable over edges as an iterable over vertices. With
 * respect to the origin vertex given at construction time.
 */
public class EdgeToVertexIterable implements Iterable<Vertex> {

	/** Origin of the edges, not part of the iteration. */
	protected Vertex origin_;

	/** Iterable over the edges. */
	protected Iterable<Edge> iterable_;

	public EdgeToVertexIterable(Iterable<Edge> iterable, Vertex origin) {
		iterable_ = iterable;
		origin_ = origin;
	}

	@Override
	public Iterator<Vertex> iterator() {
		// Each call builds a fresh iterator, so the view can be iterated again if the edge
		// iterable allows it.
		return new EdgeToVertexIterator(iterable_.iterator(), origin_);
	}

}
