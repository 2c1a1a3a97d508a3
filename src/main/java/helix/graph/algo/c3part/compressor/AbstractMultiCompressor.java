package helix.graph.algo.c3part.compressor;

import helix.graph.algo.c3part.C3PartUtil;
import helix.graph.model.Edge;
import helix.graph.model.Graph;
import helix.graph.model.Vertex;
import helix.graph.model.impl.RColorSet;

/**
 * Base class for multi-colored graphs' compressors. 
 * It includes some of the methods that most of these compressors need. 
 * 
 */
public abstract class AbstractMultiCompressor extends AbstractCompressor implements MultiGraphCompressor {
  /**
   * Sub-class checking for subsumption.
   * @param dv : the pattern vertex
   * @param av : the candidate vertex
   * @param dgraph : the datagraph 
   * @return true if dv subsumes av 
   */
  public abstract boolean subsumes_(Vertex dv, Vertex av, Graph dgraph);

  /**
   * Restore an existing edge (which has been removed when compressed)
   * between the vertex v and the neighbour n (of the root rv)
   * @param v
   * @param n
   * @param rv
   * @param dgraph
   */
  public abstract void restoreEdge_(Vertex v, Vertex n, Vertex rv, Graph dgraph);
  
  /**
   * Set of the neighbours to be used when matching two roots (v1,v2).
   * @param v
   * @param dgraph
   * @return The set of neighbours of v to be used for checking the compression
   */
  public abstract Iterable<Vertex> patternSet_(Vertex v, Graph dgraph);

  /**
   * Checks that dv and av are connected and that both vertices and their edge
   * have the same colours, then delegates to the sub-class check.
   */
  public boolean subsumes(Vertex dv, Vertex av, Graph dgraph) {
    // Only adjacent vertices are candidates. Both vertices and the edge between them must carry
    // the identical colour set, and only then is the subclass neighbourhood test reached.
    Edge edge = dv.getEdgeTo(av);
    if (edge == null)
      return false;
    RColorSet colors = RColorSet.getColors(dv);
    if (!colors.equals(RColorSet.getColors(av)))
      return false;
    if (!colors.equals(RColorSet.getColors(edge)))
        return false;
    return subsumes_(dv,av,dgraph);
  }

  /*
   * (non-Javadoc)
   * @see helix.graph.algo.c3part.compressor.GraphCompressor#expandVertex(helix.graph.model.Vertex, helix.graph.model.Graph)
   */
  public void expandVertex(Vertex av, Graph dgraph) {
    // Only an alias has a root. Its root link is cleared before it becomes a physical vertex
    // again.
    Vertex dv = C3PartUtil.getRoot(av);
    if (dv == null)
      throw new NotExpandableVertexException();
    C3PartUtil.removeRoot(av);
    dgraph.addPhysicalVertex(av);
    // Edges are rebuilt from the root's current neighbours. The root-alias edge then takes the
    // root's vertex colours, the same equality subsumes demanded before merging.
    for (Vertex pv: patternSet_(dv,dgraph))
        restoreEdge_(av,pv, dv, dgraph);
    RColorSet acolors = RColorSet.getColors(dv);
    RColorSet.getColors(dgraph.addEdge(dv, av)).setColors(acolors);
  }

  /* (non-Javadoc)
   * @see helix.graph.algo.c3part.compressor.MultiGraphCompressor#getColors(helix.graph.model.Vertex, helix.graph.model.Vertex)
   */
  public RColorSet getColors(Vertex v1, Vertex v2) {
    // A real edge takes priority. Only when there is none are colours looked up through
    // C3PartUtil.getTrueColors.
    Edge edge = v1.getEdgeTo(v2);
    return edge != null ? 
            RColorSet.getColors(edge) : 
            C3PartUtil.getTrueColors(v1, v2);
  }

}
