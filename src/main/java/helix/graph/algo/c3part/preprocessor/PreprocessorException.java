/*
 * Thrown by the preprocessors for bad delta lists, excess multigraph colors, or a closure depth of
 * 0 or less.
 */
package helix.graph.algo.c3part.preprocessor;

import helix.graph.model.GraphException;

public class PreprocessorException extends GraphException {

	private static final long serialVersionUID = 1L;

	public PreprocessorException() {
	}

	public PreprocessorException(String message) {
		super(message);
	}

	public PreprocessorException(Throwable cause) {
		super(cause);
	}


}
