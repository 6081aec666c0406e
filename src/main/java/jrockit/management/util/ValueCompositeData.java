package jrockit.management.util;

import java.io.Serializable;
import java.util.Collection;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;

/**
 * A <tt>CompositeData</tt> made from one value object. Its type and items are
 * the ones that the standard MXBean mapping gives the value's class and
 * getters, so it reads like the data of a value that crossed an MXBean proxy.
 * It is serialized as a plain <tt>CompositeDataSupport</tt> with the same
 * items, which any client can read.
 * 
 */
abstract class ValueCompositeData implements CompositeData, Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Makes the data of one value.
	 * 
	 * @param type
	 *            The open type of the value.
	 * @param itemNames
	 *            The names of the items.
	 * @param itemValues
	 *            The values of the items, in the order of their names.
	 */
	ValueCompositeData(final CompositeType type, final String[] itemNames,
			final Object[] itemValues) {
		try {
			// CompositeDataSupport checks each value against its item's open type, and a name
			// missing from the type makes it throw OpenDataException.
			m_data = new CompositeDataSupport(type, itemNames, itemValues);
		} catch (final OpenDataException e) {
			// The exception is rethrown unchecked, so subclass constructors and static
			// initializers need not declare it.
			throw new IllegalArgumentException(e);
		}
	}

	/**
	 * Makes the open type that the MXBean mapping gives a value class: named
	 * after the class, each item described by its name.
	 * 
	 * @param valueClass
	 *            The class of the value.
	 * @param itemNames
	 *            The names of the items.
	 * @param itemTypes
	 *            The open types of the items, in the order of their names.
	 * @return The open type.
	 */
	static CompositeType compositeType(final Class<?> valueClass,
			final String[] itemNames, final OpenType<?>[] itemTypes) {
		try {
			// The class name serves as both type name and description, and each item name as its
			// own description, as the MXBean mapping does for a value class.
			return new CompositeType(valueClass.getName(), valueClass.getName(),
					itemNames, itemNames, itemTypes);
		} catch (final OpenDataException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public CompositeType getCompositeType() {
		return m_data.getCompositeType();
	}

	/**
	 * {@inheritDoc}
	 */
	public Object get(final String key) {
		return m_data.get(key);
	}

	/**
	 * {@inheritDoc}
	 */
	public Object[] getAll(final String[] keys) {
		return m_data.getAll(keys);
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean containsKey(final String key) {
		return m_data.containsKey(key);
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean containsValue(final Object value) {
		return m_data.containsValue(value);
	}

	/**
	 * {@inheritDoc}
	 */
	public Collection<?> values() {
		return m_data.values();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean equals(final Object obj) {
		// Equality is delegated to the data, so this equals a plain CompositeDataSupport with the
		// same type and values, in either direction.
		return m_data.equals(obj);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int hashCode() {
		// This matches equals, so the hash is the same as that of plain data with the same items.
		return m_data.hashCode();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String toString() {
		return m_data.toString();
	}

	/**
	 * Serializes the plain data in place of this object, so the value object
	 * itself need not be serializable.
	 * 
	 * @return The plain data.
	 */
	Object writeReplace() {
		// Serialization finds writeReplace at any access level. The stream then holds a plain
		// CompositeDataSupport, which a reader without this library can read.
		return m_data;
	}

	/** The items of the value. */
	private final CompositeData m_data;
}
