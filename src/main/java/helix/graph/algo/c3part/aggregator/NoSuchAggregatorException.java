/*
 * A GraphException subtype for an unavailable aggregator, whose constructors pass nothing, a
 * message or a cause straight to the parent.
 */
package helix.graph.algo.c3part.aggregator;

import helix.graph.model.GraphException;

public class NoSuchAggregatorException extends GraphException {

	private static final long serialVersionUID = 1L;

	public NoSuchAggregatorException() {
		super();
	}
	
	public NoSuchAggregatorException(String message) {
		super(message);
	}
	
	public NoSuchAggregatorException(Throwable cause) {
		super(cause);
	}
}
