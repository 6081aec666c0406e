package jrockit.management.util;

import javax.management.openmbean.CompositeData;

import jrockit.management.GarbageCollectionStrategy;
import jrockit.management.MarkAndSweepStrategy;

/**
 * Makes the <tt>CompositeData</tt> that a garbage collection strategy is sent
 * as, for instance in a strategy-changed notification.
 * 
 */
public final class GarbageCollectionStrategyCompositeData {

	/**
	 * Not to be made: the class holds a static method only.
	 */
	private GarbageCollectionStrategyCompositeData() {
	}

	/**
	 * Makes the data of a strategy. A strategy is always a
	 * <tt>MarkAndSweepStrategy</tt>, and is read back as one.
	 * 
	 * @param strategy
	 *            The strategy, or <tt>null</tt>.
	 * @return The data of the strategy, or <tt>null</tt> for a <tt>null</tt>
	 *         strategy.
	 */
	public static CompositeData toCompositeData(
			final GarbageCollectionStrategy strategy) {
		// A null strategy gives null, not data with null items.
		if (strategy == null) {
			return null;
		}
		// Any other GarbageCollectionStrategy type throws ClassCastException here.
		return new MarkAndSweepStrategyCompositeData(
				(MarkAndSweepStrategy) strategy);
	}
}
