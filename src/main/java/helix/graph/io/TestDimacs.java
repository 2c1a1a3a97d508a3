/*
 * Feeds small DIMACS-style texts through DimacsReader and DimacsExtendedReader into in-memory
 * graphs from the MemGraphFactory singleton, then checks vertex counts, edges, labels, colors and
 * free-form attributes. Vertices are numbered from 1 in the order of their n lines, and e lines
 * refer to those numbers. The last two tests write a graph with DimacsExtendedWriter into a string
 * and read it back to check the round trip.
 */
package helix.graph.io;

import helix.graph.model.Edge;
import helix.graph.model.Graph;
import helix.graph.model.Registry;
import helix.graph.model.Vertex;
import helix.graph.model.impl.RColorSet;
import helix.graph.model.impl.memory.MemGraphFactory;

import java.io.FileReader;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;

import org.junit.Assert;
import org.junit.Test;

public class TestDimacs {

	@Test
	public void testReadSimple() throws IOException {
		// read a graph without vertex lines
		StringReader sr1 = new StringReader("p test\ne 1 2\n e 1 3");
		MemGraphFactory gf = MemGraphFactory.instance();
		// With no n lines, the expected size of 3 relies on the reader creating vertices 1, 2 and
		// 3 from the indices in the e lines; the second e line starts with a space and must still
		// be parsed.
		Graph g1 = new DimacsReader(sr1, gf).read();
		Assert.assertEquals("graph size", 3, g1.nbVertices());
	}

	@Test
	public void testReadWithVertices() throws IOException {
		// read a trivial graph
		StringReader sr1 = new StringReader(
				"p test\nn one\nn two\nn three\ne 1 2\n e 1 3");
		MemGraphFactory gf = MemGraphFactory.instance();
		Graph g1 = new DimacsReader(sr1, gf).read();
		Assert.assertEquals("graph size", 3, g1.nbVertices());
		Vertex v1 = g1.findVertex(Registry.Label, "one");
		Assert.assertTrue("vertex one", (v1 != null));
		Vertex v2 = g1.findVertex(Registry.Label, "two");
		Assert.assertTrue("vertex one", (v2 != null));
		Vertex v3 = g1.findVertex(Registry.Label, "three");
		Assert.assertTrue("vertex one", (v3 != null));
		// Edge 1 2 must link the first and second n lines, labelled one and two, and no edge was
		// declared between 2 and 3.
		Assert.assertTrue("edge 1 2", g1.hasEdge(v1, v2));
		Assert.assertTrue("edge 1 3", g1.hasEdge(v1, v3));
		Assert.assertFalse("edge 2 3", g1.hasEdge(v2, v3));
	}

	@Test
	public void testReadWithMoreVertices() throws IOException {
		// read a trivial graph with one more vertex than declared
		StringReader sr1 = new StringReader(
				"p test\nn one\nn two\nn three\ne 1 2\n e 1 4");
		MemGraphFactory gf = MemGraphFactory.instance();
		// Only three n lines exist but the edge names vertex 4, so the expected size of 4 means
		// the reader adds the missing vertex.
		Graph g1 = new DimacsReader(sr1, gf).read();
		Assert.assertEquals("graph size", 4, g1.nbVertices());
	}

	@Test
	public void testReadExtended() throws IOException {
		// read a graph with extended attributes
		StringReader sr1 = new StringReader(
				"p test\nn label=one colors=10\nn label=two colors=1\nn label=\"third element\" \ne 1 2 label=\"one-to-two\" colors=10\n e 1 3 colors=1");
		MemGraphFactory gf = MemGraphFactory.instance();
		Graph g1 = new DimacsExtendedReader(sr1, gf).read();
		Assert.assertEquals("graph size", 3, g1.nbVertices());
		// The assertions below expect a colors string to be read from its rightmost digit:
		// colors=10 sets color 1 but not color 0, colors=1 sets only color 0, and the graph
		// reports two colors.
		Assert.assertEquals("graph nbcolors", 2, RColorSet.nbColors(g1));
		Vertex v1 = g1.findVertex(Registry.Label, "one");
		Assert.assertFalse("v1 color 0", RColorSet.hasColor(v1, 0));
		Assert.assertTrue("v1 color 1", RColorSet.hasColor(v1, 1));
		Vertex v2 = g1.findVertex(Registry.Label, "two");
		Assert.assertTrue("v2 color 1", RColorSet.hasColor(v2, 0));
		Assert.assertFalse("v2 color 0", RColorSet.hasColor(v2, 1));
		// A quoted value keeps its spaces, so the label is the whole quoted text; this vertex has
		// no colors field, so neither color is set.
		Vertex v3 = g1.findVertex(Registry.Label, "third element");
		Assert.assertFalse("v3 color 0", RColorSet.hasColor(v3, 0));
		Assert.assertFalse("v3 color 1", RColorSet.hasColor(v3, 1));
		Edge e12 = g1.getEdge(v1, v2);
		Assert.assertFalse("v1-v2 color 0", RColorSet.hasColor(e12, 0));
		Assert.assertTrue("v1-v2 color 1", RColorSet.hasColor(e12, 1));
		Assert.assertEquals("v1-v2 label", "one-to-two", e12.get("Label")
				.toString());
	}

	@Test
	public void testReadExtendedComment() throws IOException {
		// test Comment field
		StringReader sr1 = new StringReader(
				"p test\nn label=one.1 comment=\"noeud numero un\"\n"
						+ "n label=\"two.2 second\" comment=\"deux\"\n"
						+ "e 1 2 label=\"one-to-two\" colors=10 comment=\"edge\"\n");
		MemGraphFactory gf = MemGraphFactory.instance();
		Graph g1 = new DimacsExtendedReader(sr1, gf).read();
		Assert.assertEquals("graph size", 2, g1.nbVertices());
		Assert.assertEquals("graph nbcolors", 2, RColorSet.nbColors(g1));
		Vertex v1 = g1.findVertex("Label", "one.1");
		Assert.assertEquals("v1 comment", "noeud numero un", v1.get(
				Registry.Comment).toString());
		// findVertex throws DuplicateValueException when several vertices match, so lookup by
		// comment only works while that comment is unique.
		Vertex v2 = g1.findVertex("Comment", "deux");
		Assert.assertEquals("v2 label", "two.2 second", v2.get("Label").toString());
		Assert.assertTrue("edge 1 2", g1.hasEdge(v1, v2));
	}

	@Test
	public void testReadExtendedAny() throws IOException {
		// test Any field
		StringReader sr1 = new StringReader("p test\nn label=one.1 rank=1\n"
				+ "n label=\"two 2\" position=2");
		MemGraphFactory gf = MemGraphFactory.instance();
		Graph g1 = new DimacsExtendedReader(sr1, gf).read();
		Vertex v1 = g1.findVertex("Label", "one.1");
		// The lowercase key rank is expected to be stored under Rank, while the unknown key
		// position keeps its spelling; both values come from text through toInt.
		Assert.assertEquals("v1 rank", 1, v1.get("Rank").toInt());
		Vertex v2 = g1.findVertex("Label", "two 2");
		Assert.assertEquals("v2 rank", 2, v2.get("position").toInt());
	}

	@Test
	public void testReadFile() throws IOException {
		// read a real graph
		FileReader fr1 = new FileReader("samples/sample.poly");
		MemGraphFactory gf = MemGraphFactory.instance();
		Graph g1 = new DimacsExtendedReader(fr1, gf).read();
		// The count 16 and the label checked below depend on the contents of
		// samples/sample.poly.
		Assert.assertEquals("graph size", 16, g1.nbVertices());
		Vertex v1 = g1.findVertex(Registry.Label, "A3");
		Assert.assertTrue("v1 color", RColorSet.hasColor(v1, 1));
		Assert.assertFalse("v1 color", RColorSet.hasColor(v1, 2));
		Assert.assertEquals("v1 orientation", "-", v1.get("Orientation")
				.toString());
		Assert.assertTrue("v1 direction", (!v1.get("isDirect").toBoolean()));
	}

	@Test
	public void testWriteSimple() throws IOException {
		StringReader sr1 = new StringReader(
				"p test\nn label=one colors=10 myslot=3.14\nn label=\"second vertex\" colors=1\nn colors=111 \ne 1 2 label=\"one-to-two\" colors=10\n e 1 3 colors=1");
		MemGraphFactory gf = MemGraphFactory.instance();
		Graph g1 = new DimacsExtendedReader(sr1, gf).read();
		// write and reread graph
		StringWriter sw1 = new StringWriter();
		new DimacsExtendedWriter(sw1).write(g1);
		// Printed only for inspection; the assertion below checks just the vertex count of the
		// reread graph.
		System.out.println(sw1.getBuffer());
		sr1 = new StringReader(sw1.getBuffer().toString());
		Graph g2 = new DimacsExtendedReader(sr1, gf).read();
		Assert.assertEquals("graph size", 3, g2.nbVertices());
	}

	@Test
	public void testWriteEmptyLabel() throws IOException {
		// A bare n line and an e line without attributes keep an empty Label.
		MemGraphFactory gf = MemGraphFactory.instance();
		Graph g1 = new DimacsExtendedReader(new StringReader("p t\nn\nn\ne 1 2"), gf).read();
		StringWriter sw1 = new StringWriter();
		new DimacsExtendedWriter(sw1).write(g1);
		Graph g2 = new DimacsExtendedReader(new StringReader(sw1.toString()), gf).read();
		// Each edge is reached from both endpoints, so the single edge 1 2 is checked twice.
		for (Vertex v : g2.vertices())
			for (Edge e : v.edges())
				Assert.assertEquals("edge label", "", e.get("Label").toString());
		Assert.assertEquals("graph size", 2, g2.nbVertices());
	}

}
