package helix.graph.algo.c3part.compressor;

import helix.graph.model.GSet;
import helix.graph.model.Graph;
import helix.graph.model.Vertex;

import java.util.logging.Logger;

/**
 * Interface for graph compressors (graphs with a compressed representation).
 * <br><br>
 * Supported functionality (for compressed graphs):
 * <ul>
 * <li> Compress a graph
 * <li> Compress a vertex
 * <li> Expand a graph
 * <li> Expand a vertex
 * <li> Review the graph (get vertices, get Ni neighbours of vertex v)
 * </ul>
 * Operations such as a vertex in the graph does not make sense in a compressed graph,
 * because v may be in the graph or not, i.e. it is a meaningless information.
 * Operations like inserting, removing or departure are performed on the compressor
 * or specialised lists.  
 * <p>
 * Implementations of this interface are expected to compress the graph adjacency lists
 * (subsumption compression, i.e. isomorphic). The other methods of the intreface are only
 * for accessing the stored information.
 * <br>
 * The following conventions are used. When the vertex v can be conpressed to (or merged with)
 * the vertex rv, we call rv "root" and v the "alias" of rv. We also call "rv" the bisimulated
 * vertex.
 * <p>
 * 
 */
public interface GraphCompressor {
  /**
   * Compressor's specific method for testing if <i>cv</i> subsumes <i>rv</i>.
   * @param cv : candidate for subsumption check
   * @param rv : subsumer candidate 
   * @param graph : the graph where cv and rv are
   * @return true if cv subsumes rv, false otherwise (rv subsumes cv or cv/rv unrelated)
   */
  public boolean subsumes(Vertex cv, Vertex rv, Graph graph);

  /**
   * Compress the vertex <i>v</i> into vertex <i>rv</i>, which is in the graph.
   * @param v : the vertex
   * @param rv : the root to compress v into
   * @param graph : the graph
   */
  public void compressVertex(Vertex v, Vertex rv, Graph graph);
  
  /**
   * Compress the <i>dgraph</i>.
   * @param dgraph : the graph
   */
  public void compress(Graph dgraph);
  
  /**
   * Compress dgraph logging some statistics
   * @param dgraph
   */
  public void compress(Graph dgraph, Logger logger);

  /**
   * Expand the vertex <i>u</i>, which has to be alias of a in the graph.
   * @param u   the alias vertex
   * @param dgraph : the graph
   * @exception NotExpandableVertexException
   */
  public void expandVertex(Vertex u, Graph dgraph)  throws NotExpandableVertexException;
  
  /**
   * Expand the graph <i>dgraph</i> 
   * @param dgraph
   */
  public void expand(Graph dgraph);
  
  /**
   * Get the vertices of the compressed graph. <br> 
   * The vertices in the graph are the physical vertices plus the virtual aliases
   * added to the compressed graph (CVMAinvolved vertices).
   *
   * @param graph
   * @return Get the vertices of the compressed graph
   */
  public Iterable<Vertex> getVertices(Graph graph);

  /**
   * Get the number of vertices of the compressed graph
   * @param graph
   * @return the number of vertices the compressed graph 
   */
  public int nbVertices(Graph graph);
  
  /**
   * Get the neighbours of the compressed graph. <br>
   * The neighbours are físical neighbours plus the virtual neighbours (aliases) added
   * (by merging).
   * @param v : a vertex of the graph.
   * @return An iterator through the neighbours of <i>v</i> in the graph
   */
  public Iterable<Vertex> getNeighbors(Vertex v);
  
  /**
   * Test if <i>v</i> is an aliased vertex, i.e. a vertex that has
   * been compressed to another vertex.  
   * @param v
   * @return True if <i>v</i> is an aliased vertex, false otherwise
   */
  public boolean isAlias(Vertex v); 
  
  /**
   * Test if <i>v</i> is a root vertex, i.e. a vertex that has
   * aliases in the graph.  
   * @param v
   * @return True if <i>v</i> is a root vertex, false otherwise
   */
  public boolean isRoot(Vertex v); 

  /**
   * Test if <i>v</i> is a normal vertex, i.e. not a root and 
   * not an aliased vertex.  
   * @param v
   * @return True if <i>v</i> is a normal vertex, false otherwise
   */
  public boolean isNormal(Vertex v);

  /**
   * Get the root of the vertex <i>v</i>
   * @param v
   * @return the root of vertex vertex v.
   */
  public Vertex getRoot(Vertex v);

  /**
   * Get the alias li of the compressed vertex <i>v</i>
   * @param v
   * @return Iterator through the aliases of <i>v</i>
   */
  public Iterable<Vertex> getAliases(Vertex v);

  /**
   * Flatten the graph <i>graph</i>, i.e. make all the
   * vertices independent (isolated) in the graph 
   * and disconnect them from the aliases.
   * @param graph
   */
  public void flatten(Graph graph);
  
  /**
   * Associate <i>dset</i> to the compressor
   * @param dset
   */
  public void storeSet(GSet<Vertex> dset);
  
  /**
   * Get set stored in the Compressor (return null if no set has been stored).
   * @return set stored in the Compressor (return null if no set has been stored)
   */
  public GSet<Vertex> retrieveSet();

  /**
   * Return a textual description of the parameters of the compressor
   * @return textual information (parameters) of the compressor
   */
  public String getParamInfo();

  

}
