package helix.graph.algo;

import helix.graph.model.Edge;
import helix.graph.model.GSet;
import helix.graph.model.Graph;
import helix.graph.model.Vertex;
import helix.graph.model.impl.RVertex;

/**
 * Graph cloner.
 *
 */
public class Cloner
{
  /**
     * Vertex property, the copy if any.
     */
  private static final String COPY_VERTEX = "_clonerCopyVertex_" ;

  /**
     * Protected constructor. 
     */
  protected Cloner() {}

  /**
     * Add vertices copies to 'g'
     * @param vs The source vertices.
     * @param g  The target graph.
     * @return The copies.
     */
  protected static final GSet<Vertex> copyVertices_(Iterable<Vertex> vs, Graph g)
  {
    // Each source vertex gets COPY_VERTEX pointing at its copy. The flag must stay until
    // copyEdges_ has run, since getCopy_ reads it.
    GSet<Vertex> copies = g.vertexSetFactory().make() ;

    for (Vertex v: vs)
    {
      Vertex c = g.addVertex() ;
      c.copy(v) ;
      v.set(COPY_VERTEX, new RVertex(c)) ;
      copies.add(c) ;
    }

    return copies ;
  }

  /**
     * Get the copy of a vertex if any, this otherwise.
     * @param v The vertex.
     * @return The copy.
     */
  protected static final Vertex getCopy_(Vertex v)
  {
    return v.has(COPY_VERTEX) ? ((RVertex)v.get(COPY_VERTEX)).get(): v ;
  }

  /**
     * Add edges copy to 'g'.
     * @param vs The vertices from the source graph.
     * @param g  The target graph.
     * @param copiedOnly \b true if only edges between copied vertices should be added, false if edges
     *        to vertices not in 'vs' should be connected to the original.
     */
  protected static final void copyEdges_(Iterable<Vertex> vs, Graph g, boolean copiedOnly)
  {
    // With copiedOnly true, only edges with both ends copied are reproduced. With copiedOnly false,
    // an edge to an uncopied vertex is linked to the original vertex.
    for (Vertex v: vs)
    {
      Vertex source = getCopy_(v) ;

      /* Sanity check, if we need to be in the subgraph and we are not,  leave now. */
      if (copiedOnly && source == v)
        continue ;

      for (Edge e: v.edges())
      {
        Vertex ov = e.getVertexTo(v) ;
        Vertex target = getCopy_(ov) ;

        /* Is the vertex part of our subgraph ? */
        if (copiedOnly && target == ov)
          continue ;

        // Each edge is seen from both ends; this stops a second copy when the other end is
        // processed.
        if (g.hasEdge(source, target))
          continue ;

        g.addEdge(source, target).copy(e) ;
      }
    }
  }

  /**
     * Remove the temporary flags set to vertices.
     * @param vs The vertices.
     */
  protected static final void removeFlags_(Iterable<Vertex> vs)
  {
    for (Vertex v: vs)
      v.remove(COPY_VERTEX) ;
  }

  /**
     * Extract a sub-graph of 'g' from vertices and edges between these vertices.
     * 
     * @param g  The source graph.
     * @param vs The vertices that should be part of the sub-graph.
     * @return   The corresponding sub-graph of 'g'.
     */
  public static Graph subGraph(Graph g, Iterable<Vertex> vs)
  {
    // sg.copy(g) runs before any vertex is added.
    Graph sg = g.factory().make() ;
    
    sg.copy(g) ;

    copyVertices_(vs, sg) ;
    copyEdges_(vs, sg, true) ;
    // Must come after copyEdges_, which relies on the flags.
    removeFlags_(vs) ;

    return sg ;
  }

  /**
     * Clone a graph.
     *
     * @param g The graph.
     * @return  A copy of the graph.
     */
  public static Graph cloneGraph(Graph g)
  {
    return subGraph(g, g.vertices()) ;
  }

  /**
     * Compute the union of two graphs.
     * @param g1 Our first graph.
     * @param g2 Our second graph.
     * @return   The union of both graphes.
     */
  public static Graph union(Graph g1, Graph g2)
  {
    // cloneGraph has already removed its flags from g1, so only g2's vertices carry COPY_VERTEX
    // during the next steps. No edges are added between g1 and g2.
    Graph ug = cloneGraph(g1) ;
    
    copyVertices_(g2.vertices(), ug) ;
    copyEdges_(g2.vertices(), ug, true) ;
    removeFlags_(g2.vertices()) ;

    return ug ;
  }

  /**
     * Clone the set of vertices and their adjacent edges.
     * @param g  The graph the vertices belong to.
     * @param vs The vertices to clone.
     * @return   The clones.
     */
  public static GSet<Vertex> duplicateVertices(Graph g, GSet<Vertex> vs)
  {
    // All of vs get copies, so each edge source is always a copy.
    GSet<Vertex> copies = copyVertices_(vs, g) ;
    copyEdges_(vs, g, false) ;
    removeFlags_(vs) ;

    return copies ;
  }

  /**
     * Duplicate a vertex.
     * @param g The target graph.
     * @param s The vertex to clone.
     * @return The created vertex.
     */
  public static Vertex duplicateVertex(Graph g, Vertex s)
  {
    Vertex d = g.addVertex() ;
    d.copy(s) ;

    // Edges run from the new vertex to the original neighbours.
    for (Edge e: s.edges())
    {
      Edge t = g.addEdge(d, e.getVertexTo(s)) ;
      t.copy(e) ;
    }

    return d ;
  }
}
