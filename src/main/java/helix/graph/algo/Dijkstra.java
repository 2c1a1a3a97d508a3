package helix.graph.algo;

import helix.graph.model.GSet;
import helix.graph.model.Graph;
import helix.graph.model.Vertex;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Single-source shortest paths where every edge counts as 1. It covers only the source's
 * component, and results stay as vertex properties until the next run.
 */
public class Dijkstra
{
  /**
   * Kept one below MAX_VALUE so Distance + 1 never overflows.
   */
  private static final int Infinity = Integer.MAX_VALUE - 1 ;

  /**
   * Index property, used to track the index of a node.
   */
  protected static final String Index = "_dijkstraIndex_" ;
  /**
   * Previous property, previous node in the SP.
   */
  protected static final String Previous = "_dijkstraPrevious_" ;
  public static final String Distance = "_distance_" ;

  /**
   * The graph to process.
   */
  protected Graph graph_ ;
  /**
   * The source node.
   */
  protected Vertex source_ ;

  /**
   * Extract the node with the smallest distance.
   * @param vs The nodes.
   * @return   The node with the smallest distance.
   */
  protected static Vertex extractMin_(GSet<Vertex> vs)
  {
    // Every vertex in the component is reached before it is extracted, so a finite minimum is
    // always found. The scan is linear, making a run quadratic.
    int min = Infinity ;
    Vertex m = null ;
    for (Vertex v: vs)
    {
      int d = v.get(Distance).toInt() ;

      if (d < min)
      {
        min = d ;
        m = v ;
      }
    }

    vs.remove(m) ;
    return m ;
  }

  /**
     * Remove the necessary flags after a run.
     */
  protected void removeFlags_()
  {
    for (Vertex v: graph_.vertices())
    {
      v.remove(Distance) ;
      v.remove(Index) ;
      v.remove(Previous) ;
    }
  }

  /**
     * Initialize the algorithm.
     * @param g The graph to process.
     */
  public Dijkstra(Graph g)
  {
    graph_ = g ;
  }

  /**
     * Run Dijkstra from the source vertex.
     * @param s The source vertex.
     */
  public void run(Vertex s)
  {
    // Clears the previous run here rather than at the end, so distance and shortestPath can read
    // results.
    removeFlags_() ;

    source_ = s ;
    ComponentsFinder cf = new ComponentsFinder(graph_) ;
    GSet<Vertex> vs = cf.component(s) ;

    /* Only the component of the source is processed; indexes start at 1, 0 means no previous. */
    int c = 1 ;
    for (Vertex v: vs)
    {
      v.set(Distance, Infinity) ;
      v.set(Index, c++) ;
      v.set(Previous, 0) ;
    }
    // The vertex set keeps the lookup table of the previous run: drop it, the indexes are new.
    graph_.findVertex(GSet.RehashKey, null) ;
    s.set(Distance, 0) ;

    GSet<Vertex> q = graph_.vertexSetFactory().make() ;
    q.addAll(vs) ;

    while (!q.isEmpty())
    {
      Vertex v = extractMin_(q) ;
      int sDist = v.get(Distance).toInt() + 1 ;

      for (Vertex ov: v.neighbors())
      {
        if (sDist < ov.get(Distance).toInt())
        {
          ov.set(Distance, sDist) ;
          // Stores the predecessor's index, resolved later through findVertex.
          ov.set(Previous, v.get(Index).toInt()) ;
        }
      }
    }
  }

  /**
     * Get the last used source.
     * @return The source.
     */
  public Vertex getSource()
  {
    return source_ ;
  }

  /**
     * Get the distance from the source to 'v'.
     * @param v The node.
     * @return  Its distance from the source.
     */
  public int distance(Vertex v)
  {
    // -1 for vertices outside the source's component, which carry no Distance.
    return v.has(Distance) ? v.get(Distance).toInt(): -1 ;
  }

  /**
     * Get the shortest path from the source to 'v'.
     * @param v The node.
     * @return The shortest path.
     */

  public List<Vertex> shortestPath(Vertex v)
  {
    Stack<Vertex> s = new Stack<Vertex>() ;
    if (!v.has(Distance))
      return s ;

    Vertex u = v ;
    // Walks the Previous links up to the source, whose Previous of 0 matches no Index. The result
    // is ordered from source to v.
    do
    {
      s.push(u) ;
      int index = u.get(Previous).toInt() ;
      u = graph_.findVertex(Index, Integer.valueOf(index)) ;
    }
    while (u != null) ;

    ArrayList<Vertex> p = new ArrayList<Vertex>() ;
    while (!s.isEmpty())
      p.add(s.pop()) ;

    return p ;
  }
}
