package helix.graph.model;

import java.util.Set;

/**
 * An auxiliary set which stands outside the graph structure.
 * <p>
 * The set requires elements to respond to <code>hashCode</code> and
 * <code>equals</code> methods to manage their organization.
 */
public interface GSet<E extends GraphElement> extends Set<E> {
	/** Indication of the need to rehash the set. */
	String RehashKey = "_GSetRehashKey_";

	/** Returns the set factory of the set. */
	GSetFactory<E> factory();

	/**
	 * Adds all elements of an iterable to <code>this</code> set.
	 */
	void addIterable(Iterable<E> iter);

	/**
	 * Returns the unique element in the set that has the given value.
	 * 
	 * @param key
	 *          key used for searching the element
	 * @param value
	 *          value requested by the element
	 * @throws DuplicateValueException
	 *           if there is more than one element having the given value
	 */
	E findUnique(String key, RegistryValue value) throws DuplicateValueException;

	/**
	 * Returns the unique element in the set that has the given value. This method
	 * will promote given <code>value</code> to a RegistryValue.
	 * 
	 * @param key
	 *          key used for searching the element
	 * @param value
	 *          value requested by the element
	 * @throws DuplicateValueException
	 *           if there is more than one element having the given value
	 */
	E findUnique(String key, Object value) throws DuplicateValueException;

	/**
	 * Returns all the elements of the set that has the given value.
	 * 
	 * @param key
	 *          key used for searching the element
	 * @param value
	 *          value requested by the element
	 */
	GSet<E> findMultiple(String key, RegistryValue value);

	/**
	 * Returns all the elements of the set that has the given value. This method
	 * will promote given <code>value</code> to a RegistryValue (when possible).
	 * 
	 * @param key
	 *          key used for searching the element
	 * @param value
	 *          value requested by the element
	 */
	GSet<E> findMultiple(String key, Object value);

}
