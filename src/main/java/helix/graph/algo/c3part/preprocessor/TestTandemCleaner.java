package helix.graph.algo.c3part.preprocessor;

import helix.graph.io.DimacsExtendedReader;
import helix.graph.model.GSet;
import helix.graph.model.Graph;
import helix.graph.model.Registry;
import helix.graph.model.Vertex;
import helix.graph.model.impl.memory.MemGraphFactory;

import java.io.IOException;
import java.io.StringReader;

import org.junit.Assert;
import org.junit.Test;

public class TestTandemCleaner
{
	@Test
	public void testChainedMerge() throws IOException
	{
		// Genome 1: y-x-v-w. The homologs of x, v and w in genome 2 grow ({b1}, {b1 b2},
		// {b1 b2 b3}), so v may absorb x and w may absorb v.
		Graph g = new DimacsExtendedReader(new StringReader(
				"p tandem\n" +
				"n label=y color=1\nn label=x color=1\nn label=v color=1\nn label=w color=1\n" +
				"n label=b0 color=2\nn label=b1 color=2\nn label=b2 color=2\nn label=b3 color=2\n" +
				"e 1 2 color=1\ne 2 3 color=1\ne 3 4 color=1\ne 5 6 color=2\ne 6 7 color=2\ne 7 8 color=2\n" +
				"e 1 5 color=0\ne 2 6 color=0\ne 3 6 color=0\ne 3 7 color=0\n" +
				"e 4 6 color=0\ne 4 7 color=0\ne 4 8 color=0\n"),
				MemGraphFactory.instance()).read();
		Vertex y = g.findVertex(Registry.Label, "y"), x = g.findVertex(Registry.Label, "x"),
		       v = g.findVertex(Registry.Label, "v"), w = g.findVertex(Registry.Label, "w");

		// run() visits vertices in set order; here v is visited before w, so x merges into v and
		// v into w, and v is reconnected before x.
		TandemCleaner tc = new TandemCleaner(1, 50);
		GSet<Vertex> removed = g.vertexSetFactory().make();
		GSet<Vertex> ve = g.vertexSetFactory().make(), vn = g.vertexSetFactory().make();
		GSet<Vertex> cc = g.vertexSetFactory().make();
		cc.add(v);
		tc.cleanupCC_(cc, removed, ve, vn);
		cc.clear(); cc.add(w);
		tc.cleanupCC_(cc, removed, ve, vn);
		tc.reconnectNeighbors_(g, v);
		tc.reconnectNeighbors_(g, x);
		g.removeVertex(v);
		g.removeVertex(x);

		Assert.assertEquals("merged label", "w//v//x", w.get(Registry.Label).toString());
		Assert.assertTrue("y-w adjacency kept", g.hasEdge(y, w));
	}
}
