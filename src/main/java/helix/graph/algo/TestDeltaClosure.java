/*
 * Checks DeltaClosure on the path 1-2-3-4 read from extended DIMACS text, rerunning it on one
 * graph, and once on a large random graph.
 */
package helix.graph.algo;

import helix.graph.io.DimacsExtendedReader;
import helix.graph.model.Edge;
import helix.graph.model.Graph;
import helix.graph.model.Vertex;
import helix.graph.model.impl.RColorSet;
import helix.graph.model.impl.memory.MemGraphFactory;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;

import org.junit.Assert;
import org.junit.Test;

public class TestDeltaClosure
{
	@Test
	public void testOne() throws IOException
	{
		String content = "p test\n" + "n label=1 colors=1\n" + "n label=2 colors=1\n" + "n label=3 colors=1\n" + "n label=4 colors=1\n"
			+ "e 1 2\n" + "e 2 3\n" + "e 3 4" ;

		Reader input = new StringReader(content) ;
		MemGraphFactory gf = MemGraphFactory.instance() ;
		Graph graph = new DimacsExtendedReader(input, gf).read() ;
		
		Vertex v1 = graph.findVertex("Label", Integer.valueOf(1)) ;
		Vertex v2 = graph.findVertex("Label", Integer.valueOf(2)) ;
		Vertex v3 = graph.findVertex("Label", Integer.valueOf(3)) ;
		Vertex v4 = graph.findVertex("Label", Integer.valueOf(4)) ;

		// Accepts an edge only when both ends carry the same color set; all four vertices are read
		// with the same colors, so every path edge is accepted.
		DeltaClosure.Constraint c = new DeltaClosure.Constraint()
		{
			@Override
			public boolean accept(Edge e)
			{
				return RColorSet.getColors(e.v1()).equals(RColorSet.getColors(e.v2())) ;
			}
		} ;

		Assert.assertTrue("color 1", RColorSet.hasColor(v1, 0)) ;
		Assert.assertTrue("color 2", RColorSet.hasColor(v2, 0)) ;
		Assert.assertTrue("color 3", RColorSet.hasColor(v3, 0)) ;
		Assert.assertTrue("color 4", RColorSet.hasColor(v4, 0)) ;
		
		// With delta 0 the search adds only the start vertex to the visited set before stopping,
		// so no edge is made.
		new DeltaClosure(graph, 0, c).run() ;
		Assert.assertFalse("1 3", graph.hasEdge(v1, v3)) ;
		Assert.assertFalse("1 4", graph.hasEdge(v1, v4)) ;
		Assert.assertFalse("2 4", graph.hasEdge(v2, v4)) ;
		
		// With delta 1 only direct neighbours are reached, and their edges already exist.
		new DeltaClosure(graph, 1, c).run() ;
		Assert.assertFalse("1 3", graph.hasEdge(v1, v3)) ;
		Assert.assertFalse("1 4", graph.hasEdge(v1, v4)) ;
		Assert.assertFalse("2 4", graph.hasEdge(v2, v4)) ;

		// Delta 2 links vertices two hops apart, 1-3 and 2-4; edges made during the run are
		// skipped by the search, so 1 cannot reach 4.
		new DeltaClosure(graph, 2, c).run() ;
		Assert.assertTrue("1 3", graph.hasEdge(v1, v3)) ;
		Assert.assertFalse("1 4", graph.hasEdge(v1, v4)) ;
		Assert.assertTrue("2 4", graph.hasEdge(v2, v4)) ;

		// A new run crosses the last run's edges: 1-3-4 puts 4 two hops from 1.
		new DeltaClosure(graph, 2, c).run() ;
		Assert.assertTrue("1 4", graph.hasEdge(v1, v4)) ;
	}
	
	@Test
	public void testTwo() throws IOException
	{
		Graph g = new ErdosGenerator(1000, 0.001).generate(MemGraphFactory.instance()) ;
		DeltaClosure.Constraint c = new DeltaClosure.Constraint()
		{
			@Override
			public boolean accept(Edge e)
			{
				return true ;
			}
		} ;
		
		new DeltaClosure(g, 3, c).run() ;
	}
	
}
