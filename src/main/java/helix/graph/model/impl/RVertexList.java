/*
 * Wraps an ordered ArrayList of vertices as a mutable registry value that can be stored under a
 * key, iterated, indexed and cloned. Order and duplicates are kept, so equality and hashing
 * compare the lists element by element. Apart from klone and toString, it offers no conversion:
 * serialize and the boolean, float and int conversions each throw IllegalValueException.
 * getVertexList gives callers one list per registry key, creating and storing an empty one on
 * first use.
 */
package helix.graph.model.impl;

import helix.graph.model.IllegalValueException;
import helix.graph.model.Registry;
import helix.graph.model.RegistryValue;
import helix.graph.model.Vertex;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Registry value that holds a list of vertices.
 */
public class RVertexList implements RegistryValue, Iterable<Vertex> {

  /**
   * Backing list; the same vertex may appear in it more than once.
   */
  protected ArrayList<Vertex> list_;

  public RVertexList(int capacity) {
    list_ = new ArrayList<Vertex>(capacity);
  }

  public RVertexList() {
    this(0);
  }

  public RVertexList(Vertex v) {
    this(1);
    list_.add(v);
  }

  public RVertexList(Collection<Vertex> vertices) {
    this(vertices.size());
    list_.addAll(vertices);
  }

  @Override
  public RegistryValue klone() {
    // Shallow copy: the clone gets a new list sized to this one that holds the same vertex
    // objects, so adding or removing on either list later leaves the other unchanged.
    RVertexList clone = new RVertexList(list_.size());
    for (Vertex v: list_) {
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
    // Equal only to another RVertexList whose vertices are equal in the same order; any other type
    // is unequal.
    if (other instanceof RVertexList)
      return list_.equals(((RVertexList)other).list_);
    return false;
  }

  @Override
  public int hashCode() {
    return list_.hashCode();
  }

  @Override
  public Iterator<Vertex> iterator() {
    return list_.iterator();
  }

  public void addVertex(Vertex v) {
    list_.add(v);
  }

  public Vertex getVertex(int i) throws IndexOutOfBoundsException {
    return list_.get(i);
  }

  public Vertex lastVertex() throws IndexOutOfBoundsException {
    // On an empty list the index is -1, so this throws IndexOutOfBoundsException.
    return list_.get(list_.size()-1);
  }

  public Vertex setVertex(int i, Vertex v) throws IndexOutOfBoundsException {
    return list_.set(i, v);
  }

  public Vertex removeVertex(int i) throws IndexOutOfBoundsException {
    return list_.remove(i);
  }

  public void clear() {
    list_.clear();
  }

  public int size() {
    return list_.size();
  }

  public String toString() {
    StringBuffer b = new StringBuffer();
    for (Vertex v: list_) {
      b.append(v.toString()+", ");
    }
    // Cuts the trailing ", " left by the loop: vertices printing as a and b give "a, b, " of
    // length 6, cut to "a, b" and shown as "(a, b)"; an empty list yields "()".
    int length = (b.length() > 2) ? b.length() - 2 : 0;
    return "(" + b.substring(0, length).trim() + ")";
  }

  public static final RVertexList getVertexList(Registry registry, String key) {
    // The cast throws ClassCastException if the key holds another kind of value; an absent key
    // gets a new empty list stored under it, which is then returned for the caller to fill.
    RVertexList list = (RVertexList) registry.get(key);
    if (list == null) {
      list = new RVertexList();
      registry.set(key, list);
    }
    return list;
  }

}
