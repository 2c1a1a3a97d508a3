package helix.graph.util;

import java.util.BitSet;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * An iterator going through the elements of a BitSet.
 **/
public class BitSetIterator implements Iterator<Integer> {

    BitSet bitset_ = new BitSet();
    int current_ = 0;


    /**
     * Constructs a new iterator.
     * @param bitset a bitset to iterate.
     */
    public BitSetIterator(BitSet bitset) {
        // The bits are copied with or, so later changes to the caller's BitSet do not affect this
        // iteration.
        bitset_.or(bitset);
    }


    @Override
    public boolean hasNext() {
        int next = bitset_.nextSetBit(current_);
        return next >= 0;
    }

    
    @Override
    public Integer next() throws NoSuchElementException {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        int next = bitset_.nextSetBit(current_);
        // Moving past the returned index yields each set bit once, in ascending order.
        current_ = next + 1;
        return next;
    }

    
    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

}
