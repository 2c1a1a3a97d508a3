package helix.graph.algo.c3part.compressor;

import helix.graph.algo.c3part.C3PartUtil;
import helix.graph.model.GSet;
import helix.graph.model.Graph;
import helix.graph.model.Vertex;
import helix.graph.model.impl.RVertexSet;

import java.util.ArrayList;
import java.util.logging.Logger;

/**
 * Base class for graphs' compressors.
 * This not a functional compressor, just a base for specialised compressors,
 * the method <i>subsumes</i> must be implemented in sub-classes.
 * The expansion of vertices must be also implemented.
 * 
 */
public abstract class AbstractCompressor implements GraphCompressor {
  /** Snapshot set of vertices (one for each thread sharing this compressor) */
  protected ThreadLocal<GSet<Vertex>> storedSet_ = new ThreadLocal<GSet<Vertex>>();

  /** Empty set */
  protected final Iterable<Vertex> emptySet_ = new RVertexSet();

  /*
   * (non-Javadoc)
   * @see helix.graph.algo.c3part.compressor.GraphCompressor#compressVertex(helix.graph.model.Vertex, helix.graph.model.Vertex, helix.graph.model.Graph)
   */
  public void compressVertex(Vertex v, Vertex dv, Graph dgraph) {
    // A vertex cannot become its own alias. A root must not itself be an alias, which keeps every
    // alias exactly one step from a physical root.
    if (v == dv)
      throw new NotCompressibleVertexException("cannot self compress");
    if (isAlias(dv))
      throw new NotCompressibleVertexException("invalid root vertex");
    // The aliases of v are handed to dv before v leaves the graph, so no alias keeps pointing at a
    // removed vertex. They are walked from a copy made with make(...), not the live alias set.
    if (isRoot(v)) {
      // Change the root of the aliases of v to be dv
      for (Vertex rd: dgraph.vertexSetFactory().make(getAliases(v)))
        C3PartUtil.setRoot(rd, dv);          
      // v is no longer a root
      C3PartUtil.removeAliases(v);
    }
    // Disconnect v from its neighbours and remove v from the graph
    dgraph.removeVertex(v);
    // Make v alias of dv
    C3PartUtil.addAlias(dv, v);
  }

  /*
   * (non-Javadoc)
   * @see helix.graph.algo.c3part.compressor.GraphCompressor#compress(helix.graph.model.Graph)
   */
  public void compress(Graph dgraph) {
    // Compression removes vertices, so the loop walks a snapshot and skips vertices already
    // absorbed as aliases earlier in the pass.
    GSet<Vertex> snap = dgraph.vertexSetFactory().make();
    GSet<Vertex> snapv = dgraph.vertexSetFactory().make();
    snap.addIterable(dgraph.vertices());
    for (Vertex lv: snap) {
      if (!dgraph.hasVertex(lv))
        continue;
      // The neighbours are copied because compressVertex removes rv from the graph, and with it
      // from lv's adjacency.
      snapv.clear();
      snapv.addIterable(lv.neighbors());
      for (Vertex rv: snapv) 
        if (subsumes(lv,rv,dgraph))
          compressVertex(rv,lv,dgraph);
    }
  }
  
  /**
   * Compress dgraph logging some statistics
   * @param dgraph
   */
  public void compress(Graph dgraph, Logger logger) {
    // vb2 and va2 count physical vertices plus their aliases. Compression only moves vertices into
    // aliases, so these totals should match, and a difference is logged as severe.
    int vb = dgraph.nbVertices();
    int vb2 = nbVertices(dgraph);
    int eb = dgraph.nbEdges();
    compress(dgraph);
    int va = dgraph.nbVertices();
    int va2 = nbVertices(dgraph);
    int ea = dgraph.nbEdges();
    if (vb2 != va2)
      logger.severe("* Warning * compress " + vb2 + " != " + va2);
    if (vb == va)
      return; 
    // This is the percentage removed, with the divisor forced to 1 for an empty graph. For
    // example, 200 vertices down to 150 gives 25.0.
    float vr = (float) (100 * (vb - va)) / (vb != 0 ? vb : 1);
    float er =  (float) (100 * (eb - ea)) / (eb != 0 ? eb : 1);
    logger.info(getClass().getSimpleName() + " Vertices " + vb + "["+ vb2+"] -> " + va + "[" + va2 + "] (" +
        String.format("%.1f", vr) + "%) " + " Edges " + eb + " -> " + ea + " (" + String.format("%.1f", er) + "%)"); 
  }  

  /* (non-Javadoc)
   * @see helix.graph.algo.c3part.compressor.GraphCompressor#expand(helix.graph.model.Graph)
   */
  public void expand(Graph dgraph) {
    // This is a snapshot because expandVertex adds vertices back to the graph.
    GSet<Vertex> sv = dgraph.vertexSetFactory().make(dgraph.vertices());
    GSet<Vertex> sa = dgraph.vertexSetFactory().make();
    for (Vertex v: sv)
      if (isRoot(v)) {
        sa.clear();
        // The aliases are copied because expandVertex clears each alias's root link while the loop
        // runs.
        sa.addIterable(C3PartUtil.getAliases(v));
        for (Vertex ra: sa)
          expandVertex(ra, dgraph);
    }
  }
  
  /* (non-Javadoc)
   * @see helix.graph.algo.c3part.compressor.GraphCompressor#getVertices(helix.graph.model.Graph)
   */
  public Iterable<Vertex> getVertices(Graph graph) {
    // Every root is followed by its aliases, so the list holds the full uncompressed vertex set.
    ArrayList<Vertex> verts = new ArrayList<Vertex>();
    for (Vertex v: graph.vertices()) {
      verts.add(v);
      if (isRoot(v)) {
        for (Vertex p: getAliases(v))
          verts.add(p);
      }
    }
    return verts; 
  }
  
  /* (non-Javadoc)
   * @see helix.graph.algo.c3part.compressor.GraphCompressor#nbVertices(helix.graph.model.Graph)
   */
  public int nbVertices(Graph graph) {
    // This must agree with getVertices: one for each physical vertex plus the alias count of each
    // root.
    int nb = 0;
    for (Vertex v: graph.vertices()) {
      nb++;
      if (isRoot(v))
        nb +=  C3PartUtil.getAliases(v).size();
    }
    return nb; 
  }

  /*
   * (non-Javadoc)
   * @see helix.graph.algo.c3part.compressor.GraphCompressor#getNeighbors(helix.graph.model.Vertex)
   */
  public Iterable<Vertex> getNeighbors(Vertex v) {
    ArrayList<Vertex> verts = new ArrayList<Vertex>();
    for (Vertex n: v.neighbors()) {
      verts.add(n);
      if (isRoot(n)) {
        for (Vertex p: getAliases(n))
          verts.add(p);
      }
    }
    return verts;
  }
  
  /*
   * (non-Javadoc)
   * @see helix.graph.algo.c3part.compressor.GraphCompressor#isAlias(helix.graph.model.Vertex)
   */
  public boolean isAlias(Vertex v) {
    return C3PartUtil.hasRoot(v);
  }

  /*
   * (non-Javadoc)
   * @see helix.graph.algo.c3part.compressor.GraphCompressor#isRoot(helix.graph.model.Vertex)
   */
  public boolean isRoot(Vertex v) {
    // A root whose alias set exists but is empty counts as a normal vertex.
    return C3PartUtil.hasAlias(v) && C3PartUtil.getAliases(v).size() != 0;
  }


  /*
   * (non-Javadoc)
   * @see helix.graph.algo.c3part.compressor.GraphCompressor#isNormal(helix.graph.model.Vertex)
   */
  public boolean isNormal(Vertex v) {
    return !isRoot(v) && !isAlias(v);
  }


  /*
   * (non-Javadoc)
   * @see helix.graph.algo.c3part.compressor.GraphCompressor#getRoot(helix.graph.model.Vertex)
   */
  public Vertex getRoot(Vertex v) {
    return C3PartUtil.getRoot(v);
  }


  /* (non-Javadoc)
   * @see helix.graph.algo.c3part.compressor.GraphCompressor#getAliases(helix.graph.model.Vertex)
   */
  public Iterable<Vertex> getAliases(Vertex v) {
    // This never returns null. A vertex without aliases yields the shared empty set.
    if (!C3PartUtil.hasAlias(v))
      return emptySet_;
    return C3PartUtil.getAliases(v);
  }

  /*
   * (non-Javadoc)
   * @see helix.graph.algo.c3part.compressor.GraphCompressor#flatten(helix.graph.model.Graph)
   */
  public void flatten(Graph graph) {
    // The loop walks a snapshot because aliases are added as physical vertices during the loop.
    // Those added aliases are not in the snapshot, so they are never disconnected here.
    GSet<Vertex> snap = graph.vertexSetFactory().make(graph.vertices());
    GSet<Vertex> snapv = graph.vertexSetFactory().make();
    for (Vertex v: snap) {
      graph.disconnectVertex(v);
      if (isRoot(v)) {
        snapv.clear();
        snapv.addIterable(C3PartUtil.getAliases(v));
        for (Vertex a: snapv) {
          C3PartUtil.removeRoot(a);
          graph.addPhysicalVertex(a);
        }
      }
    }
  }
  
  /* (non-Javadoc)
   * @see helix.graph.algo.c3part.compressor.GraphCompressor#storeSet(helix.graph.model.GSet)
   */
  public void storeSet(GSet<Vertex> dset) {
    // Until storeSet is called on a thread, retrieveSet returns null there.
    // The stored set holds a copy of dset, so later changes to dset do not reach it.
    storedSet_.set(dset.factory().make(dset));
  }

  /* (non-Javadoc)
   * @see helix.graph.algo.c3part.compressor.GraphCompressor#retrieveSet()
   */
  public GSet<Vertex> retrieveSet() {
    // Every call returns a new copy. Changing it does not alter the stored copy.
    GSet<Vertex> stored = storedSet_.get();
    return stored == null ? null : stored.factory().make(stored);
  }

  /* (non-Javadoc)
   * @see helix.graph.algo.c3part.compressor.GraphCompressor#getParamInfo()
   */
  public String getParamInfo() {
    return "";
  }

}
