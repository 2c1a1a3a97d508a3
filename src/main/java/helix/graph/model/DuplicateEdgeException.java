package helix.graph.model;

/**
 * Thrown when multiple edges are added between two vertices of a graph.
 */
public class DuplicateEdgeException extends GraphException {
	/**
	 * Unchecked, like every GraphException, so callers need not declare it.
	 */
	private static final long serialVersionUID = 1L;

	public DuplicateEdgeException() {
		super();
	}

	public DuplicateEdgeException(String message) {
		super(message);
	}

	public DuplicateEdgeException(Throwable cause) {
		super(cause);
	}

}
