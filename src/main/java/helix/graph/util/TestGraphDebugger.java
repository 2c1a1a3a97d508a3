/*
 * Smoke test that reads a small graph from text and logs it through GraphDebugger three times with
 * different vertex attributes selected. Between logs it attaches vertex-list attributes to two
 * vertices. Nothing is asserted, so it fails only if an exception is thrown.
 */
package helix.graph.util;

import helix.graph.io.DimacsExtendedReader;
import helix.graph.model.Graph;
import helix.graph.model.Vertex;
import helix.graph.model.impl.RVertexList;
import helix.graph.model.impl.memory.MemGraphFactory;

import java.io.IOException;
import java.io.StringReader;

import org.junit.Test;

/**
 * TestGraphDebugger class
 */
public
class TestGraphDebugger
  {
  @Test
  public
  void testGraphDebug ()
    throws
      IOException
    {
    // Nine vertices labelled a1 to a5 and b1 to b4, then edges given by vertex numbers, each line
    // carrying a colors value.
    String s =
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
      "e 4 9 colors=1\n";
    
    StringReader re = new StringReader (s);
    
    MemGraphFactory f = MemGraphFactory.instance ();
    
    Graph g = new DimacsExtendedReader (re, f).read ();
    
    GraphDebugger d = new GraphDebugger ();
    
    d.log (g);
        
    // Vertices are found through their label attribute, as written in the text above.
    Vertex a1 = g.findVertex ("Label", "a1");
    Vertex a2 = g.findVertex ("Label", "a2");
    Vertex b1 = g.findVertex ("Label", "b1");
    
    RVertexList l = new RVertexList ();
    l.addVertex (a1);
    l.addVertex (a2);
    l.addVertex (b1);
    
    // a1 gets a non-empty list that includes itself and a2 an empty one, so both cases reach the
    // debugger output.
    a1.set ("Nodes", l);
    a2.set ("Nodes", new RVertexList ());
    
    d.addVertexAttribute ("Label");
    d.addVertexAttribute ("Colors");
    d.addVertexAttribute ("Nodes");
    
    // Second log, after selecting Label, Colors and Nodes.
    d.log (g, "With colors and Nodes");
    
    // Leaves only Label selected for the last log, which passes true and is titled "With edges".
    d.removeVertexAttribute ("Colors");
    d.removeVertexAttribute ("Nodes");
    
    d.log (g, true, "With edges");
    }
  }
