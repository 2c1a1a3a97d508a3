package helix.graph.algo.c3part;

import helix.graph.algo.c3part.optimizer.ColorOptimizer;
import helix.graph.algo.c3part.optimizer.FixColorOptimizer;
import helix.graph.model.Graph;

import java.util.HashSet;
import java.util.Set;

public class C3PartDTM extends C3PartAbstractOTF
{
  /**
   * The colors are used in the order that C3PartAbstractXFS.setOptions fixed in options.colors.
   */
  @Override
  public ColorOptimizer getOptimizerFor(Graph testgraph)
  {
    return new FixColorOptimizer(options_.colors);
  }
  
  /**
   * Expands the multigraph one color at a time in optimizer order, with each step replacing m. The
   * result always holds exactly one graph.
   */
  @Override
  protected Set<Graph> run_()
  {
    // create the initial multigraph
    Graph m = initMultiGraph_();

    // get the color ordering
    ColorOptimizer optim = C3PartUtil.getOptimizer(m);

    // apply one color at a time
    while( optim.hasNext() )
    {
      // expand the multigraph with current color
      m = expandMultiGraph_(m, optim.next().intValue());
    }
    
    // the tuples held as aliases are handed out too
    options_.compressor.expand(m);
    Set<Graph> res = new HashSet<Graph>();
    res.add(m);
    return res;
  }

  public C3PartDTM(Graph datagraph)
  {
    super(datagraph);
  }

}
