package helix.graph.algo;

import helix.graph.model.Edge;
import helix.graph.model.Vertex;

/**
 * Interface of graph visitors.
 *
 */
public interface Visitor
{
  /**
     * Do the traversal of the graph.
     * @return The visitor.
     */
  public Visitor traverse() ;

  /**
     * Visit a node.
     * @param v The node.
     */
  public void visit(Vertex v) ;

  /**
     * Tell if an adjacent node should be visited. 
     * @param e The edge to cross to reach the node.
     * @return \b true if we should continue the visit.
     */
  public boolean accept(Edge e) ;

  /**
     * Notifiy entrance in a new sub-graph.
     */
  public void enter() ;

  /**
     * Notifiy exit a component.
     */
  public void exit() ;
}
