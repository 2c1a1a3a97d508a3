/*
 * Checks epsilonMatrix on a two-genome graph, with the matrix indexed by vertex colour. Diagonal
 * cells count the adjacency edges inside one genome, and off-diagonal cells count the colour-0
 * homology edges between two genomes.
 */
package helix.graph.algo.c3part.reporter;

import helix.graph.io.DimacsExtendedReader;
import helix.graph.model.Graph;
import helix.graph.model.impl.memory.MemGraphFactory;

import java.io.IOException;
import java.io.StringReader;

import org.junit.Assert;
import org.junit.Test;

public class TestGraphStatistics
{
	@Test
	public void testEpsilonMatrix() throws IOException
	{
		// Genome 1 has 3 adjacency edges, genome 2 has 1, and 2 homology edges link them.
		Graph g = new DimacsExtendedReader(new StringReader(
				"p stats\n" +
				"n color=1\nn color=1\nn color=1\nn color=1\nn color=2\nn color=2\n" +
				"e 1 2 color=1\ne 2 3 color=1\ne 3 4 color=1\ne 5 6 color=2\n" +
				"e 1 5 color=0\ne 2 6 color=0\n"),
				MemGraphFactory.instance()).read();
		int[][] mat = GraphStatistics.epsilonMatrix(g);
		Assert.assertEquals("genome 1 edges", 3, mat[1][1]);
		Assert.assertEquals("genome 2 edges", 1, mat[2][2]);
		// Both homology edges, 1-5 and 2-6, join a colour-1 vertex to a colour-2 vertex. So cell
		// [1][2] and cell [2][1] each hold 2.
		Assert.assertEquals("homologies 1-2", 2, mat[1][2]);
		Assert.assertEquals("homologies 2-1", 2, mat[2][1]);
	}
}
