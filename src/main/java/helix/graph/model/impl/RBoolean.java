/*
 * Immutable boolean registry value; its text form is "true" or "false", and intValue and
 * floatValue give 1 or 0.
 */
package helix.graph.model.impl;

/**
 *  Default implemetation of boolean values
 *
 */
public class RBoolean extends ImmutableRegistryValue {
  protected boolean value_;

  public RBoolean(boolean value) {
    value_ = value;
  }

  public RBoolean(Boolean value) {
    this(value.booleanValue());
  }

  /**
   * Any string other than "true" (case ignored) gives false rather than an exception.
   */
  public RBoolean(String value) {
    value_ = Boolean.parseBoolean(value);
  }

  @Override public String toString() {
    return Boolean.toString(value_);
  }

  public int intValue() {
    return value_ ? 1 : 0;
  }

  public float floatValue() {
    return value_ ? 1.f : 0.f;
  }

  public boolean booleanValue() {
    return value_;
  }
}
