package helix.graph.model;

/**
 * Thrown when a registry value cannot be used in the requested form.
 */
public class IllegalValueException extends RegistryException {

	/**
	 * Also thrown by RegistryValue toString and by the toInt, toFloat and toBoolean promotions.
	 */
	private static final long serialVersionUID = 1L;

	public IllegalValueException() {
		super();
	}

	public IllegalValueException(String message) {
		super(message);
	}

	public IllegalValueException(Throwable cause) {
		super(cause);
	}

}
