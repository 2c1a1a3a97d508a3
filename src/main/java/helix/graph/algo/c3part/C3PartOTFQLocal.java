/*
 * Instantiable C3PartAbstractOTFQLocal that only passes the data graph to its parent.
 */
package helix.graph.algo.c3part;

import helix.graph.model.Graph;

public class C3PartOTFQLocal
  extends C3PartAbstractOTFQLocal
{

  public C3PartOTFQLocal(Graph datagraph)
  {
    super(datagraph);
  }
}
