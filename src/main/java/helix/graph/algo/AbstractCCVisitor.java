package helix.graph.algo;

import helix.graph.model.Edge;
import helix.graph.model.Graph;
import helix.graph.model.Vertex;

/**
 * Traverses each connected component, calling enter() and exit() around it and visit() once per
 * vertex. Components are formed over the edges accept() lets through.
 */
public abstract class AbstractCCVisitor
  implements Visitor
{
  /**
   * Flag set marking visits.
   */
  protected static final String VisitedFlag = "_abstract_visited_" ;

/**
   * The graph to visit.
   */
  protected Graph graph_ ;

  /**
   * Remove all visited flags.
   */
  protected void removeVisitedFlags_()
  {
    for (Vertex v: graph_.vertices())
      v.remove(VisitedFlag) ;
  }

  /**
   * Recursive traversal of the graph.
   * @param v Starting point.
   */
  protected void traverse_(Vertex v)
  {
    // Stops cycles and revisits. The recursion depth can reach the number of vertices in a
    // component.
    if (v.has(VisitedFlag))
      return ;
    
    visit(v) ;
    // Set before recursing, so a neighbour that leads back here returns at once.
    v.set(VisitedFlag) ;
    for (Edge e: v.edges())
    {
      if (!accept(e))
        continue ;
      
      traverse_(e.getVertexTo(v)) ;
    }
  }

  /**
     * Constructor.
     * @param g The graph
     */
  public AbstractCCVisitor(Graph g)
  {
    this.graph_ = g ;
  }

  /**
     * Accepts all edges.
     * @param e Edge
     * @return true.
     */
  public boolean accept(Edge e)
  {
    return true ;
  }

  /** 
     * Traversal of all the connected component of the graph.
     * @return this
     */
  public Visitor traverse()
  {
    for (Vertex v: graph_.vertices())
    {
      if (v.has(VisitedFlag))
        continue ;

      this.enter() ;

      this.traverse_(v) ;

      this.exit() ;
    }
    // Cleared only after all components are done; flags must stay set until then or vertices would
    // be visited again.
    this.removeVisitedFlags_() ;

    return this ;
  }
}
