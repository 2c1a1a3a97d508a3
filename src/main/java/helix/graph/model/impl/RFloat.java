/*
 * Immutable float registry value whose text form comes from Float.toString, so 1.5f gives "1.5".
 */
package helix.graph.model.impl;

import helix.graph.model.IllegalValueException;

/**
 * Default implemetation of float values
 *
 */
public class RFloat extends ImmutableRegistryValue {
  protected float value_;

  public RFloat(float value) {
    value_ = value;
  }

  public RFloat(Float value) {
    this(value.floatValue());
  }

  public RFloat(String value) throws IllegalValueException {
    try {
      value_ = Float.parseFloat(value);
    }
    catch (NumberFormatException ex) {
      // Unparsable text is rethrown as IllegalValueException, with the NumberFormatException as
      // its cause.
      throw new IllegalValueException(ex);
    }
  }

  @Override public String toString() {
    return Float.toString(value_);
  }

  public int toInt() {
    // Math.round rounds halves up: 2.5 gives 3 and -2.5 gives -2.
    return Math.round(value_);
  }

  public float toFloat() {
    return value_;
  }

  public boolean toBoolean() {
    // Only zero, positive or negative, is false; NaN compares unequal, so it counts as true.
    return value_ != 0.;
  }
}
