/*
 * Builds a filled set by taking a new empty set from the subclass's make() and adding each element
 * of the given iterable to it.
 */
package helix.graph.model.impl;

import helix.graph.model.GSet;
import helix.graph.model.GSetFactory;
import helix.graph.model.GraphElement;

public abstract class AbstractGSetFactory<E extends GraphElement>
    implements GSetFactory<E>
{
  public GSet<E> make(Iterable<E> iterable) {
    GSet<E> set = make();
    set.addIterable(iterable);
    return set;
  }
}
