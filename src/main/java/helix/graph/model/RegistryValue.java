package helix.graph.model;

/**
 * Interface for values placed in registry fields.
 * <p>
 * Values can be cast into a <code>String</code> to be written in files for
 * instance ({@link #serialize()} method).
 * <p>
 * Their <code>toString</code> method may raise {@link IllegalValueException} as
 * well.
 */
public interface RegistryValue {
	/** Returns the serialization of its sand-boxed value. */
	String serialize();

	/** Returns a copy of <code>this</code>. */
	RegistryValue klone();

	/**
	 * Method <code>toString</code> returns the valuated form of the object.
	 */
	@Override
	String toString() throws IllegalValueException;

	/** Promotes this field as an <code>int</code> number. */
	int toInt() throws IllegalValueException;

	/** Promotes this field as a <code>float</code> number. */
	float toFloat() throws IllegalValueException;

	/**
	 * Promotes this field to a <code>boolean</code> value.
	 */
	boolean toBoolean() throws IllegalValueException;
}
