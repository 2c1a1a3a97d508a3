package helix.graph.algo.c3part.compressor;

import helix.graph.algo.c3part.C3PartUtil;
import helix.graph.model.Edge;
import helix.graph.model.GSet;
import helix.graph.model.Graph;
import helix.graph.model.Vertex;
import helix.graph.model.impl.RColorSet;

import java.util.HashSet;
import java.util.Set;

/**
 * Compressor that merges vertices where one vertex of the datagraph 
 * has the neighbours as a subset of the other vertex neighbours. 
 * <p>
 * This compressor uses a very strange pattern in the edge
 * colour sets. <em>Compressing vertices just checks the neighbours of the datagraph,
 * not the edge colours of the edges.</em><br>
 * The idea behind this compressor is that compressed graphs do not preserve information 
 * about the edge colours, but produce a set of pseudo-colours.
 * Pseudo-colours are colours of edges of aliases. <br>
 * When matched, a pseudo-colour from a neighbour of the datagraph vertex that are shared 
 * with the datagraph vertex and the neighbours of the query vertex are copied to the datagraph vertex
 * (so that we guarantee these colours are present in the colours of the result.
 * <br>
 * <p><b>Note:</b> This compressor is really bad (zero compression is produced). In order not to be able 
 * to discard any single vertex the compressor uses pseudo-colours even for compressing vertices
 * with the same colours. Moreover, the probability to not compress any datagraph vertex 
 * is increased as the number of edges in the pattern increases. By the way, this compressor make sense
 * for patterns consisting in path or tree patterns, when the subsumption testing is only performed 
 * against pseudo-neigbours.
 * <br>
 * Once a vertex i from the datagraph is matched with another vertex j, then
 * the edges (i,n) where n are shared neighbours with the query vertex are set with colours
 * from (i,j,n) (eventually pseudo-colours of these edges if they exist).
 * 
 */
public class MultiInSetCompressor extends AbstractMultiCompressor {
  /** Temporal set of vertices used in compressVertex */
  private HashSet<Vertex> setAlias_ = new HashSet<Vertex>();

  /**
   * Collect vertex <i>v</i> plus the aliases of <i>v</i>
   * @param v
   * @param set : where the vertices must  be collected.
   */
  private final void collectVertices_(Vertex v, Set<Vertex> set) {
    // setAlias_ is one field shared by every call, so this method is not reentrant and its
    // contents last only until the next call.
    set.clear();
    set.add(v);
    for (Vertex a: C3PartUtil.getAliases(v))
      set.add(a);
  }

  /**
   * Return the pseudo-colours between <i>av</i> and <i>nv</i>
   * plus the colours of the edge entry if it exists (this
   * vertex is really subsumed by our neighbour).
   * @param av
   * @param nv
   * @return the pseudo-colours of the edge between <i>av</i> and <i>nv</i>
   * (including real edge colours when exists)
   */
  private final RColorSet getPseudoColors_(Vertex av, Vertex nv) {
    return C3PartUtil.getPseudoColors(av,nv);
  }

  /**
   * Set the colours (the pseudo-colours plus eventually the rigth edge's colours
   * when the vertex really subsumes nv. <br>
   * <b>Note</b> The edge [v,nv] must exists
   * @param v : compressed vertex
   * @param nv : neighbour of root
   */
  protected void setPseudoColors_(Vertex v, Vertex nv) {
    RColorSet.getColors(v.getEdgeTo(nv)).setColors(getPseudoColors_(v, nv));
  }
  
  /**
   * Add the pseudo-colours between <i>av</i> and <i>nv</i> to the edge [v,nv]
   * (nv is a neighbour of a root in the inner loop of compressVertex).
   * <br><b>Note</b> The edge [v,nv] must exists
   * @param v : compressed vertex
   * @param nv : neighbour of root
   * @param av : vertex whose pseudo-colours are added
   */
  protected void updatePseudoColors_(Vertex v, Vertex nv, Vertex av) {
    RColorSet.getColors(v.getEdgeTo(nv)).orColors(getPseudoColors_(av, nv));
  }

  /**
   * Set the colours (pseudo-colours and eventually the rigth edge's colours
   * when the vertex really subsumes nv) for every neighbour of the vertex <i>rv</i>.   
   * @param rv
   */
  private final void setRootColors_(Vertex rv) {
    for (Vertex v: rv.neighbors())
      setPseudoColors_(rv, v);
  }
  
  /**
   * Add the pseudo-colours of <i>av</i> to every edge of the root <i>rv</i>.   
   * @param rv
   * @param av
   */
  private final void updateRootColors_(Vertex rv,Vertex av) {
    for (Vertex v: rv.neighbors())
      updatePseudoColors_(rv, v, av);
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
   * This compressor just compare the neighours.
   * @param dv : pattern vertex
   * @param av : candidate vertex
   * @param dgraph : datagraph
   * @return true if the colours of dv equal the true colours between dv and av
   * and all the neighbours of av are neighbours of dv also
   */
  public boolean subsumes_(Vertex dv, Vertex av, 
                            Graph dgraph) {
    // dv's vertex colours must equal the true colours between dv and av. After that, only
    // adjacency is tested and edge colours are ignored.
    if (!RColorSet.getColors(dv).equals(C3PartUtil.getTrueColors(dv, av))) 
      return false;
    // Check all the neighbours of av
    for (Vertex nv: av.neighbors()) {
      // Check only the neighbours of av not equals dv 
      if (nv == dv)
        continue;
      // Every neighbour of av other than dv must be adjacent to dv. dv may have more neighbours.
      Edge edg = dv.getEdgeTo(nv);
      // Case: dv does not have the neighbour nv -> not compressible
      if (edg == null) 
        return false;
    }
    return true;
  }

  /**
   * Restore the edge only if it has colours and set its pseudo-colours.  
   * @param rv : the vertex to restore edges
   * @param nv : the neighbour of the root av
   * @param av : the root vertex
   * @param dgraph : the data graph
   */
  public void restoreEdge_(Vertex rv, Vertex nv, Vertex av, 
                           Graph dgraph) {
    // If nv is not in the pseudo-neighbours, just return
    if (getColors(rv, nv).isEmpty())
      return;
    // The edge is added bare. Its colours come entirely from the pseudo-colours set on the next
    // line.
    dgraph.addEdge(rv, nv);
    setPseudoColors_(rv, nv);
  }

  /**
   * In this class dv is the vertex being absorbed and av is the root.
   */
  @Override
  public void compressVertex(Vertex dv, Vertex av, Graph dgraph) {
    // This must run before super.compressVertex, which strips dv's aliases and removes dv. Once
    // that has happened, dv's former aliases can no longer be collected.
    collectVertices_(dv,setAlias_);
    super.compressVertex(dv, av, dgraph);
    // Add the pseudo-colours of dv and its former aliases to the edges of av
    for (Vertex lv: setAlias_)
      updateRootColors_(av,lv);
  }

  @Override
  public void expandVertex(Vertex av, Graph dgraph) {
    // The root is read first because super.expandVertex clears it.
    Vertex dv = getRoot(av);
    super.expandVertex(av, dgraph);
    // Both vertices have their edge colours overwritten, not merged, so each edge is left with
    // exactly its pseudo-colours.
    setRootColors_(dv);
    setRootColors_(av);
  }

  /*
   * (non-Javadoc)
   * @see helix.graph.algo.c3part.compressor.MultiGraphCompressor#getColors(helix.graph.model.Vertex, helix.graph.model.Vertex)
   */
  public RColorSet getColors(Vertex v1, Vertex v2) {
    // Unlike the inherited version, a missing edge is resolved through pseudo-colours, not
    // C3PartUtil.getTrueColors.
    Edge edge = v1.getEdgeTo(v2);
    // Case that the two vertices are really connected -> 
    // return the edge colours
    if (edge != null)
      return RColorSet.getColors(edge);
    // At this point the edge does not exists so we need to check if
    // the vertices are connected using virtual vertices (aliases)
    return getPseudoColors_(v1, v2);
  }
  
  /**
   * This calls super.compressVertex to skip the per-merge colour update. It then recomputes the
   * root's edge colours once, after all merges into lv.
   */
  @Override
  public void compress(Graph dgraph) {
    GSet<Vertex> snap = dgraph.vertexSetFactory().make();
    GSet<Vertex> snapv = dgraph.vertexSetFactory().make();
    snap.addIterable(dgraph.vertices());
    for (Vertex lv: snap) {
      if (!dgraph.hasVertex(lv))
        continue;
      snapv.clear();
      snapv.addIterable(lv.neighbors());
      // Without a merge, lv's edge colours are left untouched.
      boolean merged = false;
      for (Vertex rv: snapv) 
        if (subsumes(lv,rv,dgraph)) {
          merged = true;
          // Compress the vertex
          super.compressVertex(rv,lv,dgraph);
        }
      // if merged, update the pseudo-colours of all the edges of the root
      if (merged)
        setRootColors_(lv);
    }
  }
  
}
