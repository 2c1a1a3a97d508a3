/*
 * In-memory vertex that is also its own registry and tracks its incident edges, at most one for
 * each neighbor. The graph adds and removes edges through the protected methods, while degree,
 * edges, neighbors and the edge lookups all read the same table.
 */
package helix.graph.model.impl.memory;

import helix.graph.model.DuplicateEdgeException;
import helix.graph.model.Edge;
import helix.graph.model.EdgeToVertexIterable;
import helix.graph.model.Vertex;
import helix.graph.util.EmptyIterable;

import java.util.Hashtable;

/**
 * Trivial portable memory implementation of Vertex.
 */
public class MemVertex extends MemRegistry implements Vertex {

  private static EmptyIterable<Edge> EmptyIterable_ 
    = new EmptyIterable<Edge>();

  // initialize lazily to save space
  // edges keyed by the vertex at their other end
  protected Hashtable<Vertex,Edge> edges_ = null;

  // called by Graph
  protected MemVertex() { }


  /**
   * Creates the table on first use; the read methods check for null instead of calling this.
   */
  protected final void assertEdges() {
    if (edges_ == null) {
      edges_ = new Hashtable<Vertex,Edge>(0);
    }
  }


  protected void addEdge(Edge e) throws DuplicateEdgeException {
    assertEdges();
    // Throws NoSuchVertexException when this vertex is not an end of the edge.
    Vertex v = e.getVertexTo(this);
    if (edges_.containsKey(v)) {
      // A second edge to the same neighbor is refused, which keeps the degree equal to the number
      // of neighbors.
      throw new DuplicateEdgeException(v.toString());
    }
    edges_.put(v, e);
  }


  protected void removeEdge(Edge e) {
    if (edges_ == null) { return; }
    Vertex v = e.getVertexTo(this);
    edges_.remove(v);
  }
  
  
  @Override public int degree() {
    return (edges_ == null ? 0 : edges_.size());
  }


  @Override public Edge getEdgeTo(Vertex v) {
    return edges_ == null ? null : edges_.get(v);
  }


  @Override public boolean hasEdgeTo(Vertex v) {
    return (edges_ == null ? false : edges_.containsKey(v));
  }


  @Override public Iterable<Edge> edges() {
    // Returns the table's live values, or a shared empty iterable when no edge was ever added.
    return (edges_ == null ? EmptyIterable_ : edges_.values());
  }


  @Override public Iterable<Vertex> neighbors() {
    return new EdgeToVertexIterable(edges(),this);
  }

  @Override
  public String toString() {
    // Prints the vertex's Label value when it has one, otherwise the superclass text.
    if (registry().has(Label)) {
      return registry().get(Label).toString(); 
    } else {
      return super.toString();
    }
  }
}
