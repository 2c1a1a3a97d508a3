package helix.graph.util;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * A dummy iterator which has no element.
 * 
 * @param <E> the type of the iterated elements.
 **/
public class EmptyIterator<E> implements Iterator<E> {

    @Override
    public boolean hasNext() {
        return false;
    }


    @Override
    public E next() throws NoSuchElementException {
        throw new NoSuchElementException();
    }


    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

}
