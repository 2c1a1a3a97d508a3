/*
 * Tests MemGSet: its size after adds, its factory for empty sets and for sets of sets, lookups by
 * registry key and value, and rejection of null arguments.
 */
package helix.graph.model.impl.memory;

import helix.graph.model.DuplicateValueException;
import helix.graph.model.GSet;
import helix.graph.model.Vertex;

import java.util.Set;

import static org.junit.Assert.*;
import org.junit.Test;

public class TestMemGSet {

	@Test
	public void testGSet() {
		GSet<Vertex> set = new MemGSet<Vertex>();
		Vertex v = new MemVertex();
		set.add(v);
		assertEquals("MemGSet<Vertex> size", 1, set.size());
	}

	@Test
	public void testFactory() {
		GSet<Vertex> set = new MemGSet<Vertex>().factory().make();
		Vertex v = new MemVertex();
		set.add(v);
		assertEquals("MemGSet<Vertex> size", 1, set.size());
	}

	@Test
	public void testSuperFactory() {
		GSet<Vertex> set = new MemGSet<Vertex>();
		// The set is put into the superset before it gains elements. The superset still counts one
		// member, and that member equals the filled set.
		Set<GSet<Vertex>> superset = set.factory().makeSuper();
		superset.add(set);
		set.add(new MemVertex());
		set.add(new MemVertex());

		assertEquals("GSet<Vertex> size", 2, set.size());
		assertEquals("GSet<GSet<Vertex>> size", 1, superset.size());
		assertEquals("same set", set, superset.iterator().next());
	}

	@Test
	public void testFindSimple() {
		GSet<Vertex> set = new MemGSet<Vertex>();
		Vertex v1 = new MemVertex();
		Vertex v2 = new MemVertex();
		Vertex v3 = new MemVertex();

		set.add(v1);
		set.add(v2);
		set.add(v3);

		// The values are set after the vertices are already in the set, and the lookups below
		// still find them, so searches read each vertex's current values.
		v1.set("color", "red");
		v2.set("color", "red");
		v3.set("color", "blue");

		v1.set("index", 1);
		v2.set("index", 2);
		v3.set("index", 3);

		assertEquals("v1", v1, set.findUnique("index", 1));
		assertEquals("v2", v2, set.findUnique("index", 2));
		assertEquals("v3", v3, set.findUnique("index", 3));

		GSet<Vertex> red = set.findMultiple("color", "red");
		assertEquals("red size", 2, red.size());

		// Two vertices are "red", so findUnique is expected to throw DuplicateValueException. The
		// flag records the throw so the test can go on.
		boolean catched = false;
		try {
			set.findUnique("color", "red");
		} catch (DuplicateValueException e) {
			catched = true;
		}
		assertTrue("DuplicateValueException catched", catched);
	}

	@Test
	public void testFindSpecial() {

		GSet<Vertex> set = new MemGSet<Vertex>();
		Vertex v1 = new MemVertex();
		set.add(v1);
		v1.set("index", 1);
		v1.set("color", "1");

		// An int 1 and the string "1" are expected to match each other in both directions. A
		// missing key or a non-matching value, including true or false against 1, gives null
		// rather than an exception.
		assertEquals("v1", v1, set.findUnique("index", 1));
		assertEquals("v1", v1, set.findUnique("index", "1"));
		assertEquals("v1", v1, set.findUnique("color", "1"));
		assertEquals("v1", v1, set.findUnique("color", 1));
		assertEquals("v1", null, set.findUnique("noindex", 1));
		assertEquals("v1", null, set.findUnique("index", 2));
		assertEquals("v1", null, set.findUnique("index", true));
		assertEquals("v1", null, set.findUnique("index", false));
	}

	/**
	 * The three throw tests run on an empty set, so a null key or value is rejected before any
	 * search.
	 */
	@Test(expected = IllegalArgumentException.class)
	public void testThrow1() {
		new MemGSet<Vertex>().findUnique(null, "toto");
	}

	@Test(expected = IllegalArgumentException.class)
	public void testThrow2() {
		new MemGSet<Vertex>().findUnique("index", null);
	}

	@Test(expected = IllegalArgumentException.class)
	public void testThrow3() {
		new MemGSet<Vertex>().findMultiple("index", null);
	}

}
