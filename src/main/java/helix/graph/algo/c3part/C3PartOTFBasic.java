/*
 * Instantiable C3PartAbstractOTFBasic that only passes the data graph to its parent.
 */
package helix.graph.algo.c3part;

import helix.graph.model.Graph;

public class C3PartOTFBasic
  extends C3PartAbstractOTFBasic
{

  public C3PartOTFBasic(Graph datagraph)
  {
    super(datagraph);
  }
}
