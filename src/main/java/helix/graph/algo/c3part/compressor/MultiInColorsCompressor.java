package helix.graph.algo.c3part.compressor;

import helix.graph.model.Edge;
import helix.graph.model.Graph;
import helix.graph.model.Registry;
import helix.graph.model.Vertex;
import helix.graph.model.impl.RColorSet;

/**
 * Compressor that merges vertices where the vertices of the pattern
 * graph has the neighbours and edge colours as a sub-set of the datagraph vertex
 * neighbours and edge colours. 
 * 
 * This strategy is similar to collapse equivalent vertices of the pattern 
 * to a hyper-vertex 
 * though this behaviour applies only to patterns (datagraphs). In the datagraph itself
 * we set pseudo-colours when a vertex subsumes other vertex 
 * (it cannot discard the neighbours of the aliased vertex because the pattern is not known
 * during the regexp processor stage). 
 * <p><b>Note: </b>pseudo-colours does not include the colour of subsumption itself (if the
 * edge connecting the two subsumaed vertices has some colours they do not take part of
 * the pseudo-colour of the root).
 * 
 */
public class MultiInColorsCompressor extends AbstractMultiCompressor {
  /**
   * Just check if colors (not pseudo-colours) of cv include the colours of rv 
   * @param cv : the candidate adjacency entry
   * @param rv : the root adjacency entry
   * @return true if the colours in cv include the colours in rv
   */
  private final boolean includeColors_(Registry cv, Registry rv) {
    return RColorSet.getColors(cv).includeColors(RColorSet.getColors(rv));
  }

  /**
   * The set of neighbours to be used when matching two roots (v1,v2).
   * @param v : the pattern vertex
   * @param dgraph : the data graph
   * @return the set of neighbours to be used for checking the compression
   */
  public final Iterable<Vertex> patternSet_(Vertex v, Graph dgraph) {
    return v.neighbors();
  }
  
  /**
   * Test if the candidate vertex av can be subsumed by the pattern vertex dv.
   * @param dv : pattern vertex
   * @param av : candidate (to be compressed) vertex
   * @param dgraph : datagraph
   * @return true if dv and av have the same neighbours and the edge colours of dv
   * include the edge colours of av.
   */
  public boolean subsumes_(Vertex dv, Vertex av, 
                            Graph dgraph) {
    // Check all the neighbours of dv
    for (Vertex nv: dv.neighbors()) {
      // Check only the neighbours of dv not equals av 
      if (nv == av)
        continue;
      // Each neighbour of dv other than av must also be adjacent to av. dv's edge colours must
      // include av's, so dv may carry more colours, but never fewer.
      Edge edg = av.getEdgeTo(nv);
      // Case: the candidate do not have the neighbour nv -> not compressible
      if (edg == null) 
        return false;
      // Check if the colours in dv-nv include the colours in av-nv
      // (dv can be either a normal vertex or a root with some pseudo-colours)
      if (!includeColors_(dv.getEdgeTo(nv), edg))
        return false;
    }
    // Inverse vision (check av does not have extra neighbours not present in dv)            
    for (Vertex nv: av.neighbors()) {
      // The neighbour sets must still be equal. Only the colour inclusion is looser than in
      // MultiIdentCompressor.
      if (nv == dv || dv.getEdgeTo(nv) != null)
        continue;
      return false;
    }
    return true;
  }

  /**
   * Just to restore the edge that connects vertex the real neighbour nv 
   * with the vertex rv (unused pseudo-colours are not compressed). 
   * @param rv : the vertex to restore edges
   * @param nv : the neighbour of the root av
   * @param av : the root vertex
   * @param dgraph : the data graph
   */
  public void restoreEdge_(Vertex rv, Vertex nv, Vertex av, 
                           Graph dgraph) {
    // Just to restore the right pseudo-colours (this can be simplified in a new
    // method but just to re-use code here we can re-use method getColors); read before the
    // edge exists, or it gives back the root's colours
    RColorSet acolors = getColors(rv,nv);
    // The restored edge starts as a copy of the root's edge. Because subsumption only required
    // inclusion, the root's colours can be a superset of the ones the alias originally had.
    Edge e = dgraph.addEdge(rv, nv);
    e.copy(av.getEdgeTo(nv));
    RColorSet.getColors(e).setColors(acolors);
  }

}
