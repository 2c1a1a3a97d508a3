/*
 * JUnit tests for Cloner, built on a five-vertex graph with labelled vertices that @Before
 * rebuilds for every test, so tests may add vertices to g or point v1..v5 at other graphs without
 * affecting each other. Copies are new vertex objects, so each test finds them again through their
 * "label" value, which the copies are expected to carry over. The tests cover four operations:
 * duplicating one vertex or a set of vertices inside g, cloning the whole graph, taking the
 * subgraph on chosen vertices, and uniting two graphs.
 */
package helix.graph.model.impl.memory;

import helix.graph.algo.Cloner;
import helix.graph.model.GSet;
import helix.graph.model.Graph;
import helix.graph.model.Vertex;

import org.junit.After;
import static org.junit.Assert.*;
import org.junit.Before;
import org.junit.Test;

public class TestCloner {
	
	/**
	 * Edges: v1-v2, v2-v3, v1-v3, v1-v4, v2-v5
	 */
	private Graph g;
	private Vertex v1, v2, v3, v4, v5;

	@Before
	public void initGraph() {
		g = new MemGraph();
		v1 = g.addVertex();
		v2 = g.addVertex();
		v3 = g.addVertex();
		v4 = g.addVertex();
		v5 = g.addVertex();
		v1.set("label", "v1");
		v2.set("label", "v2");
		v3.set("label", "v3");
		v4.set("label", "v4");
		v5.set("label", "v5");
		g.addEdge(v1, v2);
		g.addEdge(v2, v3);
		g.addEdge(v1, v3);
		g.addEdge(v1, v4);
		g.addEdge(v2, v5);
	}

	@After
	public void tearDown() {
		
	}
	
	@Test
	public void testDuplicateVertex() {
		// The copy of v1 is expected in g itself, so the count goes from 5 to 6. It should be
		// joined to v1's neighbours v2, v3 and v4 but not to v1 or to v5, which is not adjacent to
		// v1.
		Vertex nv1 = Cloner.duplicateVertex(g, v1);
		
		assertEquals("duplicate size", 6, g.nbVertices());
		assertEquals("duplicate label", "v1", nv1.get("label").toString());
		assertFalse("duplicate nv1 v1", g.hasEdge(nv1, v1));
		assertTrue("duplicate nv1 v2", g.hasEdge(nv1, v2));
		assertTrue("duplicate nv1 v3", g.hasEdge(nv1, v3));
		assertTrue("duplicate nv1 v4", g.hasEdge(nv1, v4));
		assertFalse("duplicate nv1 v5", g.hasEdge(nv1, v5));
		
	}
	
	@Test
	public void testDuplicateVertices() {
		GSet<Vertex> originals = new MemGSet<Vertex>();
		originals.add(v1);
		originals.add(v2);
		
		// v1 and v2 are adjacent, and the expected edge nv1-nv2 shows that an edge inside the
		// copied set joins the two copies. Edges to vertices outside the set stay on the original
		// neighbours v3, v4 and v5. nvs is expected to hold only the two new vertices.
		GSet<Vertex> nvs = Cloner.duplicateVertices(g, originals);
		
		assertEquals("duplicate size", 2, nvs.size());
		Vertex nv1 = nvs.findUnique("label", "v1");
		Vertex nv2 = nvs.findUnique("label", "v2");
		
		assertTrue("duplicate w1 w2", g.hasEdge(nv1, nv2));
		assertTrue("duplicate w1 v3", g.hasEdge(nv1, v3));
		assertTrue("duplicate w1 v4", g.hasEdge(nv1, v4));
		assertTrue("duplicate w2 v3", g.hasEdge(nv2, v3));
		assertTrue("duplicate w2 v5", g.hasEdge(nv2, v5));
		assertFalse("duplicate w1 v1", g.hasEdge(nv1, v1));
		assertFalse("duplicate w1 v2", g.hasEdge(nv1, v2));
		assertFalse("duplicate w1 v5", g.hasEdge(nv1, v5));
		assertFalse("duplicate w2 v4", g.hasEdge(nv2, v4));
	}
	
	@Test
	public void testClone() {
		Graph ng = Cloner.cloneGraph(g);
		
		assertEquals("clone size", 5, ng.nbVertices());
		v1 = ng.findVertex("label", "v1");
		v2 = ng.findVertex("label", "v2");
		v3 = ng.findVertex("label", "v3");
		v4 = ng.findVertex("label", "v4");
		v5 = ng.findVertex("label", "v5");
		assertTrue("clone v1 v2", ng.hasEdge(v1, v2));
		assertTrue("clone v1 v3", ng.hasEdge(v1, v3));
		assertTrue("clone v1 v4", ng.hasEdge(v1, v4));
		assertTrue("clone v2 v3", ng.hasEdge(v2, v3));
		assertTrue("clone v2 v5", ng.hasEdge(v2, v5));
		assertFalse("clone v1 v5", ng.hasEdge(v1, v5));
		assertFalse("clone v2 v4", ng.hasEdge(v2, v4));
	}
	
	@Test
	public void testSubGraph() {
		// Of the pairs in {v1, v4, v5}, only v1-v4 is an edge in g, so only that edge is expected
		// in the subgraph.
		GSet<Vertex> vs = new MemGSet<Vertex>();
		vs.add(v1);
		vs.add(v4);
		vs.add(v5);
		
		Graph sg = Cloner.subGraph(g, vs);
		
		assertEquals("subgraph size", vs.size(), sg.nbVertices());
		v1 = sg.findVertex("label", "v1");
		v4 = sg.findVertex("label", "v4");
		v5 = sg.findVertex("label", "v5");
		assertTrue("clone v1 v4", sg.hasEdge(v1, v4));
		assertFalse("clone v1 v5", sg.hasEdge(v1, v5));
		assertFalse("clone v4 v5", sg.hasEdge(v4, v5));
	}

	@Test
	public void testUnion() {
		Graph ng = Cloner.cloneGraph(g);
		// Relabelling the clone's v1 and v2 leaves exactly one vertex with each of those labels in
		// the union, so findUnique cannot meet a duplicate.
		ng.findVertex("label", "v1").set("label", "w1");
		ng.findVertex("label", "v2").set("label", "w2");
		
		Graph ug = Cloner.union(g, ng);
		
		// The result is expected to be 5 + 5 = 10: vertices with equal labels are not merged. v1
		// keeps degree 3 (v2, v3, v4), which shows that no edges join the two halves.
		assertEquals("union size", 10, ug.nbVertices());
		v1 = ug.findVertices("label", "v1").findUnique("label", "v1");
		v2 = ug.findVertices("label", "v2").findUnique("label", "v2");
		assertEquals("v1 degree", 3, v1.degree());
		assertEquals("v2 degree", 3, v2.degree());
		assertTrue("union v1 v2", ug.hasEdge(v1, v2));
	}


	
}
