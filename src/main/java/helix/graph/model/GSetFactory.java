package helix.graph.model;

import java.util.Set;

/**
 * A factory of <code>GSet</code>s.
 */
public interface GSetFactory<E extends GraphElement> {
	/** Returns a new empty set. */
	GSet<E> make();

	/** Returns a new set from an iterable. */
	GSet<E> make(Iterable<E> iter);

	/** Returns a new empty set of <code>GSet</code>s. */
	Set<GSet<E>> makeSuper();
}
