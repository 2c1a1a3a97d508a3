/*
 * Gives registries a default copy and typed set overloads; each overload wraps its string, number,
 * flag or missing value in a registry value and passes it to the abstract set(key, value).
 */
package helix.graph.model.impl;

import helix.graph.model.Registry;

/**
 * This is the basic implementation of simple Registry
 */
public abstract class AbstractRegistry implements Registry {
  /**
   * The registry is the object itself; DelegateRegistry redeclares this as abstract so that it can
   * point to another object.
   */
  public Registry registry() {
    return this;
  }

  @Override public void copy(Registry r) {
    for (String key : r.keys()) {
      // Keys that start with an underscore are skipped. Each other value is stored as its klone(),
      // which for immutable values is the same instance.
      if (key.startsWith("_")) { // do not copy hidden keys
        continue;
      }
      set(key, r.get(key).klone());
    }
  }

  @Override public void set(String key) {
    set(key, new RVoid());
  }

  @Override public void set(String key, String value) {
    set(key, new RString(value));
  }

  @Override public void set(String key, int value) {
    set(key, new RInteger(value));
  }

  @Override public void set(String key, float value) {
    set(key, new RFloat(value));
  }

  @Override public void set(String key, boolean value) {
    set(key, new RBoolean(value));
  }
}
