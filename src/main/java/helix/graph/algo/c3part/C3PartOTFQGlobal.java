/*
 * Instantiable C3PartAbstractOTFQGlobal that only passes the data graph to its parent.
 */
package helix.graph.algo.c3part;

import helix.graph.model.Graph;

public class C3PartOTFQGlobal
  extends C3PartAbstractOTFQGlobal
{

  public C3PartOTFQGlobal(Graph datagraph)
  {
    super(datagraph);
  }
}
