/*
 * Implements the multi-coloured compressor contract without merging anything. Compress, expand and
 * their vertex forms do nothing, and every vertex reads as normal. Vertex, neighbour and count
 * queries pass straight through to the graph, so only flatten changes it, by cutting every edge.
 */
package helix.graph.algo.c3part.compressor;

import helix.graph.algo.c3part.C3PartUtil;
import helix.graph.model.Edge;
import helix.graph.model.GSet;
import helix.graph.model.Graph;
import helix.graph.model.Vertex;
import helix.graph.model.impl.RColorSet;

import java.util.logging.Logger;

/**
 * This class contains a No-Operation graph compressor, i.e. it just
 * acts as a graph compressor without compressing anything.
 *
 */
public class NoCompressor implements MultiGraphCompressor {
  /**
   * Always false, so no pair of vertices ever counts as subsumable.
   */
  public boolean subsumes(Vertex dv, Vertex av, Graph dgraph) {
    return false;
  }

  public void compressVertex(Vertex v, Vertex rv, Graph dgraph) {}

  public void compress(Graph dgraph) {}

  public void compress(Graph dgraph, Logger logger) {}

  public void expandVertex(Vertex av, Graph dgraph) {}

  public void expand(Graph dgraph) {}
  
  public Iterable<Vertex> getVertices(Graph graph) {
    return graph.vertices(); 
  }

  public int nbVertices(Graph graph) {
    return graph.nbVertices(); 
  }

  public Iterable<Vertex> getNeighbors(Vertex v) {
    return v.neighbors();
  }

  /**
   * With no edge between v1 and v2, the colours come from C3PartUtil.getTrueColors rather than
   * from an edge.
   */
  public RColorSet getColors(Vertex v1, Vertex v2) {
    Edge edge = v1.getEdgeTo(v2);
    return edge != null ? 
            RColorSet.getColors(edge) : 
            C3PartUtil.getTrueColors(v1, v2);
  }
  
  public boolean isAlias(Vertex v) {
    return false;
  }

  public boolean isRoot(Vertex v) {
    return false;
  }

  public boolean isNormal(Vertex v) {
    return true;
  }

  public Vertex getRoot(Vertex v) {
    return null;
  }

  /**
   * Returns null, not an empty set, so a caller that loops over the result must check for null
   * first.
   */
  public Iterable<Vertex> getAliases(Vertex v) {
    return null;
  }

  /**
   * Walks a copy made by the vertex set factory rather than the graph's own collection while its
   * edges change.
   */
  public void flatten(Graph dgraph) {
    // Flatten isolate the vertices in the graph
    for (Vertex v: dgraph.vertexSetFactory().make(dgraph.vertices()))
      dgraph.disconnectVertex(v);
  }

  public void storeSet(GSet<Vertex> dset) {}

  /**
   * storeSet keeps nothing, so this always gives the interface's "no set stored" answer.
   */
  public GSet<Vertex> retrieveSet() {
    return null;
  }

  public String getParamInfo() {
    return "";
  }

}
