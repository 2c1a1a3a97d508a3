package helix.graph.algo.c3part.compressor;

import helix.graph.model.GraphException;

/**
 * Exception for trying to expand a non-expandable vertex
 * (usually in an algorithm that expand non compressed
 * graphs)
 * 
 */
public class NotExpandableVertexException extends GraphException {

  /** ID for serialisation */
  private static final long serialVersionUID = 1L;
  
  /**
   * Default constructor
   */
  public NotExpandableVertexException() {
    // AbstractMultiCompressor.expandVertex throws this when the vertex has no root, meaning it is
    // not an alias.
    super();
  }

  /**
   * Constructor
   * @param message
   */
  public NotExpandableVertexException(String message) {
    super(message);
  }

  /**
   * Cause constructor
   * @param cause
   */
  public NotExpandableVertexException(Throwable cause) {
    super(cause);
  }

}
