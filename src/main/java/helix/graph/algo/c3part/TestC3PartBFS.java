/*
 * Reads a five-vertex, six-edge graph from in-memory text, checks its size and color count, then
 * runs the multi-graph partition of C3PartBFS three times with different color selections. Between
 * runs only options.colors changes; the same C3PartBFS instance, graph and options object are
 * reused. The number of classes is checked after each run, and the classes of the last, two-index
 * run are compared with a hand-built partition.
 */
package helix.graph.algo.c3part;

import helix.graph.io.DimacsExtendedReader;
import helix.graph.model.GSet;
import helix.graph.model.Graph;
import helix.graph.model.Vertex;
import helix.graph.model.impl.RColorSet;
import helix.graph.model.impl.memory.MemGraphFactory;
import helix.graph.util.IPermutation;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Set;

import org.junit.Assert;
import org.junit.Test;

/** Test entire BFS-able version: options are in the main class. */
public class TestC3PartBFS
{
  @Test
  public void testC3PartBFSMulti()
  throws IOException
  {
    // Each n line adds one labelled vertex, numbered from 1 in reading order, and each e line
    // joins two of those numbers and carries a colors attribute.
    final StringReader reader = new StringReader(
        "p test\n" +
        "n label=v1\n" +
        "n label=v2\n" +
        "n label=v3\n" +
        "n label=v4\n" +
        "n label=v5\n" +
        "e 1 2 colors=11\n" +
        "e 1 3 colors=1\n" +
        "e 2 3 colors=10\n" +
        "e 2 4 colors=1\n" +
        "e 3 5 colors=10\n" +
        " e 4 5 colors=10\n");

    final MemGraphFactory factory = MemGraphFactory.instance();

    final DimacsExtendedReader dfsreader = new DimacsExtendedReader(reader, factory);
    final Graph origin = dfsreader.read();

    Assert.assertEquals("graph size", 5, origin.nbVertices());
    Assert.assertEquals("nb colors", 2, RColorSet.nbColors(origin));

    Set<GSet<Vertex>> partition;
    ArrayList<Integer> usedcolors = new ArrayList<Integer>();

    helix.graph.algo.c3part.C3PartBFS bfs = new helix.graph.algo.c3part.C3PartBFS(origin) ;
    C3PartOptions options = bfs.getOptions() ;

    usedcolors.add(0) ;
    options.colors = new IPermutation(usedcolors) ;

    partition = bfs.runMulti_(origin, options);
    Assert.assertEquals("partition size", 2, partition.size());

    // The list is cleared and refilled before each new permutation is built from it, so every run
    // gets its own selection.
    usedcolors.clear();
    usedcolors.add(1) ;
    options.colors = new IPermutation(usedcolors) ;

    partition = bfs.runMulti_(origin, options);
    Assert.assertEquals("partition size", 1, partition.size()) ;

    // This third run selects indices 0 and 1, and its partition is the one compared with the
    // expected classes below.
    usedcolors.clear();
    usedcolors.add(0) ;
    usedcolors.add(1) ;
    options.colors = new IPermutation(usedcolors) ;

    partition = bfs.runMulti_(origin, options);
    Assert.assertEquals("partition size", 3, partition.size()) ;


    // Set up partition classes.
    GSet classA, classB, classC;
    // Looking vertices up in origin builds the expected classes from the graph's own vertex
    // objects.
    Vertex v1 = origin.findVertex("Label", "v1"),
           v2 = origin.findVertex("Label", "v2"),
           v3 = origin.findVertex("Label", "v3"),
           v4 = origin.findVertex("Label", "v4"),
           v5 = origin.findVertex("Label", "v5");

    classA = origin.vertexSetFactory().make();
    classB = origin.vertexSetFactory().make();
    classC = origin.vertexSetFactory().make();

    classA.add(v1);
    classA.add(v2);
    classA.add(v3);
    classB.add(v4);
    classC.add(v5);

    // Expected partition.
    Set<GSet<Vertex>> expected = origin.vertexSetFactory().makeSuper();
    expected.add(classA);
    expected.add(classB);
    expected.add(classC);

    // Set equality ignores the order of the classes, so the last partition must hold exactly {v1,
    // v2, v3}, {v4} and {v5}.
    Assert.assertTrue("partition", expected.equals(partition)) ;
  }
}
