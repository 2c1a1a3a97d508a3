/*
 * In-memory set of graph elements that answers lookups by registry value through cached hash
 * tables. A lookup for a key builds a table from the value each element holds under that key, one
 * table for unique lookups and one for multiple lookups, and reuses it while the same key is asked
 * for again. add and remove come from HashSet and leave the tables as built, so the tables reflect
 * the set at build time until RehashKey is queried or a different key forces a rebuild.
 */
package helix.graph.model.impl.memory;

import helix.graph.model.DuplicateValueException;
import helix.graph.model.GSet;
import helix.graph.model.GSetFactory;
import helix.graph.model.GraphElement;
import helix.graph.model.RegistryValue;
import helix.graph.model.impl.RString;

import java.util.HashSet;
import java.util.Hashtable;

/**
 * A portable memory implementation of GSet, implemented using a HashSet.
 *
 * Cached hashes.
 *
 * Lookup tables are built for the last queried key and rebuilt
 * when a different key is queried.  Querying with the rehash key
 * drops the cached tables.
 */
public class MemGSet<E extends GraphElement> extends HashSet<E> implements GSet<E> {

  private static final long serialVersionUID = 1L;

  /**
   * Maps each value under uniqueKey_ to the single element holding it; null until a unique lookup
   * runs.
   */
  protected Hashtable<RegistryValue,E> uniqueTable_ = null;

  /**
   * Maps each value under multipleKey_ to the subset of elements holding it.
   */
  protected Hashtable<RegistryValue,GSet<E>> multipleTable_ = null;

  protected String uniqueKey_ = null;

  protected String multipleKey_ = null;


  // rebuild table
  protected void hashUnique_(String key) throws DuplicateValueException {
    // The key is cleared first so that, if a duplicate aborts the build, the half-filled table
    // never counts as valid and the next lookup rebuilds it.
    uniqueKey_ = null;
    uniqueTable_ = new Hashtable<RegistryValue,E>();
    for (E e: this) {
      RegistryValue r = e.get(key);
      // Elements with no value under this key are left out of the table.
      if (r == null) {
        continue;
      }
      // Two elements holding equal values under the key mean it is not unique, so the build fails
      // with DuplicateValueException.
      if (uniqueTable_.containsKey(r)) {
        throw new DuplicateValueException("duplicate value for key: " + key);
      }
      uniqueTable_.put(r, e);
    }
    uniqueKey_ = key;
  }


  // rebuild table
  protected void hashMultiple_(String key) {
    multipleKey_ = null;
    multipleTable_ = new Hashtable<RegistryValue,GSet<E>>();
    for (E e: this) {
      RegistryValue r = e.get(key);
      if (r == null) {
        continue;
      }
      // Elements sharing a value are gathered into one subset from the factory, made when the
      // first element with that value is seen.
      GSet<E> table_r = multipleTable_.containsKey(r) ?
               multipleTable_.get(r) :
               factory().make();
      table_r.add(e);
      multipleTable_.put(r, table_r);
    }
    multipleKey_ = key;
  }


  private static final void checkKeyValue_(Object key, Object value)
      throws IllegalArgumentException {
    if (key == null) {
      throw new IllegalArgumentException("null registry key");
    }
    if (value == null) {
      throw new IllegalArgumentException("null registry value");
    }
  }


  private final void resetTables_() {
    uniqueKey_ = null;
    multipleKey_ = null;
    uniqueTable_ = null;
    multipleTable_ = null;
  }

  @Override
  public GSetFactory<E> factory() {
    return new MemGSetFactory<E>();
  }

  @Override
  public void addIterable(Iterable<E> iterable) {
    for (E e : iterable) {
      add(e);
    }
  }


  @SuppressWarnings("unchecked")
  @Override
  public E findUnique(String key, RegistryValue value)
    throws DuplicateValueException {

    // Tested before the key and value are validated; instead of searching, this path returns null.
    if (RehashKey.equals(key)) {
      resetTables_();
      return null;
    }

    checkKeyValue_(key,value);
    if (!key.equals(uniqueKey_)) {
      // rebuild table
      hashUnique_(key);
    }
    // Null when no element holds the value.
    return uniqueTable_.get(value);

  }


  @Override
  public E findUnique(String key, Object value)
    throws DuplicateValueException {
    if (value == null) {
      throw new IllegalArgumentException("null registry value");
    }
    // Other values are looked up as an RString of their toString, so a value of 42 searches for
    // the string value "42".
    return findUnique(key, new RString(value.toString()));
  }


  @SuppressWarnings("unchecked")
  @Override
  public GSet<E> findMultiple(String key, RegistryValue value) {

    if (RehashKey.equals(key)) {
      resetTables_();
      return new MemGSet<E>();
    }

    checkKeyValue_(key,value);
    if (!key.equals(multipleKey_)) {
      // rebuild table
      hashMultiple_(key);
    }
    // The returned subset is the table's own entry, not a copy; a value nobody holds gives a fresh
    // empty set.
    GSet<E> set = multipleTable_.get(value);
    return (set == null ? new MemGSet<E>() : set);

  }

  @SuppressWarnings("unchecked")
  @Override
  public GSet<E> findMultiple(String key, Object value) {
    if (value == null) {
      throw new IllegalArgumentException("null registry value");
    }
    return findMultiple(key, new RString(value.toString()));
  }

}
