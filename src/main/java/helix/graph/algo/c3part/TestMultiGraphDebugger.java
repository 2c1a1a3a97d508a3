package helix.graph.algo.c3part;

import helix.graph.model.Graph;
import helix.graph.model.Vertex;
import helix.graph.model.impl.RColorSet;
import helix.graph.model.impl.memory.MemGraph;

import org.junit.Assert;
import org.junit.Test;

public class TestMultiGraphDebugger
{
  @Test
  public void testCheckAfterFix()
  {
    // Two adjacent data vertices of colors 1 and 2, each the node of one multigraph vertex, so
    // the pseudo colors differ with the direction of the edge.
    Graph data = new MemGraph();
    Vertex x = data.addVertex();
    Vertex y = data.addVertex();
    RColorSet.getColors(x).setColor(1);
    RColorSet.getColors(y).setColor(2);
    data.addEdge(x, y);
    Graph multi = new MemGraph();
    Vertex u = multi.addVertex();
    Vertex v = multi.addVertex();
    C3PartUtil.addNode(u, x);
    C3PartUtil.addNode(v, y);
    multi.addEdge(u, v);

    MultiGraphDebugger.fixColors(u, v);
    Assert.assertEquals("errors after fix", 0, MultiGraphDebugger.checkColors(u, v, "", false));
  }
}
