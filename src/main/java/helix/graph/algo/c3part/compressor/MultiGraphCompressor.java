package helix.graph.algo.c3part.compressor;

import helix.graph.model.Vertex;
import helix.graph.model.impl.RColorSet;

/**
 * Extension to the GraphCompressor interface for managing multi-colored graphs
 * (not weighted). 
 * 
 */
public interface MultiGraphCompressor extends GraphCompressor {
  
  /**
   * Get the colour set (RColorSet) between <i>v1</i> and <i>v2</i>
   * (the colours of the real edge or, when there is none, the colours
   * obtained through the aliases)
   * 
   * @param v1
   * @param v2
   * @return the colour set between <i>v1</i> and <i>v2</i>
   */
  public abstract RColorSet getColors(Vertex v1, Vertex v2);

}
