/*
 * Wraps a HashSet of vertices as a mutable registry value, so adding a vertex already present has
 * no effect and iteration order is whatever the HashSet gives. klone, equality, hashing and
 * toString all work on the set contents, while serialize and the boolean, float and int
 * conversions throw IllegalValueException. getVertexSet returns the set stored under a registry
 * key, storing a new empty one when none exists.
 */
package helix.graph.model.impl;

import helix.graph.model.IllegalValueException;
import helix.graph.model.Registry;
import helix.graph.model.RegistryValue;
import helix.graph.model.Vertex;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Registry value that holds a set of vertices.
 */
public class RVertexSet implements RegistryValue, Iterable<Vertex> {

  protected HashSet<Vertex> set_;

  public RVertexSet() {
    // Starts with capacity 1; the set grows as vertices are added.
    set_ = new HashSet<Vertex>(1);
  }

  public RVertexSet(Vertex v) {
    set_ = new HashSet<Vertex>(1);
    set_.add(v);
  }

  public RVertexSet(Collection<Vertex> vertices) {
    set_ = new HashSet<Vertex>(vertices.size());
    set_.addAll(vertices);
  }

  @Override
  public RegistryValue klone() {
    // Shallow copy: a new set holding the same vertex objects.
    RVertexSet clone = new RVertexSet();
    for (Vertex v: this) {
      clone.addVertex(v);
    }
    return clone;
  }

  @Override
  public String serialize() {
    throw new IllegalValueException();
  }

  @Override
  public boolean toBoolean() throws IllegalValueException {
    throw new IllegalValueException();
  }

  @Override
  public float toFloat() throws IllegalValueException {
    throw new IllegalValueException();
  }

  @Override
  public int toInt() throws IllegalValueException {
    throw new IllegalValueException();
  }

  @Override
  public boolean equals(Object other) {
    // Order plays no part: two sets are equal when they hold equal vertices.
    if (other instanceof RVertexSet)
      return set_.equals(((RVertexSet)other).set_);
    return false;
  }

  @Override
  public int hashCode() {
    return set_.hashCode();
  }

  @Override
  public Iterator<Vertex> iterator() {
    return set_.iterator();
  }

  public boolean hasVertex(Vertex v) {
    return set_.contains(v);
  }

  public void addVertex(Vertex v) {
    set_.add(v);
  }

  public void removeVertex(Vertex v) {
    set_.remove(v);
  }

  public void clear() {
    set_.clear();
  }

  public int size() {
    return set_.size();
  }

  public String toString() {
    StringBuffer b = new StringBuffer();
    for (Vertex v: set_) {
      b.append(v.toString()+", ");
    }
    // Drops the trailing separator as the list value does; order inside the braces follows HashSet
    // iteration and is not fixed, and an empty set prints "{}".
    int length = (b.length() > 2) ? b.length() - 2 : 0;
    return "{" + b.substring(0, length).trim() + "}";
  }

  public static final RVertexSet getVertexSet(Registry registry, String key) {
    // Throws ClassCastException when the key holds a value of another type.
    RVertexSet set = (RVertexSet) registry.get(key);
    if (set == null) {
      set = new RVertexSet();
      registry.set(key, set);
    }
    return set;
  }

}
