/*
 * Tests ComponentsFinder on a seven-vertex graph whose edges form two separate groups, {v1..v5}
 * and {v6, v7}. The partition is expected to have two sets, and their smallest and largest sizes
 * are checked.
 */
package helix.graph.model.impl.memory;

import helix.graph.algo.ComponentsFinder;
import helix.graph.model.GSet;
import helix.graph.model.Graph;
import helix.graph.model.Vertex;

import java.util.Set;

import org.junit.After;
import static org.junit.Assert.*;
import org.junit.Before;
import org.junit.Test;

/**
 * Edges: v1-v2, v2-v3, v1-v3, v1-v4, v2-v5, v6-v7
 */
public class TestComponents {

	private Graph g;
	private Vertex v1, v2, v3, v4, v5, v6, v7;

	@Before
	public void initGraph() {
		g = new MemGraph();
		v1 = g.addVertex();
		v2 = g.addVertex();
		v3 = g.addVertex();
		v4 = g.addVertex();
		v5 = g.addVertex();
		v6 = g.addVertex();
		v7 = g.addVertex();
		v1.set("label", "v1");
		v2.set("label", "v2");
		v3.set("label", "v3");
		v4.set("label", "v4");
		v5.set("label", "v5");
		v6.set("label", "v6");
		v7.set("label", "v7");
		g.addEdge(v1, v2);
		g.addEdge(v2, v3);
		g.addEdge(v1, v3);
		g.addEdge(v1, v4);
		g.addEdge(v2, v5);
		g.addEdge(v6, v7);
	}

	@After
	public void tearDown() {

	}

	@Test
	public void testComponents() {
		Set<GSet<Vertex>> partition = new ComponentsFinder(g)
				.connectedComponents();

		assertEquals("partition size", 2, partition.size());
		// mins starts above any possible size and maxs starts at 0, so the first set updates both.
		// Sizes 2 and 5 add up to 7, so together the sets cover every vertex.
		int mins = 10, maxs = 0;
		for (GSet<Vertex> connect : partition) {
			int size = connect.size();
			if (size < mins)
				mins = size;
			if (size > maxs)
				maxs = size;
		}

		assertEquals("min size", 2, mins);
		assertEquals("max size", 5, maxs);
	}

}
