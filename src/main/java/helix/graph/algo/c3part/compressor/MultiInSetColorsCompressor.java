package helix.graph.algo.c3part.compressor;

import helix.graph.model.Edge;
import helix.graph.model.Graph;
import helix.graph.model.Registry;
import helix.graph.model.Vertex;
import helix.graph.model.impl.RColorSet;

/**
 * Compressor that merges vertices where the vertices of the datagraph (roots)
 * has the neighbours and edge colours as a subset of the pattern (queries) vertex
 * neighbours and edge colours.  
 * though this behaviour applies only to patterns (queries). In the datagraph itself
 * we set pseudo-colours when a vertex subsumes other vertex 
 * (it cannot discard the neighbours of the aliased vertex because the pattern is not known
 * in during regexp processor stage). 
 * <p><b>Note: </b>pseudo-colours does not include the colour of subsumption itself (if the
 * edge connecting the two subsumaed vertices is is some colours they do not take part of
 * the pseudo-colour of the root).
 * 
 */
public class MultiInSetColorsCompressor extends AbstractMultiCompressor {
  /**
   * Just check if colors (not pseudo-colours) of target include the colours of source 
   * @param target : the adjacency entry whose colours must include the others
   * @param source : the adjacency entry whose colours must be included
   * @return true if the colours in target include the colours in source
   */
  private final boolean includeColors_(Registry target, Registry source) {
    return RColorSet.getColors(target).includeColors(RColorSet.getColors(source));
  }

  /**
   * The set of neighbours to be used when matching two roots (dv,av).
   * May depend against which vertex you are compressing a vertex
   * @param v : the pattern vertex
   * @param dgraph : the data graph
   * @return the set of neighbours to be used for checking the compression
   */
  public final Iterable<Vertex> patternSet_(Vertex v, Graph dgraph) {
    return v.neighbors();
  }
  
  /**
   * Test if <i>dv</i> can subsume <i>av</i>: every neighbour of <i>av</i> (other than <i>dv</i>)
   * must be a neighbour of <i>dv</i> and the colours of the edge from <i>dv</i> must include
   * the colours of the edge from <i>av</i>.
   * @param dv : the query vertex
   * @param av : the candidate vertex
   * @param dgraph : the data graph
   * @return true if <i>dv</i> can subsume <i>av</i>
   */
  public boolean subsumes_(Vertex dv, Vertex av, 
                            Graph dgraph) {
    // Check all the neighbours of av
    for (Vertex nv: av.neighbors()) {
      // Check only the neighbours of av not equals dv 
      if (nv == dv)
        continue;
      // The test runs only from av's side. Every neighbour of av other than dv must be adjacent to
      // dv, but dv may have extra neighbours av never had.
      Edge edg = dv.getEdgeTo(nv);
      // Case: dv does not have the neighbour nv -> not compressible
      if (edg == null) 
        return false;
      // Check if the colours in dv-nv include the colours in av-nv, if not -> not compressible
      if (!includeColors_(edg, av.getEdgeTo(nv)))
        return false;
    }
    return true;
  }

  /**
   * Just to restore the edge between dv and nv 
   * plus the edge's colours. 
   * <p><b>Note:</b>Here an edge is restored independently
   * of the edges remaining in the compressed graph (in other cases
   * it depends of the restored edges). This method skips edges
   * without colours, restores the edge and then sets its colors. 
   * @param dv : the vertex to restore edges
   * @param nv : the neighbour of the root av
   * @param av : the root vertex
   * @param dgraph : the data graph
   */
  public void restoreEdge_(Vertex dv, Vertex nv, Vertex av, 
                           Graph dgraph) {
    // The colours are read before the edge exists. An empty result leaves dv and nv unconnected,
    // so root neighbours with no colour towards dv are not given to it.
    RColorSet acolors = getColors(dv,nv);
    if (acolors.isEmpty())
      return;
    Edge e = dgraph.addEdge(dv, nv);
    // The edge is created from a copy of the root's edge, and its colour set is then replaced with
    // the colours found above.
    e.copy(av.getEdgeTo(nv));
    // Just to restore the right colour set into the edge
    RColorSet.getColors(e).setColors(acolors);
  }

}
