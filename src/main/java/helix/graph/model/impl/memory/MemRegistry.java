/*
 * In-memory string-keyed registry whose Hashtable is made only on the first set, so a registry
 * that never stores anything holds no map. Until then, has, get, remove and keys all behave as on
 * an empty registry.
 */
package helix.graph.model.impl.memory;

import helix.graph.model.RegistryValue;
import helix.graph.model.impl.AbstractRegistry;
import helix.graph.util.EmptyIterable;

import java.util.Hashtable;

/**
 * Trivial portable memory implementation of Registry.
 */
public class MemRegistry extends AbstractRegistry {

  private static EmptyIterable<String> EmptyIterable_ 
    = new EmptyIterable<String>();

  // initialized lazily
  protected Hashtable<String,RegistryValue> map_ = null;

  public MemRegistry() { }


  /**
   * Null keys or values raise IllegalArgumentException; the read methods pass an empty string as
   * the value, so only their key is checked.
   */
  private static final void checkKeyValue_(Object key, Object value)
      throws IllegalArgumentException {
    if (key == null) {
      throw new IllegalArgumentException("null registry key");
    }
    if (value == null) {
      throw new IllegalArgumentException("null registry value");
    }
  }


  @Override public boolean has(String key) {
    checkKeyValue_(key, "");
    // With no map nothing has been set yet, so every key is absent.
    return (map_ == null ? false : map_.containsKey(key));
  }


  @Override public RegistryValue get(String key) {
    checkKeyValue_(key, "");
    return (map_ == null ? null : map_.get(key));
  }


  @Override public void set(String key, RegistryValue value) {
    checkKeyValue_(key, value);
    if (map_ == null) {
      map_ = new Hashtable<String,RegistryValue>(1);
    }
    // Storing under a key that already exists replaces the old value.
    map_.put(key,value);
  }


  @Override public void remove(String key) {
    checkKeyValue_(key, "");
    if (map_ != null) {
      map_.remove(key);
    }
  }


  @Override public Iterable<String> keys() {
    // Returns a live view of the map's keys, or a shared empty iterable when there is no map.
    return (map_ == null ? EmptyIterable_ : map_.keySet());
  }

}
