package helix.graph.model.impl;

import helix.graph.model.IllegalValueException;
import helix.graph.model.RegistryValue;
import helix.graph.model.Vertex;

/**
 * This class implements only the interface to store a {@code Vertex},
 * no more action is apport directly. Constructor need to help to check
 * non null. Methods set/get are limited to Vertex too. And the interface
 * is realized without any ad-hoc methods. Behaviour are simple :
 * {@code klone} make nothing, {@code toFloat} exception on Illegal...
 * The {@code klone}  behavior could change with the usage if
 * some interaction with reference is made.
 *
 */

public class RVertex implements RegistryValue {
  protected Vertex vertex_;

  /**
   * Goes through set, so a null vertex is rejected here too.
   */
  public RVertex(Vertex vertex)
      throws IllegalValueException
  {
    set(vertex);
  }

  @Override public RegistryValue klone() {
    // A new wrapper around the same vertex; the vertex is not copied, and the clone equals the
    // source.
    return new RVertex(vertex_);
  }

  @Override public String serialize() {
    // There is no text form, so every conversion throws.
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
    if (obj instanceof RVertex) {
      // Equality and hashing follow the wrapped vertex, not the wrapper.
      return vertex_.equals(((RVertex) obj).vertex_);
    }
    return false;
  }

  @Override public int hashCode() {
    return vertex_.hashCode();
  }

  public Vertex get() {
    return vertex_;
  }

  public Vertex set(Vertex vertex)
      throws IllegalValueException
  {
    // On null the previous vertex stays in place; otherwise the new vertex is returned.
    if (vertex == null) {
      throw new IllegalValueException();
    }
    vertex_ = vertex;
    return vertex_;
  }

  public String toString() {
    return "RVertex[" + vertex_.toString() + "]";
  }
}
