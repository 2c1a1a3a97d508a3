/*
 * Tests MemGraph with its vertices and edges: symmetric edge lookup, the exceptions for duplicate
 * edges, self-loops and vertices from another graph, removal, iteration, degree, registry values
 * on the graph, vertices and edges, and finding vertices by value. Each test starts from two
 * unconnected vertices and clears the fields afterwards.
 */
package helix.graph.model.impl.memory;

import helix.graph.model.DuplicateEdgeException;
import helix.graph.model.Edge;
import helix.graph.model.GSet;
import helix.graph.model.Graph;
import helix.graph.model.NoSuchVertexException;
import helix.graph.model.SameVertexException;
import helix.graph.model.Vertex;
import helix.graph.model.impl.RColorSet;


import org.junit.After;
import static org.junit.Assert.*;
import org.junit.Before;
import org.junit.Test;

public class TestMemGraph {

	private Graph g;
	private Vertex v1, v2;

	@Before
	public void initGraph() {
		g = new MemGraph();
		v1 = g.addVertex();
		v2 = g.addVertex();
	}

	@After
	public void tearDown() {
		v2 = v1 = null;
		g = null;
	}

	@Test
	public void testGraph() {
		assertNotNull("graph", g);
		assertNotNull("v1", v1);
		assertNotNull("v2", v2);
		assertEquals("graph vertices", 2, g.nbVertices());
	}

	@Test
	public void testAddEdge() {
		Edge e = g.addEdge(v1, v2);
		Edge e1 = g.getEdge(v1, v2);
		assertNotNull("edge", e1);
		assertEquals("same edge", e, e1);
		// Edges are undirected: the same Edge comes back for either order of the endpoints and
		// from either vertex's getEdgeTo.
		assertEquals("same edge", e, g.getEdge(v2, v1));
		assertEquals("same edge", e, v1.getEdgeTo(v2));
		assertEquals("same edge", e, v2.getEdgeTo(v1));
	}

	@Test(expected = DuplicateEdgeException.class)
	public void testDuplicateEdgeException() {
		g.addEdge(v1, v2);
		// The reversed pair counts as the same edge and throws DuplicateEdgeException.
		g.addEdge(v2, v1);
	}

	@Test(expected = SameVertexException.class)
	public void testSameVertexException() {
		g.addEdge(v1, v1);
	}

	@Test(expected = NoSuchVertexException.class)
	public void testNoSuchVertexException() {
		// v belongs to another MemGraph, so joining it to v1 in g is expected to throw
		// NoSuchVertexException.
		Vertex v = new MemGraph().addVertex();
		g.addEdge(v1, v);
	}

	@Test
	public void testRemoveEdge() {
		Edge e = g.addEdge(v1, v2);
		g.removeEdge(e);
		assertNull("edge", g.getEdge(v1, v2));
	}

	@Test
	public void testRemoveVertex() {
		g.addEdge(v1, v2);
		g.removeVertex(v1);
		assertEquals("graph vertices", 1, g.nbVertices());
	}

	@Test(expected = NoSuchVertexException.class)
	public void testNoSuchVertex() {
		g.addEdge(v1, v2);
		g.removeVertex(v1);
		assertEquals("graph vertices", 1, g.nbVertices());
		// The assertion above passes first, so the expected NoSuchVertexException has to come from
		// getEdge on the removed v1, not from the removal.
		g.getEdge(v1, v2);
	}

	@Test
	public void testDisconnectVertex() {
		g.addEdge(v1, v2);
		// Here getEdge returns null instead of throwing as it does for a removed vertex, which
		// shows that disconnecting drops v1's edges but keeps v1 in g.
		g.disconnectVertex(v1);
		assertNull("edge", g.getEdge(v1, v2));
	}

	@Test
	public void testVertexIterator() {
		int count = 0;
		for (Vertex u : g.vertices()) {
			count++;
		}
		assertEquals("vertex count", 2, count);
	}

	@Test
	public void testVertexDegree() {
		g.addEdge(v1, v2);
		Vertex v3 = g.addVertex();
		assertEquals("graph vertices", 3, g.nbVertices());
		g.addEdge(v1, v3);
		assertEquals("degree v1", 2, v1.degree());
	}

	@Test
	public void testVertexEdgeTo() {
		g.addEdge(v1, v2);
		Vertex v3 = g.addVertex();
		assertNotNull("edge", v1.getEdgeTo(v2));
		assertNull("edge", v1.getEdgeTo(v3));
		g.addEdge(v1, v3);
		assertNotNull("edge", v1.getEdgeTo(v3));
	}

	@Test
	public void testVertexEdges() {
		g.addEdge(v1, v2);
		Vertex v3 = g.addVertex();
		g.addEdge(v1, v3);
		int count = 0;
		for (Edge e : v1.edges()) {
			++count;
			// Calling getVertexTo twice, first from v1 and then from the far end, must lead back
			// to v1 on every incident edge.
			assertEquals("v1", e.getVertexTo(e.getVertexTo(v1)), v1);
		}
		assertEquals("degree v1", 2, count);
	}

	@Test
	public void testVertexNeighbors() {
		g.addEdge(v1, v2);
		Vertex v3 = g.addVertex();
		g.addEdge(v1, v3);
		int count = 0;
		for (Vertex u : v1.neighbors()) {
			++count;
			assertTrue("edge v1 v", g.hasEdge(v1, u));
		}
		assertEquals("degree v1", 2, count);
	}

	@Test
	public void testEdgeHasVertex() {
		Edge e = g.addEdge(v1, v2);
		assertTrue("has vertex", e.hasVertex(v1));
		assertTrue("has vertex", e.hasVertex(v2));
	}

	@Test
	public void testEdgeGetVertexTo() {
		Edge e = g.addEdge(v1, v2);
		assertEquals("v2", e.getVertexTo(v1), v2);
		assertEquals("v1", e.getVertexTo(v2), v1);
	}

	@Test
	public void testEdgeToArray() {
		Vertex[] array = g.addEdge(v1, v2).toArray();
		assertEquals("array size", 2, array.length);
		// The array order is not fixed, so k is v1's slot and (k + 1) % 2 is the other one. With
		// v1 at index 1, v2 is checked at index 0.
		int k = (array[0].equals(v1) ? 0 : 1);
		assertEquals("v1", array[k], v1);
		assertEquals("v2", array[(k + 1) % 2], v2);
	}

	@Test
	public void testEdgeEquals() {
		Edge e = g.addEdge(v1, v2);
		g.removeEdge(e);
		Edge e1 = g.addEdge(v2, v1);
		g.removeEdge(e1);
		// The edges were created with opposite endpoint order and both were removed, yet they are
		// expected to be equal with equal hash codes. Equality therefore rests on the unordered
		// endpoint pair.
		assertEquals("edge hashcode", e.hashCode(), e1.hashCode());
		assertTrue("edge equals", e.equals(e1));
	}

	@Test
	public void testRegistrySimple() {
		// Graph
		g.set("title", "standard graph");
		String title = g.get("title").toString();
		assertEquals("graph registry", title, "standard graph");

		v1.set("age", 25);
		// The stored int 25 is expected to read back as int, float and "25", and to be true as a
		// boolean.
		assertEquals("graph registry", 25, v1.get("age").toInt());
		assertEquals("graph registry", 25f, v1.get("age").toFloat(), 0);
		assertEquals("graph registry", "25", v1.get("age").toString());
		assertTrue("graph registry", v1.get("age").toBoolean());

		Edge e = g.addEdge(v1, v2);
		e.set("color", "blue");
		assertEquals("edge registry", "blue", e.get("color").toString());
		// Counts the edge's keys; only "color" was set, so the count is 1.
		int count = 0;
		for (@SuppressWarnings("unused")
		String k : e.keys()) {
			++count;
		}
		assertEquals("edge registry", 1, count);
	}

	@Test
	public void testRegistryColor() {
		RColorSet v1c = new RColorSet();
		v1c.setColor(1);
		v1c.setColor(3);
		v1.set("color", v1c);
		v1.set("age", 25);
		RColorSet c1 = (RColorSet) v1.get("color");
		assertTrue("vertex registry", c1.hasColor(1));
		assertFalse("vertex registry", c1.hasColor(2));
		assertTrue("vertex registry", c1.hasColor(3));

		// After the copy, c1 gains colour 2 but c2 does not, so v2 gets its own RColorSet instead
		// of sharing v1's. Plain values such as age are copied as well.
		v2.copy(v1);

		c1.setColor(2);
		RColorSet c2 = (RColorSet) v2.get("color");
		assertTrue("vertex registry", c1.hasColor(2));
		assertFalse("vertex registry", c2.hasColor(2));

		assertEquals("vertex registry", 25, v2.get("age").toInt());
	}

	@Test
	public void testFind() {
		v1.set("color", "red");
		v2.set("color", "blue");
		assertEquals("findVertex red", g.findVertex("color", "red"), v1);
		// findVertex gives null when nothing matches. findVertices collects every match, here v1
		// and v3.
		assertEquals("findVertex green", g.findVertex("color", "green"), null);
		Vertex v3 = g.addVertex();
		v3.set("color", "red");
		GSet<Vertex> reds = g.findVertices("color", "red");
		assertTrue("findVertices v1", reds.contains(v1));
		assertFalse("findVertices v2", reds.contains(v2));
		assertTrue("findVertices v3", reds.contains(v3));
	}

}
