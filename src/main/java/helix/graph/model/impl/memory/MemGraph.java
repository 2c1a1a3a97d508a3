/*
 * In-memory graph whose vertices are MemVertex objects and whose edges are kept in the edge tables
 * of their two endpoints. Callers create vertices with addVertex and join them with addEdge, and
 * removeEdge detaches an edge from both ends. A separate registry holds values that belong to the
 * graph as a whole.
 */
package helix.graph.model.impl.memory;

import helix.graph.model.DuplicateEdgeException;
import helix.graph.model.Edge;
import helix.graph.model.GSetFactory;
import helix.graph.model.GraphFactory;
import helix.graph.model.NoSuchVertexException;
import helix.graph.model.Registry;
import helix.graph.model.SameVertexException;
import helix.graph.model.Vertex;
import helix.graph.model.impl.AbstractGraph;

/**
 * Trivial portable memory implementation of Graph.
 */
public class MemGraph extends AbstractGraph {

  protected Registry registry_ = new MemRegistry();

  @Override
  public GraphFactory factory() {
    return MemGraphFactory.instance();
  }

  @Override
  public GSetFactory<Vertex> vertexSetFactory() {
    return new MemGSetFactory<Vertex>();
  }

  @Override
  public GSetFactory<Edge> edgeSetFactory() {
    return new MemGSetFactory<Edge>();
  }

  @Override
  public Registry registry() {
    return registry_;
  }

  @Override
  protected MemVertex checkVertex(Vertex v)
      throws NoSuchVertexException {
    // Rejects vertices not in this graph before the cast to MemVertex.
    if (!vertices_.contains(v)) {
      throw new NoSuchVertexException(v.toString());
    }
    return (MemVertex) v;
  }

  @Override
  public Vertex addVertex() {
    MemVertex v = new MemVertex();
    vertices_.add(v);
    return v;
  }

  @Override
  public Edge addEdge(Vertex v1, Vertex v2) 
      throws NoSuchVertexException, SameVertexException, DuplicateEdgeException {
    MemVertex vv1 = checkVertex(v1);
    MemVertex vv2 = checkVertex(v2);
    // Both endpoints are checked before the edge is built; the constructor throws
    // SameVertexException when they are one vertex, and a vertex throws DuplicateEdgeException if
    // it already has an edge to the other.
    MemEdge   e   = new MemEdge(v1, v2);
    vv1.addEdge(e);
    vv2.addEdge(e);
    return e;
  }

  @Override
  public void removeEdge(Vertex v1, Vertex v2)
      throws NoSuchVertexException {
    MemVertex vv1 = checkVertex(v1);
    MemVertex vv2 = checkVertex(v2);
    // Removing an edge that does not exist does nothing; otherwise the edge leaves both endpoints
    // so their tables stay in step.
    Edge e = vv1.getEdgeTo(vv2);
    if (e != null) {
      vv1.removeEdge(e);
      vv2.removeEdge(e);
    }
  }

}
