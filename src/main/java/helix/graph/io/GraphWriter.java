package helix.graph.io;

import helix.graph.model.Graph;

import java.io.IOException;

/**
 * this interface abstract graph writing.
 * 
 */
public interface GraphWriter
{
    public void write(Graph g) throws IOException;
}
