package helix.graph.model;

import java.util.Set;

/**
 * Holds the classes common to graph implementations.
 * <p>
 * A graph should be able to return vertices fulfilling a given registry
 * correspondence.
 */
public interface Graph extends Registry {
	/** Returns the number of vertices in the graph. */
	int nbVertices();

	/** Returns the number of edges in the graph. */
	int nbEdges();

	/** Returns an iterable over the vertices of the graph. */
	Iterable<Vertex> vertices();

	/** Tells if the graph has the given vertex. */
	boolean hasVertex(Vertex v);

	/** Create a new vertex on the graph. */
	Vertex addVertex();

	/** Delete a vertex and its edges of a graph. */
	void removeVertex(Vertex v) throws NoSuchVertexException;

	/** Delete only all edges of a vertex. */
	void disconnectVertex(Vertex v) throws NoSuchVertexException;

	/**
	 * Returns the vertex having the given value for key.
	 * 
	 * @throws DuplicateValueException
	 *           If more than one matching vertex is found.
	 */
	Vertex findVertex(String key, RegistryValue value)
			throws DuplicateValueException;

	/**
	 * Returns the vertex having the given value for key. This method will promote
	 * given <code>value</code> to a RegistryValue (when possible).
	 * 
	 * @throws DuplicateValueException
	 *           If more than one matching vertex is found.
	 */
	Vertex findVertex(String key, Object value) throws DuplicateValueException;

	/** Returns a set containing all vertices having the given value for key. */
	GSet<Vertex> findVertices(String key, RegistryValue value);

	/**
	 * Returns a set containing all vertices having the given value for key. This
	 * method will promote given <code>value</code> to a RegistryValue (when
	 * possible).
	 */
	GSet<Vertex> findVertices(String key, Object value);

	/** Tells if the graph has an edge matching the given vertices. */
	boolean hasEdge(Vertex v1, Vertex v2) throws NoSuchVertexException;

	/** Returns the edge matching the given vertices. */
	Edge getEdge(Vertex v1, Vertex v2) throws NoSuchVertexException;

	/**
	 * Create an edge between two vertices.
	 * 
	 * @throws DuplicateEdgeException
	 *           if an edge already exists between v1 and v2
	 */
	Edge addEdge(Vertex v1, Vertex v2) throws NoSuchVertexException,
			SameVertexException, DuplicateEdgeException;

	/**
	 * Ensures an edge exists. Returns it in both cases.
	 * 
	 * @throws SameVertexException
	 *           if v1 equals v2.
	 */
	Edge assertEdge(Vertex v1, Vertex v2) throws NoSuchVertexException,
			SameVertexException;

	/** Delete an edge of the graph. */
	void removeEdge(Vertex v1, Vertex v2) throws NoSuchVertexException;

	/** Delete an edge of the graph. */
	void removeEdge(Edge edge) throws NoSuchVertexException;

	/** Remove all vertices and edges on the graph. */
	void clear();

	// FACTORIES
	/**
	 * Returns the main factory of graphs.
	 */
	GraphFactory factory();

	/** Returns a vertex set factory. */
	GSetFactory<Vertex> vertexSetFactory();

	/** Returns an edge set factory. */
	GSetFactory<Edge> edgeSetFactory();

	// PHYSICAL COUPLING
	/**
	 * Splits the graph into graphs, one per given vertex set.
	 * 
	 * @param vGroups
	 *          an iterable containing vertex sets
	 * @return a set of graphs
	 */
	Set<Graph> physicalSplit(Iterable<GSet<Vertex>> vGroups);

	/**
	 * Adds a vertex to the current graph.
	 * 
	 * @param v
	 *          vertex to be added to the current graph
	 */
	void addPhysicalVertex(Vertex v);

}
