/*
 * Factory for empty in-memory element sets, and for plain HashSets that hold such sets; each call
 * returns a new object.
 */
package helix.graph.model.impl.memory;

import helix.graph.model.GSet;
import helix.graph.model.GraphElement;
import helix.graph.model.impl.AbstractGSetFactory;

import java.util.HashSet;
import java.util.Set;

/**
 * A portable memory implementation of GSetFactory.
 */
public class MemGSetFactory<E extends GraphElement>
              extends AbstractGSetFactory<E> {

  @Override
  public GSet<E> make() {
    return new MemGSet<E>();
  }

  @Override
  public Set<GSet<E>> makeSuper() {
    return new HashSet<GSet<E>>();
  }

}
