package helix.graph.algo.c3part.compressor;

import helix.graph.model.Edge;
import helix.graph.model.Graph;
import helix.graph.model.Vertex;
import helix.graph.model.impl.RColorSet;

/**
 * Compressor that merges vertices where the vertices have the 
 * same neighbours' set AND the same internal edge colours.
 * <p>
 * While the colours of equivalent vertices are preserved through this compressor
 * it does not make sense to use it for regexp matching as the cliques of the
 * compressed graphs offer the same information that the cliques of the non-compressed
 * graph. 
 * 
 */
public class MultiIdentCompressor extends AbstractMultiCompressor {
  /**
   * Checks if two colour sets of two edges are equal.
   * @param e1 : the first edge
   * @param e2 : the second edge
   * @return true if the edges e1 and e2 have the same set of colours (false otherwise) 
   */
  private final boolean sameColors_(Edge e1, Edge e2) {
    return RColorSet.getColors(e1).equals(RColorSet.getColors(e2));
  }
  
  /**
   * The set of neighbours to be used when matching two roots (v1,v2).
   * @param v : the pattern vertex
   * @param dgraph : the datagraph
   * @return the set of neighbours to be used for checking the compression
   */
  public final Iterable<Vertex> patternSet_(Vertex v, Graph dgraph) {
    return v.neighbors();
  }

  /**
   * Check if dv and av have the same neighbours and edge colors
   * @param dv : pattern vertex
   * @param av : candidate vertex
   * @param dgraph : datagraph
   * @return true if all the neighbours of dv are neighbours of av also and they have the same edge colours
   */
  public boolean subsumes_(Vertex dv, Vertex av, Graph dgraph) {
    // av is skipped because the dv-av edge is the one being collapsed. Its colours were already
    // checked in subsumes.
    for (Vertex nv: dv.neighbors()) {
      // Check only the neighbours of dv not equals av 
      if (nv == av)
        continue;
      // Every other neighbour of dv must also be a neighbour of av, with an edge of exactly the
      // same colours.
      Edge eav = av.getEdgeTo(nv);
      // Case: the candidate do not have the neighbour nv -> not compressible
      if (eav == null) 
        return false;
      // Check if the edge colours are the same, if different -> not compressible
      if (!sameColors_(eav,dv.getEdgeTo(nv)))
        return false;
    }
    // Inverse vision             
    for (Vertex nv: av.neighbors()) {
      // The reverse pass rejects any extra neighbour of av. Together the two passes demand equal
      // neighbourhoods apart from dv and av themselves.
      if (nv == dv || dv.getEdgeTo(nv) != null)
        continue;
      return false;
    }
    return true;
  }

  /**
   * Just to restore the edge between rv and nv 
   * with the same colours as the edge between av and nv  
   * @param rv : the vertex to restore edges
   * @param nv : the neighbour of the root av
   * @param av : the root vertex
   * @param dgraph : the data graph
   */
  public void restoreEdge_(Vertex rv, Vertex nv, Vertex av, 
                           Graph dgraph) {
    // Copying the root's edge is enough, because subsumption required identical colours on both
    // edges.
    dgraph.addEdge(rv, nv).copy(av.getEdgeTo(nv));
  }

}
