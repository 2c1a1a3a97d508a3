package helix.graph.model.impl;

import helix.graph.model.RegistryValue;

/**
 *  Values which cannot be changed and for which there is only one
 *  value possible, are the native (and simple) type as integer, or
 *  string. We could do the same for instances but it will be heavy.
 *  For that kind, for convenience we attend only one instance.
 *
 */
public abstract class ImmutableRegistryValue extends AbstractRegistryValue {
  /**
   * A value that cannot change can be shared, so the clone is the same instance.
   */
  public RegistryValue klone() {
    return this;
  }

  /**
   * Equality uses the serialized text, so RInteger(1) equals RString("1") and both hash alike.
   */
  public boolean equals(Object obj) {
    if (obj instanceof RegistryValue) {
      return serialize().equals(((RegistryValue) obj).serialize());
    }
    return false;
  }

  public int hashCode() {
    return serialize().hashCode();
  }
}
