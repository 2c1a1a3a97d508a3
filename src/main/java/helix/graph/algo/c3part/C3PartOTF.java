/*
 * Instantiable C3PartAbstractOTF that only passes the data graph to its parent.
 */
package helix.graph.algo.c3part;

import helix.graph.model.Graph;

public class C3PartOTF
  extends C3PartAbstractOTF
{

  public C3PartOTF(Graph datagraph)
  {
    super(datagraph);
  }
}
