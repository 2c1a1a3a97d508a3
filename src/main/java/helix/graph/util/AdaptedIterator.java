package helix.graph.util;

import java.util.Iterator;

/**
 * Utility class to help to define easy adapted iterator (from A to B).
 **/
public abstract class AdaptedIterator<F, T> implements Iterator<T> {

    protected Iterator<F> iterator_;


    /**
     * Creates an adapted iterator from A to B.
     * @param it an iterator on A elements.
     */
    public AdaptedIterator(Iterator<F> it) {
        iterator_ = it;
    }

    
    /**
     * Converts an A element to a B element.
     * This method must be defined by derived classes.
     * @return a B element.
     */
    public abstract T adapt(F element);

    
    @Override
    public boolean hasNext() {
        return iterator_.hasNext();
    }

    
    @Override
    public T next() {
        // Each call advances the wrapped iterator exactly once and adapts that element.
        return adapt(iterator_.next());
    }

    
    @Override
    public void remove() {
        // Removal acts on the underlying source and fails however that iterator fails.
        iterator_.remove();
    }

}
