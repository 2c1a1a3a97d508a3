package helix.graph.io;

import helix.graph.model.Graph;

import java.io.IOException;

/**
 * this interface abstract graph reading.
 * 
 */
public interface GraphReader
{
    public Graph read() throws IOException;
}
