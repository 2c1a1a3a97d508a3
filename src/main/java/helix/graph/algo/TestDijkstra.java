/*
 * Checks that one Dijkstra instance can be run again from a new source, and that shortestPath then
 * answers for the latest run. The checks cover moving to a separate component and running from the
 * far end of a path.
 */
package helix.graph.algo;

import helix.graph.io.DimacsExtendedReader;
import helix.graph.model.Graph;
import helix.graph.model.Vertex;
import helix.graph.model.impl.memory.MemGraphFactory;

import java.io.IOException;
import java.io.StringReader;
import java.util.Arrays;

import org.junit.Assert;
import org.junit.Test;

public class TestDijkstra
{
  @Test
  public void testSecondSource() throws IOException
  {
    // Two components: a-b-c and x-y-z.
    Graph graph = new DimacsExtendedReader(new StringReader(
        "p test\nn label=a\nn label=b\nn label=c\nn label=x\nn label=y\nn label=z\n" +
        "e 1 2\ne 2 3\ne 4 5\ne 5 6\n"), MemGraphFactory.instance()).read() ;
    Vertex a = graph.findVertex("Label", "a"), b = graph.findVertex("Label", "b"),
           c = graph.findVertex("Label", "c"), x = graph.findVertex("Label", "x"),
           y = graph.findVertex("Label", "y"), z = graph.findVertex("Label", "z") ;

    Dijkstra d = new Dijkstra(graph) ;
    d.run(a) ;
    Assert.assertEquals("a to c", Arrays.asList(a, b, c), d.shortestPath(c)) ;
    // x is unreachable from a, so the path to z can only come from this run, not from the one
    // started at a.
    d.run(x) ;
    Assert.assertEquals("x to z", Arrays.asList(x, y, z), d.shortestPath(z)) ;
    // Running again inside the first component, from its other end, expects the same path
    // reversed: c, b, a.
    d.run(c) ;
    Assert.assertEquals("c to a", Arrays.asList(c, b, a), d.shortestPath(a)) ;
  }
}
