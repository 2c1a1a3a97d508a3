/*
 * IOException subtype for graph format errors.
 */
package helix.graph.io;

import java.io.IOException;

public class GraphIOException extends IOException
{

    private static final long serialVersionUID = 1L;

    public GraphIOException()
    {
    }

    public GraphIOException(String message)
    {
        super(message);
    }

    public GraphIOException(Throwable cause)
    {
        // Uses the cause's toString as the message and also records the cause for chaining.
        super(cause.toString());
        initCause(cause);
    }
}
