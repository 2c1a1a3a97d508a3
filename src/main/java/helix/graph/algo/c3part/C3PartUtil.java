package helix.graph.algo.c3part;

import helix.graph.algo.c3part.optimizer.ColorOptimizer;
import helix.graph.model.Registry;
import helix.graph.model.Vertex;
import helix.graph.model.impl.RColorSet;
import helix.graph.model.impl.RObject;
import helix.graph.model.impl.RVertex;
import helix.graph.model.impl.RVertexList;
import helix.graph.model.impl.RVertexSet;

import java.util.HashSet;
import java.util.Set;

/** C3P utility methods. This class contains only static methods.
*/
public class C3PartUtil
{
  /**
   * Vertex attribute under which each vertex keeps its list of source-graph vertices. Unlike the
   * sons and multinode keys, it is the same in every thread, as are the aliases and root keys.
   */
  public static final String Nodes = "C3P_Nodes";
  /**
   * Registry key for the optimizer. The registry stores it wrapped in an RObject.
   */
  public static final String Optimizer = "C3P_Optimizer";

  /**
   * The first two prefixes are joined with the thread name to form the per-thread attribute keys
   * below. The aliases and root keys are shared, since a compressed component may be handed to
   * another worker.
   */
  protected static final String MultinodePrefix = "_C3P_Multinode_";
  protected static final String SonsPrefix = "_C3P_Sons_";
  protected static final String AliasesPrefix = "_C3P_Alias_";
  protected static final String RootPrefix = "_C3P_Root_";

  /** Per-thread attribute key for multinodes.
      Each of these 2 purposes (multinode, sons)
      gets its own key, unique for the current thread.
  */
  private static ThreadLocal<String> MultinodeSerialNum
    = new ThreadLocal<String>()
    {
      /* create default initializer  */
      @Override
      protected synchronized String initialValue()
      {
        // Computed once per thread, on first use. Renaming the thread later does not change the
        // key it already got.
        return MultinodePrefix + Thread.currentThread().getName() ;
      }
    } ;

  /** Per-thread attribute key for sons. */
  private static ThreadLocal<String> SonsSerialNum
    = new ThreadLocal<String>()
    {
      /* create default initializer  */
      @Override
      protected synchronized String initialValue()
      {
        return SonsPrefix + Thread.currentThread().getName() ;
      }
    } ;

  /** Protected default constructor. */
  protected C3PartUtil()
  {}

  /* ========================================================================

     private utility methods

     ======================================================================== */

  /** Attribute key for multinode usage.
      The key is unique for the current thread.
  */
  private static final String multinodeKey_()
  {
    return MultinodeSerialNum.get() ;
  }

  private static final String sonsKey_()
  {
    return SonsSerialNum.get() ;
  }

  private static final String aliasesKey_()
  {
    return AliasesPrefix ;
  }

  private static final String rootKey_()
  {
    return RootPrefix ;
  }

  /** Collect a vertex and its aliases into the given set.
      The set is cleared first.
   */
  private static final void collectVertices_(Vertex v, Set<Vertex> set)
  {
    // Clearing first keeps vertices from the previous call out of the set.
    set.clear() ;
    set.add(v) ;
    for(Vertex a : getAliases(v)) {
      set.add(a) ;
    }
  }

  /** Get the current represented node, as a list of vertices of the source graph.
  */
  public static final RVertexList getNodes(Vertex v)
  {
    return RVertexList.getVertexList(v, Nodes) ;
  }

  /** Append a vertex to nodes.
  */
  public static final void addNode(Vertex v, Vertex w)
  { getNodes(v).addVertex(w) ; }

  /** Get last constructed node.
      @return the last vertex of the nodes list.
  */
  public static final Vertex getLastNode(Vertex v)
  { return getNodes(v).lastVertex() ; }

  /** Get multinode.
      @return the multinode representation, null if not yet set.
  */
  public static final Vertex getMultinode(Vertex v)
  {
    String key = multinodeKey_() ;
    // The attribute holds an RVertex wrapper, and get() unwraps it.
    return v.has(key) ? ((RVertex)v.get(key)).get() : null ;
  }

  /** Set the multinode vertex.
      Updates the existing holder, or creates one.
  */
  public static final void setMultinode(Vertex v, Vertex m)
  {
    String key = multinodeKey_() ;

    // Reuses the existing holder, so only its content changes.
    if ( v.has(key) ) {
      ((RVertex)v.get(key)).set(m) ;
    }
    else {
      v.set(key, new RVertex(m)) ;
    }
  }

  /** Remove multinode property from current vertex. */
  public static final void removeMultinode(Vertex v)
  {
    String key = multinodeKey_() ;
    v.remove(key) ;
  }

  /** A star node has no color.
  */
  public static final boolean isStar(Vertex v)
  {
    // A star is any vertex with no colors.
    return ! RColorSet.hasColors(v) ;
  }

  /** Number of stars in a node. */
  public static final int countStars(Vertex v)
  {
    int n = 0 ;
    for(Vertex w : getNodes(v)) {
      if ( isStar(w) ) {
        n ++ ;
      }
    }
    return n ;
  }

  /** All nodes are stars.
   * */
  public static final boolean isFullStar(Vertex v)
  {
    // An empty nodes list counts as a full star. isCoreNode also returns true on an empty list.
    for(Vertex w : getNodes(v)) {
      if ( ! isStar(w) ) {
        return false ;
      }
    }
    return true ;
  }

  /** Indicates that node contains both stars and non-star nodes.
   */
  public static final boolean isPartialStar(Vertex v)
  {
    for(Vertex w : getNodes(v)) {
      if ( isStar(w) ) {
        // Reached at the first star. The node is partial only if a non-star also exists, and
        // isFullStar rescans the whole list to find out.
        return ! isFullStar(v) ;
      }
    }
    return false ;
  }

  /** A core node contains no star.
   */
  public static final boolean isCoreNode(Vertex v)
  {
    for(Vertex w : getNodes(v)) {
      if ( isStar(w) ) {
        return false ;
      }
    }
    return true ;
  }

  /** Get current sons.
      @return sons set.
  */
  public static final RVertexSet getSons(Vertex v)
  {
    return RVertexSet.getVertexSet(v, sonsKey_()) ;
  }

  /** Among sons, return the one whose last node is n.
      @return null if there is no sons set or no such son.
  */
  public static final Vertex getSon(Vertex father, Vertex n)
  {
    // A vertex without a sons set returns null before getSons is ever called.
    if ( ! hasSon(father) ) {
      return null ;
    }

    for(Vertex s : getSons(father)) {
      // A son is identified by its last node. The first match found is returned.
      if( getLastNode(s).equals(n) ) {
        return s ;
      }
    }

    return null ;
  }

  /** Add a son into the sons set.
  */
  public static final void addSon(Vertex v, Vertex s)
  {
    getSons(v).addVertex(s) ;
  }


  /** Indicates if this vertex has a sons set.
  */
  public static final boolean hasSon(Vertex v)
  {
    return v.has(sonsKey_()) ;
  }

  /** Remove current sons set from vertex.
      So that @see{hasSon(v)} returns false, until another addSon call.
  */
  public static final void removeSons(Vertex v)
  {
    v.remove(sonsKey_()) ;
  }

  /** Remove the sons set of each vertex in the iterable.
  */
  public static final void removeSons(Iterable<Vertex> vertices)
  {
    for(Vertex v : vertices) {
      v.remove(sonsKey_()) ;
    }
  }

  /** Aliases hold the different vertices sharing the same root.
  */
  public static final RVertexSet getAliases(Vertex v)
  {
    return RVertexSet.getVertexSet(v, aliasesKey_()) ;
  }

  public static final void addAlias(Vertex v, Vertex w)
  {
    // This add must come before setRoot. setRoot calls addAlias only when w is not yet among v's
    // aliases. Swapping the two lines would make addAlias and setRoot call each other without end.
    getAliases(v).addVertex(w) ;
    setRoot(w, v) ;
  }

  /** Indicates if this vertex has an alias.
      If returning true, @see{getAliases(v)} exists and is not empty.
      Returns false if the set is empty.
  */
  public static final boolean hasAlias(Vertex v)
  {
    // The has() check runs before getAliases, so a vertex without the attribute returns false
    // straight away.
    return v.has(aliasesKey_()) && getAliases(v).size() != 0 ;
  }

  public static final void removeAlias(Vertex v, Vertex w)
  {
    // Only v's alias set changes. w keeps its root attribute.
    getAliases(v).removeVertex(w) ;
  }

  /** Removes the entire aliases set, and the root of each alias.
  */
  public static final void removeAliases(Vertex v)
  {
    // The set is fetched before the attribute is removed, so the loop below still visits the old
    // aliases.
    RVertexSet set = getAliases(v) ;
    v.remove(aliasesKey_()) ;

    for(Vertex w : set) {
      removeRoot(w) ;
    }
  }

  public static final void removeAliases(Iterable<Vertex> vertices)
  {
    for(Vertex v : vertices) {
      removeAliases(v) ;
    }
  }

  /** Get the root of a vertex.
      @return the root, null if not set.
      @see{setRoot()}.
  */
  public static final Vertex getRoot(Vertex v)
  {
    String key = rootKey_() ;
    return v.has(key) ? ((RVertex)v.get(key)).get() : null ;
  }

  /** Set the root of a vertex.
      If the vertex had another root, it is removed from its aliases.
      The vertex is then added to the aliases of the new root.
  */
  public static final void setRoot(Vertex v, Vertex r)
  {
    String key = rootKey_() ;

    if ( v.has(key) ) {
      RVertex vr = (RVertex) v.get(key) ;

      // Compared by identity. Moving to a different root first takes v out of the old root's
      // aliases.
      if ( vr.get() != r ) {
        removeAlias(vr.get(), v) ;
        vr.set(r) ;
      }
    }
    else {
      v.set(key, new RVertex(r)) ;
    }

    // Register v as an alias of r.
    if ( ! getAliases(r).hasVertex(v)) {
     addAlias(r, v) ;
    }
  }

  /** Indicates if this vertex has a root. */
  public static final boolean hasRoot(Vertex v)
  {
    return v.has(rootKey_()) ;
  }


  /** Remove the root of v.
   * It removes the current association between v and its root.
  */
  public static final void removeRoot(Vertex v)
  {
    Vertex r = getRoot(v) ;
    // A vertex without a root is left unchanged.
    if ( r != null ) {
      v.remove(rootKey_()) ;
      getAliases(r).removeVertex(v) ;
    }
  }

  /** Remove the root of each vertex in the iterable.
  */
  public static final void removeRoot(Iterable<Vertex> vertices)
  {
    for(Vertex v : vertices) {
      removeRoot(v) ;
    }
  }

  /** Get the registry optimizer.
  */
  public static final ColorOptimizer getOptimizer(Registry r)
  {
    // Null when no optimizer was ever set on this registry.
    RObject ro = (RObject) r.get(Optimizer) ;
    if (ro == null) {
      return null ;
    }
    return (ColorOptimizer) ro.get() ;
  }

  /** Set the registry optimizer. */
  public static final void setOptimizer(Registry r, ColorOptimizer o)
  {
    r.set(Optimizer, new RObject(o)) ;
  }

  /** Compare colors of 2 vertices, considering their nodes are parallel.
       @param v,w vertex to be analysed for their colors

       @return set of colors of the colored nodes of v whose counterpart in w
               is colored and either the same vertex or a neighbor.
               The returned set is a new one on every call.
  */
  public static final RColorSet getTrueColors(Vertex v, Vertex w)
  {
    RColorSet trueColors = new RColorSet() ;

    RVertexList vn = getNodes(v) ;
    RVertexList wn = getNodes(w) ;

    // The nodes of v and w are paired by index, so w must have at least as many nodes as v.
    for (int i=0; i < vn.size(); i++)
      {
        // Starting from edges of same frame, compute its colors.
        Vertex vi = vn.getVertex(i) ;
        if (! RColorSet.hasColors(vi))
          continue ;

        Vertex wi = wn.getVertex(i) ;
        if (! RColorSet.hasColors(wi))
          continue ;

        // A pair counts if the two nodes are the same vertex or vi has an edge to wi. The color
        // added is vi's, read through singleColor.
        if ((vi == wi) || vi.hasEdgeTo(wi))
          trueColors.setColor(
              RColorSet.getColors(vi).singleColor()
            ) ;
      }

    return trueColors ;
  }

  /** Compute the union of the true colors over every pair made of
      v or one of its aliases, and u or one of its aliases.
      The returned set is a new one on every call.
*/
  public static RColorSet getPseudoColors(Vertex v, Vertex u)
  {
    /* First collect vertices and aliases. */
    HashSet<Vertex> setV = new HashSet<Vertex>(), setU = new HashSet<Vertex>() ;
    collectVertices_(v, setV) ;
    // Each set holds the vertex plus its aliases. Example: v with 1 alias and u with 2 aliases
    // give 2 × 3 = 6 pairs.
    collectVertices_(u, setU) ;

    RColorSet pseudoColors = new RColorSet() ;

    for(Vertex x : setV)
      for(Vertex y : setU)
        {
          // Arguments are passed as (y, x), so colors come from the nodes on u's side.
          pseudoColors.orColors(getTrueColors(y, x)) ;
        }

    return pseudoColors ;
  }

}
