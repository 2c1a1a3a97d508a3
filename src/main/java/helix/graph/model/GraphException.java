/*
 * Unchecked base for graph errors, so callers need not catch duplicate, missing-vertex,
 * same-vertex or registry failures.
 */
package helix.graph.model;

/**
 * Base exception for graph structure problems.
 */
public class GraphException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public GraphException() {
		super();
	}

	public GraphException(String message) {
		super(message);
	}

	public GraphException(Throwable cause) {
		super(cause);
	}

}
