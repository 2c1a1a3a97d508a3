/*
 * Fixed-size array of vertex slots stored as a registry value; physicalSplit keeps one per
 * duplicated vertex, indexed by color, to map each color to that vertex's copy. The numeric and
 * text conversions all throw IllegalValueException.
 */
package helix.graph.model.impl;

import helix.graph.model.IllegalValueException;
import helix.graph.model.RegistryValue;
import helix.graph.model.Vertex;

import java.util.Arrays;

public class RVertexArray implements RegistryValue {
  protected Vertex[] array_;

  /**
   * The size is fixed here; slots start as null, and ids outside 0 to size-1 throw
   * ArrayIndexOutOfBoundsException.
   */
  public RVertexArray(int size) {
    array_ = new Vertex[size];
  }

  @Override public RegistryValue klone() {
    // Shallow copy: the new array refers to the same Vertex objects.
    RVertexArray copy = new RVertexArray(array_.length);
    for (int i = 0; i < array_.length; i++) {
      copy.array_[i] = array_[i];
    }
    return copy;
  }

  @Override public String serialize() {
    throw new IllegalValueException();
  }

  @Override public int toInt() throws IllegalValueException {
    throw new IllegalValueException();
  }

  @Override public float toFloat() throws IllegalValueException {
    throw new IllegalValueException();
  }

  @Override public boolean toBoolean() throws IllegalValueException {
    throw new IllegalValueException();
  }

  @Override public boolean equals(Object obj) {
    if (obj instanceof RVertexArray) {
      // Arrays compare by content, so a klone equals its source.
      return Arrays.equals(array_, ((RVertexArray) obj).array_);
    }
    return false;
  }

  @Override public int hashCode() {
    // Content-based hash, matching the content-based equals.
    return Arrays.hashCode(array_);
  }

  public Vertex getVertex(int id) throws IndexOutOfBoundsException {
    return array_[id];
  }

  public Vertex setVertex(int id, Vertex vertex)
      throws IndexOutOfBoundsException
  {
    // Returns the previous occupant of the slot, or null if it was empty.
    Vertex previous = array_[id];
    array_[id] = vertex;
    return previous;
  }

  public int size() {
    return array_.length;
  }

  public String toString() {
    StringBuffer sb = new StringBuffer();
    for (Vertex v: array_) {
      sb.append(v + ", ");
    }
    // Cuts the trailing ", ": slots v0 and v1 give "[v0, v1]", an empty array gives "[]", and null
    // slots print as "null".
    int end = (sb.length() > 2) ? (sb.length() - 2) : 0; // remove ', '
    return "[" + sb.substring(0, end).trim() + "]";
  }
}
