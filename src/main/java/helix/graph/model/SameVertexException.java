package helix.graph.model;

/**
 * Thrown when an operation encounters a problem of equality between two
 * vertices. For instance when attributing an edge between two identical
 * elements.
 */
public class SameVertexException extends GraphException {
	/**
	 * Declared by addEdge and assertEdge; assertEdge throws it when v1 equals v2.
	 */
	private static final long serialVersionUID = 1L;

	public SameVertexException() {
		super();
	}

	public SameVertexException(String message) {
		super(message);
	}

	public SameVertexException(Throwable cause) {
		super(cause);
	}

}
