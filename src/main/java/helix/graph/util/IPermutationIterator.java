/*
 * Enumerates every permutation of 0..n-1 in lexicographic order with the next-permutation step on
 * a 1-based array. Slot 0 holds a 0 sentinel. next() snapshots the current arrangement into an
 * IPermutation before advancing. It clears next_ once no advance is possible, so hasNext turns
 * false after the fully descending arrangement is returned.
 */
package helix.graph.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;

public
class IPermutationIterator implements Iterator<IPermutation>
  {
  protected
  int
    size_;
  
  private
  boolean
    next_;
  
  //1-based array, helpful
  private
  int[]
    permutation_;

  protected
  final
  IPermutation formPermutation_ ()
    {
    ArrayList<Integer> p = new ArrayList<Integer> (size_);
    
    // Subtracts 1 to turn the 1-based values into 0-based permutation elements.
    for (int i = 1; i <= size_; ++ i)
      p.add (permutation_[i] - 1);
    
    return new IPermutation (p);
    }
  
  private
  final
  void swap_ (int i, int j)
    {
    int t = permutation_[i];
    permutation_[i] = permutation_[j];
    permutation_[j] = t;
    }
  
  public
  IPermutationIterator (int n)
    {
    if (n <= 0)
      throw new IllegalArgumentException ("size should be > 0");
    
    size_ = n;
    next_ = true;
    permutation_ = new int[n + 1];
    
    // Slot 0 gets 0, smaller than every value 1..n, so the descending scan in next() stops at i =
    // 0.
    for (int i = 0; i <= n; ++i) permutation_[i] = i;
    }
  
  /** 
   * @see java.util.Iterator#hasNext()
   */
  public
  boolean hasNext () {return next_;}
  
  /** 
   * Generates permutations in lexicographical order.
   * @see java.util.Iterator#next()
   */
  public
  IPermutation next ()
    {
    if (! hasNext ()) throw new NoSuchElementException ();

    IPermutation p = formPermutation_ ();
    
    // Finds the rightmost i with a[i] < a[i+1]. Reaching 0 means the array is fully descending.
    // For n = 1, i starts at 0 and stops at once, so one permutation is produced.
    int i = size_ - 1;
    while (permutation_[i] > permutation_[i + 1]) -- i;
    next_ = i > 0;
    
    if (next_)
      {
      // j is the rightmost value above a[i]; swapping them and reversing i+1..n gives the next
      // order. [1, 3, 2]: i=1, j=3, swap gives [2, 3, 1], reverse gives [2, 1, 3].
      int j = size_;
      
      while (permutation_[i] > permutation_[j]) -- j;
      swap_ (i, j);
      
      int k = size_, m = i + 1;
      
      while (k > m) swap_ (k --, m ++);
      }
    
    return p;
    }

  /** 
   * @see java.util.Iterator#remove()
   */
  public
  void remove () {throw new UnsupportedOperationException ();}
  }
