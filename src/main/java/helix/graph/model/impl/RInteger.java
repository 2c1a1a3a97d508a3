/*
 * Immutable int registry value that replaces the inherited text-parsing conversions with direct
 * ones.
 */
package helix.graph.model.impl;

import helix.graph.model.IllegalValueException;

/**
 * Default implemetation of integer values
 *
 */
public class RInteger extends ImmutableRegistryValue {
  protected int value_;

  public RInteger(int value) {
    value_ = value;
  }

  public RInteger(Integer value) {
    this(value.intValue());
  }

  public RInteger(String value) throws IllegalValueException {
    try {
      // Text such as "12" parses; "1.5" or "" throws, and the error is rethrown as
      // IllegalValueException.
      value_ = Integer.parseInt(value);
    }
    catch (NumberFormatException ex) {
      throw new IllegalValueException(ex);
    }
  }

  @Override public String toString() {
    return Integer.toString(value_);
  }

  @Override public int toInt() {
    return value_;
  }

  @Override public float toFloat() {
    // Exact up to 2^24 in magnitude; larger ints may be rounded to the nearest float.
    return (float) value_;
  }

  @Override public boolean toBoolean() {
    // Any nonzero value, negative ones included, is true.
    return value_ != 0;
  }
}
