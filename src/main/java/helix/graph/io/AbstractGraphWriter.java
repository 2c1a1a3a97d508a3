/*
 * Base for graph writers that holds the target Writer; subclasses implement write to emit a Graph
 * to it.
 */
package helix.graph.io;

import helix.graph.model.Graph;

import java.io.IOException;
import java.io.Writer;

public abstract class AbstractGraphWriter implements GraphWriter
{

    protected Writer writer_;

    // (public)

    public AbstractGraphWriter(Writer writer)
    {
        writer_ = writer;
    }

    abstract public void write(Graph g) throws IOException;

}
