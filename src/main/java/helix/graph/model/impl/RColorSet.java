/*
 * Stores a set of non-negative color indices in a BitSet and offers it as a registry value, with
 * set algebra, iteration and static helpers that read or create the set under a key of any
 * Registry. Its text form is a binary string with color 0 as the rightmost digit, and the string
 * constructor parses that form back. klone and the copy constructor give a separate BitSet, so
 * changes to a copy don't reach the source.
 */
package helix.graph.model.impl;

import helix.graph.model.IllegalValueException;
import helix.graph.model.Registry;
import helix.graph.model.RegistryValue;
import helix.graph.util.BitSetIterator;

import java.util.BitSet;
import java.util.Iterator;

public class RColorSet
  extends AbstractRegistryValue
  implements Iterable<Integer>
{
  protected BitSet bitset_;
  /**
   * Scratch set reused by includeColors so that no new BitSet is allocated per call; its contents
   * mean nothing between calls.
   */
  private BitSet tmp_ = new BitSet();

  // Utilities
  protected BitSet stringToBitset_(String value)
      throws IllegalValueException
  {
    BitSet bitset = new BitSet();
    int length = value.length();
    for (int i = 0; i < length; i++) {
      // Reads from the end, so the last character is color 0: "101" sets colors 0 and 2.
      char c = value.charAt(length - i - 1);
      if (c == '1') {
        bitset.set(i);
      } else if (c == '0') {
        ;
      } else {
        // Any character other than '0' or '1' rejects the whole string; an empty string yields an
        // empty set.
        throw new IllegalValueException("Illegal bitset: " + value);
      }
    }
    return bitset;
  }

  protected String bitSetToString_(BitSet bitset) {
    int length = bitset.length();
    // An empty set prints "0" rather than an empty string, and "0" parses back to an empty set.
    if (length == 0) {
      return "0";
    }
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < length; i++) {
      // Writes the highest color first: colors {0,2} give length 3 and the text "101".
      sb.append(bitset.get(length - i - 1) ? "1" : "0");
    }
    return sb.toString();
  }

  // Implements RegistryValue interface

  @Override public RegistryValue klone() {
    return new RColorSet(this);
  }

  @Override public boolean equals(Object obj) {
    if (obj instanceof RColorSet) {
      RColorSet colors = (RColorSet) obj;
      // Only the bits are compared, so "0" and "000" parse to equal sets.
      return bitset_.equals(colors.bitset_);
    }
    return false;
  }

  @Override public int hashCode() {
    return bitset_.hashCode();
  }

  @Override public String toString() {
    return bitSetToString_(bitset_);
  }

  // Implements Iterable<Integer> interface
  @Override public Iterator<Integer> iterator() {
    return new BitSetIterator(bitset_);
  };

  // Construction

  public RColorSet() {
    bitset_ = new BitSet();
  }

  public RColorSet(String value) throws IllegalValueException {
    bitset_ = stringToBitset_(value);
  }

  public RColorSet(RColorSet colors) {
    bitset_ = new BitSet();
    // ORing into a fresh BitSet gives a separate copy of the bits.
    bitset_.or(colors.bitset_);
  }

  public RColorSet(Iterable<Integer> ints) {
    bitset_ = new BitSet();
    for (Integer i : ints) {
      setColor(i);
    }
  }

  public boolean hasColor(int color) {
    return bitset_.get(color);
  }

  public void setColor(int color, boolean value) {
    bitset_.set(color, value);
  }

  public void setColor(int color) {
    bitset_.set(color);
  }

  public void clearColor(int color) {
    bitset_.clear(color);
  }

  public void clearColors() {
    bitset_.clear();
  }

  public void setColors(RColorSet colors) {
    // Clearing then ORing makes this set equal to colors while keeping its own BitSet.
    clearColors();
    orColors(colors);
  }

  public void andColors(RColorSet colors) {
    bitset_.and(colors.bitset_);
  }

  public void orColors(RColorSet colors) {
    bitset_.or(colors.bitset_);
  }

  public void xorColors(RColorSet colors) {
    bitset_.xor(colors.bitset_);
  }

  public void shift(int shift) {
    if (shift == 0) {
      return;
    } // Nothing to do
    // size() is the BitSet's capacity, not its highest color, so nlen only sizes the new BitSet;
    // when it is not positive, capacity 1 is used.
    int   nlen = bitset_.size() + shift;
    BitSet shifted = new BitSet((nlen > 0) ? (nlen) : (1));
    int cid  = -1;
    // Walks the set bits from lowest: with {1,3} and shift -2, color 1 would become -1 and is
    // dropped, and color 3 becomes 1.
    while ((cid = bitset_.nextSetBit(cid + 1)) >= 0) {
      // colors shifted below zero are dropped
      if ((cid + shift) >= 0) {
        shifted.set(cid + shift);
      }
    }
    bitset_ = shifted;
  }

  public int countColors() {
    return bitset_.cardinality();
  }

  public int minColor() {
    // Returns -1 when the set is empty.
    return bitset_.nextSetBit(0);
  }

  public int maxColor() {
    // Steps through every set bit and keeps the last one; for {2,5} it returns 5, and for an empty
    // set it returns -1.
    int max = -1;
    while (true) {
      int next = bitset_.nextSetBit(max + 1);
      if (next < 0) {
        break;
      }
      max = next;
    }
    return max;
  }

  public int length() {
    // One more than the highest color, so 0 when the set is empty.
    return bitset_.length();
  }

  public boolean isEmpty() {
    return bitset_.isEmpty();
  }

  /**
   * @return true if the color set inclue the given color set
   */
  public boolean includeColors(RColorSet colors) {
    // The union equals this set only when colors adds nothing: {0,2} includes {2} but not {1,2}.
    tmp_.clear();
    tmp_.or(bitset_);
    tmp_.or(colors.bitset_);
    return tmp_.equals(bitset_);
  }

  /**
   * @return true if the color set intersect the given color set
   */
  public boolean intersectColor(RColorSet colors) {
    return bitset_.intersects(colors.bitset_);
  }

  /**
   * Get the single color present into a colors registryValue.
   * @return the single color present.
   * If the colors does not have only one color present, throw an exception
   */
  public int singleColor()
      throws IllegalValueException
  {
    // Empty sets and sets with several colors throw, with the count in the message.
    if (countColors() != 1) {
      throw new IllegalValueException("count colors yields " + countColors());
    }
    return bitset_.nextSetBit(0);
  }

  // Common function get/create

  public static final RColorSet getColors(Registry r, String key) {
    // The cast throws ClassCastException if the key holds another kind of value.
    RColorSet colors = (RColorSet) r.get(key);
    if (colors == null) {
      // For a missing key, a new empty set is stored under that key and this same instance is
      // returned, so the caller can fill it in place, as physicalSplit does.
      colors = new RColorSet();
      r.set(key, colors);
    }
    return colors;
  }

  public static final RColorSet getColors(Registry r) {
    return getColors(r, Registry.Colors);
  }

  public static final boolean hasColors(Registry r, String key) {
    RColorSet colors = (RColorSet) r.get(key);
    // A key that holds an empty set counts as having no colors.
    return (colors != null) && !colors.isEmpty();
  }

  public static final boolean hasColors(Registry r) {
    return hasColors(r, Registry.Colors);
  }

  public static final boolean hasColor(Registry r, String key, int color) {
    RColorSet colors = (RColorSet) r.get(key);
    return (colors != null) && colors.hasColor(color);
  }

  public static final boolean hasColor(Registry r, int color) {
    return hasColor(r, Registry.Colors, color);
  }

  public static final int nbColors(Registry r, String key) {
    RColorSet colors = (RColorSet) r.get(key);
    // A missing key counts as 0 colors and, unlike getColors, creates no entry.
    return (colors == null) ? 0 : colors.countColors();
  }

  public static final int nbColors(Registry r) {
    return nbColors(r, Registry.Colors);
  }
}
