package helix.graph.algo.c3part;

import helix.graph.algo.c3part.aggregator.NodeAggregator;
import helix.graph.algo.c3part.optimizer.ColorOptimizer;
import helix.graph.model.Graph;

import java.util.Set;

/**
 * Common contract of the c3part decompositions. Options are set before run(). The getters expose
 * the aggregator, optimizer and physical options that run() works with.
 */
public interface C3PartAlgo
{
  /*===============================================================
  == Public methods:
  =============================================================*/
  /**
  * Run the algorithm.
  * @return the connected components as a set of graphs
  */
  public Set<Graph> run();
  
  /**
   * Set the current options of the algorithm
   */
  public void setOptions(C3PartOptions options);
  
  /**
  * @return the current options the algorithm is currently using.
  */
  public C3PartOptions getOptions();
  
  /**
   * This method returns the current aggregator the algorithm will use.
   * <br><b><i>Note:</i></b> usually when you'd like to have decomposition info on the resulting components, 
   * you need to make your own aggregator object and assign it to the algorithm and then run the
   * decomposition. When this is done, you can call this method to retrieve the filled-in object with the
   * decomposition attributes set on each vertex.
   * @return the aggregator of the algorithm.
   */
  public NodeAggregator getAggregatorFor();
  
  /**
   * Needed to create the color optimizer (ColorOptimizer Factory)
   * @param testgraph: the graph on which the algorithm will be called for decomposition.
   * @return the color optimizer that will be used to create the ColorMapper when the DecompFilter 
   *         is called to decompose the physical graph. 
   */
  public ColorOptimizer getOptimizerFor(Graph testgraph);
  
  /**
   * This method returns the "physical" options that the algorithm will use on the applied on the 
   * real physical graph (once the multigraph is decomposed into sets of Nodes).
   */
  public C3PartOptions getPhysicalOptions();
}
