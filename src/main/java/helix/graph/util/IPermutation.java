/*
 * Holds a permutation of a contiguous range of non-negative integers as both an ordered list
 * (position to value) and a hash from value back to position. Every constructor ends in
 * init_(Iterable), which checks the elements in two passes and fills list_, hash_, from_ and to_
 * in a third. Because of that, the input must be iterable more than once. Derived permutations
 * from shift and inverse go back through the same constructor, so they are checked again.
 */
package helix.graph.util;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

/** 
 * A class for node permutations...
 */
public
class IPermutation implements Iterable<Integer>
  {
  //properties
  protected
  ArrayList<Integer>
    list_;
  
  /**
   * Maps each value to its index in list_, so lookup undoes get.
   */
  protected
  Hashtable<Integer, Integer>
    hash_;
  
  /**
   * Smallest and largest element; the range from_..to_ holds every element exactly once.
   */
  protected
  int
    from_,
    to_;
  
  private final
  void init_ (Iterable<Integer> p)
    {
    // -1 means "not set yet" for min, which works because negative elements are rejected in the
    // same loop.
    int size = 0, min = -1, max = -1;
    
    for (int I : p)
      {
      if (I < 0)
        throw new IllegalArgumentException ("invalid permutation element " + I);
      if (min < 0 || I < min) min = I;
      if (I > max) max = I;
      ++size;
      }
    // Count against range only: [0,0,2] has size 3 and range 3, so it passes here and is caught by
    // the duplicate pass below. An empty input gives 0 against -1-(-1)+1 = 1 and is rejected, so
    // list_ is never empty.
    if (size != max - min + 1)
      throw new IllegalArgumentException ("invalid permutation size");
    
    HashSet<Integer> s = new HashSet<Integer> (size);
    
    for (int I : p)
      {
      if (s.contains (I))
        throw new IllegalArgumentException ("duplicated permutation element " + I);
      s.add (I);
      }
    
    list_ = new ArrayList<Integer> (size);
    hash_ = new Hashtable<Integer, Integer> (size);
    from_ = min;
    to_ = max;

    // Position counter, so hash_ records each value's index in list_.
    int i = 0;

    for (int I: p)
      {
      list_.add (I);
      hash_.put (I, i ++);
      }
    }
  
  /**
   * Builds the ascending run from..to, e.g. (1, 3) gives [1, 2, 3], and validates it like any
   * other input.
   */
  private final
  void init_ (int from, int to)
    {
    int size = to - from + 1;
    if (size <= 0)
      throw new IllegalArgumentException ("invalid permutation size");
    
    ArrayList<Integer> p = new ArrayList<Integer> (size);

    for (int i = 0; i < size; ++ i)
      p.add (from + i);
    
    init_ (p);
    }
  
  private static
  final
  Iterable<Integer> parse_ (String s)
    throws
      NumberFormatException
    {
    ArrayList<Integer> p = new ArrayList<Integer> ();
    // Splits on whitespace runs. Leading whitespace yields an empty first token, which parseInt
    // rejects with NumberFormatException.
    for (String I : s.split ("\\s+"))
      p.add (Integer.parseInt (I));
    
    return p;
    }
  
  //standard constructors...
  public
  IPermutation (Iterable<Integer> p)
    {
    init_ (p);
    }
  
  public
  IPermutation (String s)
    throws
      NumberFormatException
    {
    init_ (parse_ (s));
    }
  
  public
  IPermutation (int from, int to)
    {
    init_ (from, to);
    }
  
  public
  IPermutation (int size)
    {
    // Size n gives 0..n-1; size 0 gives an empty range and is rejected.
    this (0, size - 1);
    }
  
  /** 
   * Access to the wrapped iterator (ArrayList does that job...)
   * 
   * @see java.lang.Iterable#iterator()
   */
  public
  Iterator<Integer> iterator () {return list_.iterator ();}
  
  /**
   * @see java.lang.Object#equals(java.lang.Object)
   */
  public
  boolean equals (Object o)
    {return (o instanceof IPermutation) ? list_.equals (((IPermutation) o).list_) : false;}

  /**
   * @see java.lang.Object#hashCode()
   */
  public
  int hashCode () {return list_.hashCode ();}
  
  public
  int get (int index) {return list_.get (index);}
  
  public
  int lookup (int I)
    {return (hash_.containsKey (I)) ? hash_.get (I) : -1;}

  public
  int size () {return list_.size ();}
  
  /**
   * Requires element i at index i, so a permutation not starting at 0, such as [1, 2, 3], is never
   * the identity until shift() is applied.
   */
  public
  boolean isIdentity ()
    {
    int i = 0;
    
    for (int I : list_)
      if (I != i ++) return false;
    
    return true;
    }
  
  public
  boolean containsAll (Iterable<Integer> I)
    {
    for (int i : I)
      if (lookup (i) < 0) return false;
    
    return true;
    }
  
  public
  int from () {return from_;}
  
  public
  int to () {return to_;}
  
  public
  IPermutation shift (int i)
    {
    // The new minimum must stay non-negative, since init_ rejects negative elements.
    if (from_ + i < 0)
      throw new IllegalArgumentException ("invalid permutation offset " + i);
    
    ArrayList<Integer> al = new ArrayList<Integer> (size ());
    
    for (int k = 0; k < size (); ++ k)
      al.add (list_.get (k) + i);
    
    return new IPermutation (al);
    }
  
  public
  IPermutation shift ()
    {
    // Moves the range to start at 0, e.g. [3, 1, 2] becomes [2, 0, 1].
    return shift (-from_);
    }
  
  public
  IPermutation inverse ()
    {
    ArrayList<Integer> p = new ArrayList<Integer> (size ());
    
    // Records, for each value in order, the position holding it. Positions are 0-based, so the
    // result always starts at 0: [2, 3, 1] gives lookup(1)=2, lookup(2)=0, lookup(3)=1, hence [2,
    // 0, 1].
    for (int i = from_; i <= to_; ++ i)
      p.add (lookup (i));
    
    return new IPermutation (p);
    }
  
  public
  <T> List<T> apply (List<T> l)
    {
    // l must have an index to_. Result slot k takes l.get(list_[k]), so [2, 0, 1] on [a, b, c]
    // gives [c, a, b].
    if (l.size () <= to_)
      throw new IllegalArgumentException ("bad permutation range");
    
    ArrayList<T> r = new ArrayList<T> ();
    
    for (int k : list_)
      r.add (l.get (k));
    
    return r;
    }
  
  public
  String toString ()
    {
    StringBuffer s = new StringBuffer ("[");
    
    for (int I : list_)
      s.append (", " +I);
    
      // Removes the ", " written before the first element; list_ is never empty, so there is
      // always one to remove.
      s.delete (1, 3);
      s.append ("]");
      
    return s.toString ();
    }
  }
