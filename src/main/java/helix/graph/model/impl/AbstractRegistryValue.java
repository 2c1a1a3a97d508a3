/*
 * Supplies default conversions for registry values by parsing their toString() text, so a subclass
 * only needs toString unless it can convert directly.
 */
package helix.graph.model.impl;

import helix.graph.model.IllegalValueException;
import helix.graph.model.RegistryValue;

public abstract class AbstractRegistryValue implements RegistryValue {
  public String serialize() {
    return toString();
  }

  public int toInt() throws IllegalValueException {
    // Text that is not a whole number, such as "1.5", makes parseInt throw; that is rethrown as
    // IllegalValueException.
    try {
      return Integer.parseInt(toString());
    }
    catch (NumberFormatException ex) {
      throw new IllegalValueException(ex);
    }
  }

  public float toFloat() throws IllegalValueException {
    try {
      return Float.parseFloat(toString());
    }
    catch (NumberFormatException ex) {
      throw new IllegalValueException(ex);
    }
  }

  public boolean toBoolean() {
    // parseBoolean never throws: only "true", in any case, gives true, and any other text gives
    // false.
    return Boolean.parseBoolean(toString());
  }
}
