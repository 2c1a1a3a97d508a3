/*
 * Immutable string registry value whose text form is the string itself, so equality inherited from
 * ImmutableRegistryValue compares the raw strings.
 */
package helix.graph.model.impl;

import helix.graph.model.IllegalValueException;

public class RString extends ImmutableRegistryValue {
  protected String string_;

  public RString(String string) throws IllegalValueException {
    // Null is rejected, so toString and serialize never return null.
    if (string == null) {
      throw new IllegalValueException(string);
    }
    string_ = string;
  }

  @Override public String toString() {
    return string_;
  }
}
