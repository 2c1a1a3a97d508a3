package helix.graph.model.impl;

import helix.graph.model.IllegalValueException;
import helix.graph.model.RegistryValue;

/**
 * This class implement only the interface to store an {@code Object},
 * no more action is apport directly. And the interface
 * is realized without any ad-hoc methods. Behaviour are simple :
 * {@code klone} returns the same instance, {@code toFloat} exception on Illegal...
 * The {@code klone}  behavior could change with the usage if
 * some interaction with reference is made.
 *
 */

public class RObject implements RegistryValue {
  protected Object object_;

  /**
   * The wrapped object is stored as given; null is not rejected here.
   */
  public RObject(Object object)
      throws IllegalValueException
  {
    set(object);
  }

  /**
   * Returns this same wrapper, so every copy shares one wrapped object.
   */
  @Override public RegistryValue klone() {
    return this;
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

  public Object get() {
    return object_;
  }

  public Object set(Object object) {
    object_ = object;
    return object_;
  }

  /**
   * equals and hashCode are not overridden, so two wrappers are equal only when they are the same
   * instance.
   */
  public String toString() {
    return "RObject: " + object_;
  }
}
