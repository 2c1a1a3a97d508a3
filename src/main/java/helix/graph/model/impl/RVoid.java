/*
 * Registry value meaning no value: it serializes and prints as "<void>", and every conversion to
 * boolean, float or int throws IllegalValueException.
 */
package helix.graph.model.impl;

import helix.graph.model.IllegalValueException;

/**
 * A registry value (immutable) representing "void".
 */
public class RVoid extends ImmutableRegistryValue {

  public String serialize() {
    return "<void>";
  }

  public boolean toBoolean() throws IllegalValueException {
    throw new IllegalValueException();
  }

  public float toFloat() throws IllegalValueException {
    throw new IllegalValueException();
  }

  public int toInt() throws IllegalValueException {
    throw new IllegalValueException();
  }

  public String toString() throws IllegalValueException {
    return "<void>";
  }

}
