/*
 * Base for graph readers: keeps the source Reader, the GraphFactory that builds the result, and a
 * logger that subclasses use to report parse problems at three levels.
 */
package helix.graph.io;

import helix.graph.model.Graph;
import helix.graph.model.GraphFactory;
import helix.graph.util.LogUtil;

import java.io.IOException;
import java.io.Reader;
import java.util.logging.Logger;

public abstract class AbstractGraphReader implements GraphReader
{

    protected Reader reader_;
    protected GraphFactory factory_;
    protected Logger logger_;

    // (protected)

    protected void severe_(String message) throws IOException
    {
        // Logs and then throws, so the caller's following statements never run after an error.
        logger_.severe("*Error* " + message);
        throw new IOException(message);
    }

    protected void warning_(String message)
    {
        // Warnings only log; parsing continues past the problem.
        logger_.warning("*Warning* " + message + " (this will be ignored)");
    }

    protected void info_(String message)
    {
        logger_.info(message);
    }

    // (public)

    public AbstractGraphReader(Reader reader, GraphFactory factory)
    {
        logger_ = LogUtil.getLogger();
        reader_ = reader;
        factory_ = factory;
    }

    public AbstractGraphReader(Reader reader, GraphFactory factory, Logger logger)
    {
        // The chained constructor first fetches the default logger, which the given one then
        // replaces.
        this(reader, factory);
        logger_ = logger;
    }

    public Logger getLogger()
    {
        return logger_;
    }

    @Override
    abstract public Graph read() throws IOException;
}
