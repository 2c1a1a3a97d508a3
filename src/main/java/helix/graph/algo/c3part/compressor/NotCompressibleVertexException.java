package helix.graph.algo.c3part.compressor;

import helix.graph.model.GraphException;

/**
 * Exception for trying to compress a non-compressible vertex
 * (usually a root vertex).
 * 
 */
public class NotCompressibleVertexException extends GraphException {

  /** ID for serialisation */
  private static final long serialVersionUID = 1L;
  
  /**
   * Default constructor
   */
  public NotCompressibleVertexException() {
    // AbstractCompressor.compressVertex throws this for self-compression, or when the chosen root
    // is itself an alias.
    super();
  }

  /**
   * Constructor
   * @param message
   */
  public NotCompressibleVertexException(String message) {
    super(message);
  }

  /**
   * Cause constructor
   * @param cause
   */
  public NotCompressibleVertexException(Throwable cause) {
    super(cause);
  }

}
