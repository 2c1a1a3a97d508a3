/*
 * A GraphException subtype that only passes an optional message or cause to its parent and holds
 * no state of its own.
 */
package helix.graph.algo.c3part.optimizer;

import helix.graph.model.GraphException;

public class NoSuchOptimizerException extends GraphException {
	private static final long serialVersionUID = 1L;

	public NoSuchOptimizerException() {
		super();
	}

	public NoSuchOptimizerException(String message) {
		super(message);
	}

	public NoSuchOptimizerException(Throwable cause) {
		super(cause);
	}
}
