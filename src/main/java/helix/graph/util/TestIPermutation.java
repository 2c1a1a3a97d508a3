/*
 * Tests IPermutation construction, equality, shift, string parsing and apply. They also check that
 * IPermutationIterator yields exactly n! permutations.
 */
package helix.graph.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public
class TestIPermutation
  {
  /** compute n ! */
  private
  static
  final
  int fact_ (int n) 
    {
    // Int result, exact only up to 12!; the test uses 3.
    int f = 1;
    
    for (int i = 1; i <= n; ++ i)
      f *= i;
    
    return f;
    }
  private
  static
  final
  void printList_ (List<String> l)
  {
  for (String s : l)
    System.out.print (s + " ");
  System.out.println ();
  }


  
  @Test
  public
  void testIPermutation ()
    {
    IPermutation p1 = new IPermutation (10);
    IPermutation p2 = new IPermutation (0, 9);
    IPermutation p3 = new IPermutation (1, 10);
    
    assertTrue ("p1 identity", p1.isIdentity ());
    assertTrue ("p2 identity", p2.isIdentity ());
    // IPermutation(10) delegates to (0, 9), so both hold the same list.
    assertEquals ("p1 == p2", p1, p2);
    assertFalse ("p1 != p3", p1.equals (p3));
    // shift subtracts from_ = 1, turning [1..10] into [0..9].
    assertEquals ("p1 == p3.shift()", p1, p3.shift ());
    }
  
  @Test
  public
  void testIPermutationParser ()
    {
    IPermutation p1 = new IPermutation ("1 2 3 4");
    assertEquals ("p1 size", 4, p1.size ());
    // "1 2 3 4" starts at 1, so it is not the identity until shift gives [0, 1, 2, 3].
    assertTrue ("p1.shift() identity", p1.shift ().isIdentity ());
    }
  
  @Test
  public
  void testIPermutationApply ()
    {
    ArrayList<String> l1 = new ArrayList<String> ();
    l1.add ("a");
    l1.add ("b");
    l1.add ("c");
    
    ArrayList<String> l2 = new ArrayList<String> ();
    l2.add ("c");
    l2.add ("a");
    l2.add ("b");
    
    // Slot k takes l1[p[k]]: l1[2], l1[0], l1[1] gives c, a, b.
    IPermutation p = new IPermutation ("2 0 1");
    
    assertEquals ("permuted list", l2, p.apply (l1));
    }
  
  @Test
  public
  void testIPermutationIterator ()
    {
    ArrayList<String> l = new ArrayList<String> ();
    l.add ("a");
    l.add ("b");
    l.add ("c");
    
    IPermutationIterator pi = new IPermutationIterator (l.size ());
    int i = 0;
    
    while (pi.hasNext ())
      {
      // Three elements print six lines, from "a b c" to "c b a".
      printList_ (pi.next ().apply (l));
      ++ i;
      }
    
    // Counts calls to next until hasNext is false and checks the total is 3! = 6.
    assertEquals ("perm size", fact_ (l.size ()), i);
    }
  }
