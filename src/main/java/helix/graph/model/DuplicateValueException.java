package helix.graph.model;

/**
 * Thrown when more than one element has a value that was expected to be
 * unique.
 */
public class DuplicateValueException extends GraphException {
	/**
	 * Raised by findVertex and findUnique when more than one element matches.
	 */
	private static final long serialVersionUID = 1L;

	public DuplicateValueException() {
		super();
	}

	public DuplicateValueException(String message) {
		super(message);
	}

	public DuplicateValueException(Throwable cause) {
		super(cause);
	}

}
