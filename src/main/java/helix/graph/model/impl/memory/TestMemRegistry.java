/*
 * Tests MemRegistry: conversions between stored booleans, ints, floats and strings, keys set with
 * no value, and an exception when such a key is read as a number.
 */
package helix.graph.model.impl.memory;

import helix.graph.model.IllegalValueException;

import static org.junit.Assert.*;
import org.junit.Test;

public class TestMemRegistry {

	@SuppressWarnings("boxing")
	@Test
	public void testRegistry() {
		MemRegistry r = new MemRegistry();
		r.set("bool", true);
		r.set("entier", 123);
		r.set("float", 123.0f);
		r.set("string", "123");

		assertEquals("registry test", 123, r.get("entier").toInt());
		// The float 123.0 and the string "123" both convert to int 123.
		assertEquals("registry test", 123, r.get("float").toInt());
		assertEquals("registry test", 123, r.get("string").toInt());

		assertEquals("registry test", "123", r.get("entier").toString());
		assertTrue(r.get("float").toString().equals("123.0"));

		r.set("float", 123.49999f);
		// Both truncating and rounding give 123 for 123.49999f.
		assertEquals("registry test", r.get("float").toInt(), 123);
	}

	@Test
	public void testFlag() {
		MemRegistry r = new MemRegistry();
		r.set("flag");
		assertTrue(r.has("flag"));
	}

	@Test(expected = IllegalValueException.class)
	public void testThrow1() {
		MemRegistry r = new MemRegistry();
		r.set("flag");
		// "flag" has no value, so toFloat is expected to throw IllegalValueException before the
		// assertion is checked.
		assertEquals("throw exception", "foobar", r.get("flag").toFloat());
	}

}
