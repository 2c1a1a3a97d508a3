package helix.graph.util;

import java.util.Iterator;

/**
 * A dummy iterable which contains no element.
 * 
 * @param <E> the type of the contained elements.
 **/
public class EmptyIterable<E> implements Iterable<E> {

    @Override
    public Iterator<E> iterator() {
        // Each call returns a new iterator, so loops share no state.
        return new EmptyIterator<E>();
    }

}
