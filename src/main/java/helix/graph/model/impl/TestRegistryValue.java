/*
 * JUnit tests that pin down how registry values convert, compare, reject bad input and clone. They
 * also cover color-set bit operations and vertex-holding values built on an in-memory graph.
 */
package helix.graph.model.impl;

import helix.graph.model.IllegalValueException;
import helix.graph.model.RegistryValue;
import helix.graph.model.Vertex;
import helix.graph.model.impl.memory.MemGraph;

import org.junit.Assert;
import org.junit.Test;

public class TestRegistryValue {

  @Test
  public void testRegistryValue() {
    // RString representing "1".
    RegistryValue r1 = new RString("1");
    Assert.assertEquals("registryValue string 1",     "1", r1.toString());
    Assert.assertEquals("registryValue int 1",          1, r1.toInt());
    Assert.assertEquals("registryValue float 1", 1.0f, r1.toFloat(), 0);
    // The string "1" converts to int and float but reads as false as a boolean.
    Assert.assertFalse ("registryValue boolean false",        r1.toBoolean());
    RString  r2 = new RString("1234");
    RInteger r3 = new RInteger(1234);
    // A string value and an integer value with the same digits are equal and hash alike, while a
    // plain Java String or a boolean value is not equal.
    Assert.assertEquals("registryValue hashCode", r2.hashCode(),  r3.hashCode());
    Assert.assertTrue  ("registryValue equals r2", r2.equals(r3));
    Assert.assertFalse ("registryValue not equals 1234"   , r2.equals("1234"));
    Assert.assertFalse ("registryValue not equals r3"     , r2.equals(new RBoolean(false)));
    RFloat r4 = new RFloat(1234.0f);
    // Integer and float values are unequal in both directions even when the numbers match.
    Assert.assertFalse  ("registryValue not equals r4", r3.equals(r4));
    Assert.assertFalse  ("registryValue not equals r2", r4.equals(r3));
  }

  /**
   * A null string and non-numeric integer text are rejected at construction.
   */
  @Test(expected = IllegalValueException.class)
  public void testThrow1() {
    new RString(null);
  }

  @Test(expected = IllegalValueException.class)
  public void testThrow2() {
    new RInteger((String)null);
  }

  @Test(expected = IllegalValueException.class)
  public void testThrow3() {
    new RInteger("abc");
  }

  @Test
  public void testThrow4() {
    // Unlike integer text, unparseable boolean text does not throw; it reads as false.
    Assert.assertFalse("registryValue boolean false",  new RBoolean("abc").toBoolean());
    Assert.assertTrue ("registryValue boolean true",   new RBoolean("true").toBoolean());
  }

  @Test(expected = IllegalValueException.class)
  public void testThrow5() {
    // A color set rejects the text "abc", while "10110" further down is accepted.
    new RColorSet("abc");
  }

  @Test
  public void testColorSet() {
    RColorSet r1 = new RColorSet();
    r1.setColor(1);
    r1.setColor(2);
    r1.setColor(3);
    r1.setColor(4);
    // Colors 1, 2 and 4 remain, so the digit string is 10110 with the highest color leftmost and
    // color 0 rightmost; toInt yields those digits read as the decimal number 10110.
    r1.clearColor(3);
    Assert.assertEquals("RColorSet count",   3,        r1.countColors());
    Assert.assertTrue  ("RcolorSet bit0 set ",         r1.hasColor(1));
    Assert.assertFalse ("RcolorSet bit3 unset",        r1.hasColor(3));
    Assert.assertEquals("RColorSet value int", 10110, r1.toInt());
    Assert.assertEquals("RColorSet value string", "10110", r1.toString());
    RColorSet r2 = new RColorSet("10110");
    Assert.assertTrue  ("RcolorSet r1==r2",  r1.equals(r2));
    Assert.assertFalse ("RcolorSet r1!=r3",  r1.equals(new RString("10110")));
    r1.shift(0);
    Assert.assertEquals("RColorSet shift 0", "10110", r1.toString());
    // A positive shift moves every color up and appends zeros: "10110" shifted by 2 is "1011000";
    // shifting by -3 then drops the three lowest positions, leaving "1011".
    r1.shift(2);
    Assert.assertEquals("RColorSet shift 0", "1011000", r1.toString());
    r1.shift(-3);
    Assert.assertEquals("RColorSet shift 0", "1011", r1.toString());
    r1.clearColors();
    // An empty set reports -1 for both its lowest and its highest color.
    Assert.assertEquals("RColorSet mincolor", -1, r1.minColor());
    Assert.assertEquals("RColorSet maxcolor", -1, r1.maxColor());
    r1.setColor(2);
    r1.setColor(3);
    r1.setColor(4);
    Assert.assertEquals("RColorSet mincolor", 2, r1.minColor());
    Assert.assertEquals("RColorSet maxcolor", 4, r1.maxColor());
    r1.setColor(0);
    Assert.assertEquals("RColorSet mincolor", 0, r1.minColor());
    r1.clearColors();
    r1.setColor(1);
    r1.setColor(2);
    r1.setColor(3);
    r2.clearColors();
    r2.setColor(2);
    r2.setColor(3);
    // includeColors holds when the argument is a subset, equal sets included, and fails once the
    // argument has color 4, which r1 lacks.
    Assert.assertTrue  ("RColorSet include strict", r1.includeColors(r2));
    r2.setColor(1);
    Assert.assertTrue  ("RColorSet include equal",  r1.includeColors(r2));
    r2.setColor(4);
    Assert.assertFalse ("RColorSet not include",    r1.includeColors(r2));
  }

  @Test
  public void testKloneImmutable() {
    RegistryValue r1 = new RString("1");
    // Immutable values return themselves from klone rather than a copy.
    Assert.assertTrue("Klone Immutable [string]",  r1 == r1.klone());
    RegistryValue r2 = new RInteger(1);
    Assert.assertTrue("Klone Immutable [integer]",  r2 == r2.klone());
  }

  @Test
  public void testKloneColor() {
    RColorSet r1 = new RColorSet("1");
    Assert.assertTrue  ("RcolorSet bit0 set ", r1.hasColor(0));
    RColorSet r2 = (RColorSet) r1.klone();
    // A color-set clone is a separate object, so setting color 4 on the copy leaves the original
    // unchanged.
    Assert.assertTrue  ("Klone colorset", r1 != r2);
    Assert.assertTrue  ("RcolorSet bit0 set ", r2.hasColor(0));
    r2.setColor(4);
    Assert.assertTrue  ("RcolorSet bit4 set ",   r2.hasColor(4));
    Assert.assertFalse ("RcolorSet bit4 unset ", r1.hasColor(4));
  }
  
  @Test
  public void testRVertex() {
    MemGraph g = new MemGraph();
    Vertex v1 = g.addVertex();
    Vertex v2 = g.addVertex();
    v1.set("vertex", new RVertex(v2));
    RVertex r1 = (RVertex) v1.get("vertex");
    Assert.assertEquals("rvertex", r1.get(), v2);
    // Retargeting the cloned vertex value leaves the vertex the original points to unchanged.
    RVertex r2 = (RVertex) r1.klone();
    r2.set(v1);
    Assert.assertEquals("rvertex", r2.get(), v1);
    Assert.assertEquals("rvertex", r1.get(), v2);
  }

  @Test
  public void testRVertexList() {
    MemGraph g = new MemGraph();
    Vertex v1 = g.addVertex();
    Vertex v2 = g.addVertex();
    RVertexList t = new RVertexList();
    t.addVertex(v1);
    t.addVertex(v2);
    // The list keeps duplicates, so adding v1 twice gives size 3.
    t.addVertex(v1);
    Assert.assertEquals("tuple size", 3, t.size());
  }

  @Test
  public void testRVertexArrayUnset() {
    // Slots that were never set are written as null.
    Assert.assertEquals("unset slots", "[null, null]", new RVertexArray(2).toString());
  }
}
