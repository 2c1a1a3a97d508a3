/*
 * Runs Warshall on the graph 1-2, 1-3, 3-4 read from DIMACS text to check symmetric hop distances,
 * and once on a 100-vertex random graph with no checks.
 */
package helix.graph.algo;

import helix.graph.io.DimacsReader;
import helix.graph.model.Graph;
import helix.graph.model.Vertex;
import helix.graph.model.impl.memory.MemGraphFactory;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;

import org.junit.Assert;
import org.junit.Test;

public class TestWarshall
{
  @Test
  public void testOne() throws IOException
  {
    String content = "p test\n" + "n 1\n" + "n 2\n" + "n 3\n" + "n 4\n" + "e 1 2\n" + "e 1 3\n" + "e 3 4" ;

    Reader input = new StringReader(content) ;
    MemGraphFactory gf = MemGraphFactory.instance() ;
    Graph graph = new DimacsReader(input, gf).read() ;

    Vertex v1 = graph.findVertex("Label", Integer.valueOf(1)) ;
    Vertex v2 = graph.findVertex("Label", Integer.valueOf(2)) ;
    graph.findVertex("Label", Integer.valueOf(3)) ;
    Vertex v4 = graph.findVertex("Label", Integer.valueOf(4)) ;

    Assert.assertTrue("edge 1 2", graph.hasEdge(v1, v2)) ;
    
    Warshall w = new Warshall(graph) ;
    w.run() ;

    Assert.assertTrue(w.distance(v1, v2) == w.distance(v2, v1)) ;
    Assert.assertEquals("1 1 = 0", 0, w.distance(v1, v1)) ;
    Assert.assertEquals("1 2 = 1", 1, w.distance(v1, v2)) ;
    // Vertices 1 and 4 start at Infinity; when 3 is the middle vertex, 1 + 1 is smaller, so both
    // entries become 2.
    Assert.assertEquals("1 4 = 2", 2, w.distance(v1, v4)) ;
  }
  
  @Test
  public void testTwo() throws IOException
  {
    // With a ten percent edge chance and no assertions, the test passes as long as run ends
    // without an exception.
    Graph g = new ErdosGenerator(100, 0.1).generate(MemGraphFactory.instance()) ;
    
    Warshall w = new Warshall(g) ;
    w.run() ;
  }
}
