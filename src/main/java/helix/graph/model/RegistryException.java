/*
 * Unchecked base for registry errors; IllegalValueException, declared by the RegistryValue
 * conversions, extends it.
 */
package helix.graph.model;

/**
 * Base exception to registries.
 */
public class RegistryException extends GraphException {
	private static final long serialVersionUID = 1L;

	public RegistryException() {
		super();
	}

	public RegistryException(String message) {
		super(message);
	}

	public RegistryException(Throwable cause) {
		super(cause);
	}

}
