package jrockit.management.util;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

import jrockit.management.DefaultGarbageCollectionHeuristic;

/**
 * The <tt>CompositeData</tt> of a {@link DefaultGarbageCollectionHeuristic}.
 * The static readers work on any <tt>CompositeData</tt> that carries the same
 * items.
 * 
 */
public class DefaultGarbageCollectionHeuristicCompositeData extends
		ValueCompositeData {

	private static final long serialVersionUID = 1L;

	/**
	 * Makes the data of a heuristic.
	 * 
	 * @param heuristic
	 *            The heuristic.
	 */
	public DefaultGarbageCollectionHeuristicCompositeData(
			final DefaultGarbageCollectionHeuristic heuristic) {
		// The values must follow the order of ITEM_NAMES: description, then name.
		super(TYPE, ITEM_NAMES, new Object[] { heuristic.getDescription(),
				heuristic.getName() });
		// The heuristic is kept so that from on this data can return the very same object. Only
		// the data is serialized.
		m_heuristic = heuristic;
	}

	/**
	 * Gets the heuristic that this data was made from.
	 * 
	 * @return The heuristic.
	 */
	public DefaultGarbageCollectionHeuristic getGarbageCollectionHeuristic() {
		return m_heuristic;
	}

	/**
	 * Reads the name of a heuristic's data.
	 * 
	 * @param cd
	 *            The data.
	 * @return The name.
	 */
	public static String getName(final CompositeData cd) {
		// This also works on a plain CompositeDataSupport. A type without this item makes get
		// throw InvalidKeyException.
		return (String) cd.get(NAME);
	}

	/**
	 * Reads the description of a heuristic's data.
	 * 
	 * @param cd
	 *            The data.
	 * @return The description.
	 */
	public static String getDescription(final CompositeData cd) {
		return (String) cd.get(DESCRIPTION);
	}

	/** The heuristic this data was made from. */
	private final transient DefaultGarbageCollectionHeuristic m_heuristic;

	// Item names
	private static final String DESCRIPTION = "description";
	private static final String NAME = "name";
	private static final String[] ITEM_NAMES = { DESCRIPTION, NAME };
	/**
	 * TYPE must come after ITEM_NAMES: static fields are initialized in textual order, so an
	 * earlier TYPE would see null names.
	 */
	private static final CompositeType TYPE = compositeType(
			DefaultGarbageCollectionHeuristic.class, ITEM_NAMES,
			new OpenType<?>[] { SimpleType.STRING, SimpleType.STRING });
}
