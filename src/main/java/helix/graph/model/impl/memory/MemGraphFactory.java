/*
 * Shared factory reached through instance(); each call to make returns a new, empty in-memory
 * graph.
 */
package helix.graph.model.impl.memory;

import helix.graph.model.Graph;
import helix.graph.model.GraphFactory;

/**
 * Implementation of GraphFactory.
 */

public class MemGraphFactory implements GraphFactory {

  protected static MemGraphFactory instance_ = new MemGraphFactory();
  protected MemGraphFactory() { }
  public static MemGraphFactory instance() { return instance_; }

  public Graph make() {
    return new MemGraph();
  }

}
