package helix.graph.algo;

import helix.graph.model.GSet;
import helix.graph.model.Graph;
import helix.graph.model.Vertex;

import java.util.Set;

/**
 * Compute the connected component of a graph.
 *
 */
public class ComponentsFinder
{
  /**
   * Visited flag on vertices.
   */
  private static final String Visited = "_ComponentFinder_Visited_" ;

  /**
   * The graph to scan.
   */
  protected Graph graph_ ;

  /**
   * Depth-first marking through all neighbours. The recursion depth can reach the component size.
   */
  protected static final void component_(Vertex v, GSet<Vertex> c)
  {
    if (v.has(Visited))
      return ;
    
    v.set(Visited) ;
    c.add(v) ;

    for (Vertex ov: v.neighbors())
      component_(ov, c) ;
  }

  protected static final void removeFlags_(Iterable<Vertex> vs)
  {
    for (Vertex v: vs)
      v.remove(Visited) ;
  }

  /**
     * Constructor.
     * @param g The graph.
     */
  public ComponentsFinder(Graph g)
  {
    graph_ = g ;
  }

  /**
     * Get the connected component from 'v'. 
     * @param v The origin.
     * @return  The component.
     */
  public GSet<Vertex> component(Vertex v)
  {
    GSet<Vertex> c = graph_.vertexSetFactory().make() ;
    component_(v, c) ;
    // Flags are cleared right away, so successive calls on the same graph start clean.
    removeFlags_(c) ;
    return c ;
  }

  /**
     * Get all the components in the graph.
     * @return The components.
     */
  public Set<GSet<Vertex>> connectedComponents()
  {
    Set<GSet<Vertex>> ccs = graph_.vertexSetFactory().makeSuper() ;

    for (Vertex v: graph_.vertices())
    {
      if (v.has(Visited))
        continue ;

      // component() would clear the flags at once, so the other vertices of c would start it again.
      GSet<Vertex> c = graph_.vertexSetFactory().make() ;
      component_(v, c) ;
      ccs.add(c) ;
    }
    // Ensures no Visited flag is left on the graph.
    removeFlags_(graph_.vertices()) ;
    return ccs ;
  }
}
