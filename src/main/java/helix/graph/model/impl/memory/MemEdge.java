/*
 * Undirected in-memory edge between two distinct vertices that also serves as a registry for its
 * own key-value data. v1 and v2 keep the order given at construction, but equals and hashCode
 * ignore that order.
 */
package helix.graph.model.impl.memory;

import helix.graph.model.Edge;
import helix.graph.model.NoSuchVertexException;
import helix.graph.model.SameVertexException;
import helix.graph.model.Vertex;

/**
 * Trivial portable memory implementation of Edge.
 */
public class MemEdge extends MemRegistry implements Edge {

  protected Vertex v1_, v2_;

  // called by Graph
  protected MemEdge(Vertex v1, Vertex v2) {
    // A self-loop is refused: equal endpoints throw SameVertexException.
    if (v1.equals(v2)) {
      throw new SameVertexException(v1.toString());
    }
    this.v1_ = v1;
    this.v2_ = v2;
  }

  @Override public Vertex v1() { return v1_; }
  
  @Override public Vertex v2() { return v2_; }

  @Override public boolean hasVertex(Vertex v) {
    return (v.equals(v1_) || v.equals(v2_));
  }

  @Override public Vertex getVertexTo(Vertex v) {
    // Returns the opposite endpoint; a vertex at neither end throws NoSuchVertexException.
    if      (v.equals(v1_))
      return v2_;
    else if (v.equals(v2_))
      return v1_;
    else
      throw new NoSuchVertexException(v.toString());
  }

  @Override public Vertex[] toArray() {
    Vertex[] arr = new Vertex[2];
    arr[0] = v1_;
    arr[1] = v2_;
    return arr;
  }

  @Override public int hashCode() {
    // Summing the two hashes makes edge a-b hash the same as b-a, which matches equals.
    return v1_.hashCode() + v2_.hashCode();
  }

  @Override public boolean equals(Edge e) {
    return e.hasVertex(v1_) && e.hasVertex(v2_);
  }

  @Override public String toString() {
    return "Edge[" + v1_.toString() + "," + v2_.toString() + "]";
  }

}
