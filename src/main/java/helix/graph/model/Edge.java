package helix.graph.model;

/**
 * A Simple edge in a graph.
 * <p>
 * An edge is defined by the two vertices it links. Edges declare both
 * {@link #hashCode()} and {@link #equals(Edge)} so that they can be stored in
 * {@link GSet}.
 */
public interface Edge extends GraphElement {
	/** Returns the first vertex of the edge. */
	Vertex v1();

	/** Returns the second vertex of the edge. */
	Vertex v2();

	/** Tells if the given vertex is vertex of the edge */
	boolean hasVertex(Vertex v);

	/**
	 * Returns the vertex of the edge which is not the given one.
	 */
	Vertex getVertexTo(Vertex v);

	/** Return a new array containing the two vertices of this edge. */
	Vertex[] toArray();

	/**
	 * Method <code>hashCode</code> computes an int for the edge.
	 * 
	 * @return an <code>int</code> value
	 */
	@Override
	public int hashCode();

	/**
	 * Returns <code>true</code> if <code>this</code> and the argument are
	 * equivalent edges.
	 * 
	 * @param o
	 *          an <code>Edge</code>
	 * @return a <code>boolean</code> value
	 */
	public boolean equals(Edge o);

}
