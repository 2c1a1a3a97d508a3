/*
 * Unchecked error that Graph methods declare when an operation is given a vertex outside the
 * graph.
 */
package helix.graph.model;

public class NoSuchVertexException extends GraphException {
	private static final long serialVersionUID = 1L;

	public NoSuchVertexException() {
		super();
	}

	public NoSuchVertexException(String message) {
		super(message);
	}

	public NoSuchVertexException(Throwable cause) {
		super(cause);
	}

}
