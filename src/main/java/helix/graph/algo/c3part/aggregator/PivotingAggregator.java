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
  /**
   * Constructor 
   * @param datagraph
   * @param options
   */
  public PivotingAggregator(Graph datagraph, C3PartOptions options) {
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
    // A new set on every call, so a result never changes under its holder, even when several
    // threads share this aggregator.
    GSet<Vertex> candidates = datagraph_.vertexSetFactory().make();
    for (Vertex u: pivot.neighbors()) 
      if (RColorSet.hasColor(u, color))
        candidates.add(u);
    return candidates;    
  }
    
}
