package helix.graph.algo.c3part.aggregator;

import helix.graph.algo.c3part.C3PartOptions;
import helix.graph.model.GSet;
import helix.graph.model.Graph;
import helix.graph.model.Vertex;
import helix.graph.model.impl.RColorSet;

/**
 * Class for aggregators pivoting and ensembles 
 * (they all use the same rule for obtaining the candidate set).
 * 
 */
public abstract class PivotingAggregator extends NodeAggregator {
  /** Internal set of candidates */
  protected GSet<Vertex> candidates_ = datagraph_.vertexSetFactory().make();
  
  /**
   * Constructor 
   * @param datagraph
   * @param options
   */
  public PivotingAggregator(Graph datagraph, C3PartOptions options) {
    // Fields are initialized only after this call returns, so candidates_ is built from the
    // datagraph_ that the superclass constructor sets.
    super(datagraph, options);
  }
  
  /**
   * Get the pivot used to aggregate vertex v
   * @param v
   * @return the pivot used to aggregate v
   */
  protected abstract Vertex getPivot(Vertex v);
  
  /**
   * Get the candidates for vertex v as the neighbours of the pivot.
   * @param v
   * @param color
   * @return the candidates for vertex v as the neighbours of the pivot.
   */
  protected Iterable<Vertex> getCandidates(Vertex v, int color) {
    Vertex pivot = getPivot(v);
    // The same set is cleared and refilled on every call. An iterable returned earlier changes
    // under its holder, so callers must finish with one result before asking for the next.
    candidates_.clear();
    for (Vertex u: pivot.neighbors()) 
      if (RColorSet.hasColor(u, color))
        candidates_.add(u);
    return candidates_;    
  }
    
}
