package jrockit.management.util;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

import jrockit.management.MarkAndSweepStrategy;

/**
 * The <tt>CompositeData</tt> of a {@link MarkAndSweepStrategy}. The static
 * readers work on any <tt>CompositeData</tt> that carries the same items.
 * 
 */
public class MarkAndSweepStrategyCompositeData extends ValueCompositeData {

	private static final long serialVersionUID = 1L;

	/**
	 * Makes the data of a mark and sweep strategy.
	 * 
	 * @param strategy
	 *            The strategy.
	 */
	public MarkAndSweepStrategyCompositeData(final MarkAndSweepStrategy strategy) {
		// The values must follow the order of ITEM_NAMES: concurrentMark, concurrentSweep,
		// description, generational, name.
		super(TYPE, ITEM_NAMES, new Object[] { strategy.isConcurrentMark(),
				strategy.isConcurrentSweep(), strategy.getDescription(),
				strategy.isGenerational(), strategy.getName() });
		// The strategy is kept so that from on this data can return the very same object. Only the
		// data is serialized.
		m_strategy = strategy;
	}

	/**
	 * Gets the strategy that this data was made from.
	 * 
	 * @return The strategy.
	 */
	public MarkAndSweepStrategy getGarbageCollectionStrategy() {
		return m_strategy;
	}

	/**
	 * Reads the generational flag of a strategy's data.
	 * 
	 * @param cd
	 *            The data.
	 * @return The generational flag.
	 */
	public static boolean isGenerational(final CompositeData cd) {
		// Unboxing throws NullPointerException if the item holds null.
		return ((Boolean) cd.get(GENERATIONAL)).booleanValue();
	}

	/**
	 * Reads the concurrent mark flag of a strategy's data.
	 * 
	 * @param cd
	 *            The data.
	 * @return The concurrent mark flag.
	 */
	public static boolean isConcurrentMark(final CompositeData cd) {
		return ((Boolean) cd.get(CONCURRENT_MARK)).booleanValue();
	}

	/**
	 * Reads the concurrent sweep flag of a strategy's data.
	 * 
	 * @param cd
	 *            The data.
	 * @return The concurrent sweep flag.
	 */
	public static boolean isConcurrentSweep(final CompositeData cd) {
		return ((Boolean) cd.get(CONCURRENT_SWEEP)).booleanValue();
	}

	/** The strategy this data was made from. */
	private final transient MarkAndSweepStrategy m_strategy;

	// Item names
	private static final String CONCURRENT_MARK = "concurrentMark";
	private static final String CONCURRENT_SWEEP = "concurrentSweep";
	private static final String GENERATIONAL = "generational";
	/**
	 * description and name are written as items, but this class has no static reader for them.
	 */
	private static final String[] ITEM_NAMES = { CONCURRENT_MARK,
			CONCURRENT_SWEEP, "description", GENERATIONAL, "name" };
	/**
	 * TYPE must come after ITEM_NAMES and the item names, because static fields are initialized in
	 * textual order.
	 */
	private static final CompositeType TYPE = compositeType(
			MarkAndSweepStrategy.class, ITEM_NAMES, new OpenType<?>[] {
					SimpleType.BOOLEAN, SimpleType.BOOLEAN, SimpleType.STRING,
					SimpleType.BOOLEAN, SimpleType.STRING });
}
