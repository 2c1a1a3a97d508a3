/*
 * Forwards each registry read, write, remove and key listing to the object returned by the
 * abstract registry(), so a subclass keeps its keys in another registry. The copy and typed set
 * overloads inherited from AbstractRegistry go through these forwards.
 */
package helix.graph.model.impl;

import helix.graph.model.Registry;
import helix.graph.model.RegistryValue;

public abstract class DelegateRegistry extends AbstractRegistry {
  public abstract Registry registry();

  @Override public boolean has(String key) {
    return registry().has(key);
  }

  @Override public RegistryValue get(String key) {
    return registry().get(key);
  }

  @Override public void set(String key, RegistryValue value) {
    registry().set(key, value);
  }

  @Override public void remove(String key) {
    registry().remove(key);
  }

  @Override public Iterable<String> keys() {
    return registry().keys();
  }
}
