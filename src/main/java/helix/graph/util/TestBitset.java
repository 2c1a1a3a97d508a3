package helix.graph.util;

import java.util.BitSet;

import org.junit.Test;

/**
 * TestBitset is simple test method for core Java BitSet...
 *
 */
public
class TestBitset
  {
  protected
  int
    LOOP = 1000000;

  protected
  StopWatch
    watch = new StopWatch ();

  @Test
  public
  void testJavaBitSet ()
    {
    // Java nextSetBit timing
    int nextSum = 0;
    BitSet bs = new BitSet ();
    // Only bit 10 is set, so every call returns 10. nextSum should end at 10,000,000, which fits
    // in an int.
    bs.set (10);

    watch.start ();
    for (int i = 0; i < LOOP; ++i)
      nextSum += bs.nextSetBit (0);
    watch.stop ();
    System.out.println ("Java: " + nextSum + " " + watch.toString ());
    }
  }
