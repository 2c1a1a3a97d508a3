package helix.graph.model;

/**
 * A Vertex as a graph element.
 * <p>
 * Vertices are kept in {@link Graph}, grouped within {@link GSet}, and
 * potentially hold connexion to adjacent {@link Edge}.
 */
public interface Vertex extends GraphElement {
	/**
	 * Returns the degree of the vertex.
	 */
	int degree();

	/**
	 * Returns the edge that links <code>this</code> to the given vertex.
	 */
	Edge getEdgeTo(Vertex v);

	/**
	 * Tells if the vertex has an edge linking it to <code>v</code>.
	 */
	boolean hasEdgeTo(Vertex v);

	/**
	 * Returns an iterable over the edges incident over the vertex.
	 */
	Iterable<Edge> edges();

	/**
	 * Returns an iterable over the neighbors of the vertex.
	 * 
	 * @return an <code>Iterable</code> over the neighbors
	 */
	Iterable<Vertex> neighbors();

}
