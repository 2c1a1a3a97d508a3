/*
 * Builds a nine-vertex graph of two colored chains joined by cross edges, runs the C3PartOTF
 * partition with verbose debugging, and checks the count, colors and largest size of the parts. A
 * second test checks a freshly built MultiIdentCompressor.
 */
package helix.graph.algo.c3part;

import helix.graph.algo.c3part.compressor.MultiIdentCompressor;
import helix.graph.io.DimacsExtendedReader;
import helix.graph.model.Graph;
import helix.graph.model.impl.RColorSet;
import helix.graph.model.impl.memory.MemGraphFactory;

import java.io.IOException;
import java.io.StringReader;
import java.util.Set;

import org.junit.Assert;
import org.junit.Test;

/**
   Test entire OTF version: options are in main class.
*/
public class TestC3PartOTF
{
  @Test
  public void testC3PartOTF()
    throws IOException
  {
    // Vertices 1 to 5 form a path whose edges share the a vertices' colors value, vertices 6 to 9
    // a path sharing the b value, and the five edges between the groups carry a third value.
    final StringReader reader = new StringReader(
        "p test\n" +
        "n label=a1 colors=10\n" +
        "n label=a2 colors=10\n" +
        "n label=a3 colors=10\n" +
        "n label=a4 colors=10\n" +
        "n label=a5 colors=10\n" +
        "n label=b1 colors=100\n" +
        "n label=b2 colors=100\n" +
        "n label=b3 colors=100\n" +
        "n label=b4 colors=100\n" +

        "e 1 2 colors=10\n" +
        "e 2 3 colors=10\n" +
        "e 3 4 colors=10\n" +
        "e 4 5 colors=10\n" +

        "e 6 7 colors=100\n" +
        "e 7 8 colors=100\n" +
        "e 8 9 colors=100\n" +

        "e 1 6 colors=1\n" +
        "e 2 7 colors=1\n" +
        "e 3 7 colors=1\n" +
        "e 5 7 colors=1\n" +
        "e 4 9 colors=1\n");

    final MemGraphFactory factory = MemGraphFactory.instance();
    final DimacsExtendedReader dfsreader = new DimacsExtendedReader(reader, factory);

    final Graph origin = dfsreader.read();
    Assert.assertEquals("graph size", 9, origin.nbVertices());
    Assert.assertEquals("nb colors", 3, RColorSet.nbColors(origin));

    helix.graph.algo.c3part.C3PartOTF otf = new helix.graph.algo.c3part.C3PartOTF(origin) ;

    C3PartOptions options = otf.getOptions() ;
    options.debug.setVerbose(true) ;
    // C3P_Nodes is the attribute under which C3PartUtil keeps each vertex's list of source-graph
    // vertices, so the verbose output shows it.
    options.debug.addVertexAttribute("C3P_Nodes") ;
    otf.setOptions(options) ;

    Set<Graph> partition = otf.run();

    Assert.assertEquals("partition size", 3, partition.size());

    // Starting at 0, maxsize ends as the vertex count of the largest part; each part must also
    // hold exactly 2 colors.
    int maxsize = 0 ;
    for (Graph part : partition)
      {
        Assert.assertEquals("nb colors", 2, RColorSet.nbColors(part));
        if (part.nbVertices() > maxsize)
          maxsize = part.nbVertices() ;
      }
    Assert.assertEquals("max clas size", 3, maxsize);
  }

  @Test
  public void testRetrieveSetBeforeStore()
  {
    // An alias met before its root has nothing stored: the compressor answers null.
    Assert.assertNull("no stored set", new MultiIdentCompressor().retrieveSet());
  }
}
