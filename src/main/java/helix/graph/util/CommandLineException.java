package helix.graph.util;

import helix.graph.model.GraphException;

/**
 * Class for exceptions raised by CommandLine.
 **/
public class CommandLineException extends GraphException {

    /**
     * Exceptions are serializable through Throwable, so the serial version is fixed.
     * CommandLine.parse throws this class for bad options and failing setters.
     */
    private static final long serialVersionUID = 1L;


    /**
     * Constructs a new exception with an undefined detail message.
     */
    public CommandLineException() {
        super();
    }

    
    /**
     * Constructs a new exception with the specified detail message.
     * @param message the detail message. The detail message is saved for 
     * later retrieval by the Throwable.getMessage() method.
     */
    public CommandLineException(String message) {
        // The message given here is the one reported for option errors.
        super(message);
    }

    
    /**
     * Constructs a new exception with the specified cause.
     * @param cause the cause (which is saved for later retrieval by the 
     * Throwable.getCause() method). (A null value is permitted, and 
     * indicates that the cause is nonexistent or unknown.)
     */
    public CommandLineException(Throwable cause) {
        super(cause);
    }

}
