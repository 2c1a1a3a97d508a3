/*
 * Gathers connected components: the inherited traversal calls enter, visit for each reached
 * vertex, then exit for every component, and exit stores each filled set in cc_.
 */
package helix.graph.algo;

import helix.graph.model.GSet;
import helix.graph.model.Graph;
import helix.graph.model.Vertex;

import java.util.Set;

public class CCVisitor
  extends AbstractCCVisitor
{
  /**
   * Set of components.
   */
  protected Set<GSet<Vertex>> cc_ ;

  /**
   * Current component.
   */
  protected GSet<Vertex> current_ ;

  /**
   * Constructor.
   * @param g The visited graph.
   */
  public CCVisitor(Graph g)
  {
    super(g) ;
    cc_ = graph_.vertexSetFactory().makeSuper() ;
    current_ = graph_.vertexSetFactory().make() ;
  }

  @Override
  public void enter()
  {
    // The constructor's empty set serves the first component; afterwards it holds the last
    // component, already stored by exit, so a new set is made.
    if (current_.size() != 0)
      current_ = graph_.vertexSetFactory().make() ;
  }

  @Override
  public void exit()
  {
    if (current_.size() != 0)
      cc_.add(current_) ;
  }

  @Override
  public void visit(Vertex v)
  {
    current_.add(v) ;
  }

  @Override
  public CCVisitor traverse()
  {
    super.traverse() ;
    return this ;
  }

  /**
   * The components found.
   * @return The components.
   */
  public Iterable<GSet<Vertex>> getComponents()
  {
    return cc_ ;
  }
}
