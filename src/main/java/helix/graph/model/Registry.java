package helix.graph.model;

/**
 * A Registry for graph elements, holding named attributes.
 */
public interface Registry {
	/** Main key used to index vertices. */
	String Label = "Label";
	/** Comment field. */
	String Comment = "Comment";
	/** Colors field. */
	String Colors = "Colors";
	/** Color field. */
	String Color = "Color";
	/** Rank field. */
	String Rank = "Rank";
	/** Orientation field. */
	String Orientation = "Orientation";
	/** Vertex direction field. */
	String IsDirect = "isDirect";

	/**
	 * Returns the registry of the object.
	 * 
	 * @return {@link Registry}
	 */
	Registry registry();

	/** Tells if the registry has attribute named <code>key</code>. */
	boolean has(String key);

	/**
	 * Returns the value of an attribute attached to an element.
	 */
	RegistryValue get(String key);

	/**
	 * Sets the value of an attribute of the element.
	 */
	void set(String key, RegistryValue value);

	/**
	 * Sets the value of an attribute of the element to empty.
	 */
	void set(String key);

	/**
	 * Suppress an attribute linked with the element.
	 */
	void remove(String key);

	/**
	 * Returns an iterable over the keys of the registry.
	 */
	Iterable<String> keys();

	/**
	 * Copies all the fields of a registry into <code>this</code>.
	 * 
	 * @param src
	 *          a <code>Registry</code> value
	 */
	void copy(Registry src);

	// Helpers for specific value types

	/** Sets the <code>key</code> field of the object to <code>value</code>. */
	public void set(String key, String value);

	/** Sets the <code>key</code> field of the object to <code>value</code>. */
	public void set(String key, int value);

	/** Sets the <code>key</code> field of the object to <code>value</code>. */
	public void set(String key, float value);

	/** Sets the <code>key</code> field of the object to <code>value</code>. */
	public void set(String key, boolean value);

}
