package jrockit.management;

import javax.management.openmbean.CompositeData;

import jrockit.management.util.GarbageCollectionStrategyCompositeData;

/**
 * This class contains the notification information sent by JRockit
 * when the garbage collection strategy changes.
 *
 */
public class JRockitConsoleNotificationInfo {
    
	//***************************************************************************
	//JRockit-specific String constants.
	public static final String NOTIFICATION_GARBAGE_COLLECTION_STRATEGY_CHANGED = "jrockit.management.garbage_collection_strategy_change";
	/**
	 * These strings must stay identical to the constants in JRockitConsoleMXBean.
	 */
	public static final String NOTIFICATION_GARBAGE_COLLECTION = "jrockit.management.garbage_collection";
	//***************************************************************************

	public JRockitConsoleNotificationInfo(GarbageCollectionStrategy newStrategy) {
		m_newStrategy = newStrategy;
	}

	public JRockitConsoleNotificationInfo(CompositeData data) {
		// The strategy is always decoded as a MarkAndSweepStrategy; a null argument leaves the
		// strategy null.
		m_newStrategy = MarkAndSweepStrategy.from(data);
	}

	/**
     * Returns the {@code JRockitConsoleNotificationInfo} represented by the
     * {@code CompositeData}.
     *
     * @param data  {@code CompositeData} representing an
     *              {@code JRockitConsoleNotificationInfo}.
     *
     * @return a {@code JRockitConsoleNotificationInfo}
     *         object.
     */
    public static JRockitConsoleNotificationInfo from(CompositeData data) {
        // Equivalent to the CompositeData constructor; both go through MarkAndSweepStrategy.from.
        return new JRockitConsoleNotificationInfo(
            		MarkAndSweepStrategy.from(data));
    }
    
    /**
     * Only the strategy is encoded, so from() on the result rebuilds an equal notification info.
     */
    public static CompositeData toCompositeData(JRockitConsoleNotificationInfo info) {
        return GarbageCollectionStrategyCompositeData.toCompositeData(info.getNewStrategy());
    }

	public GarbageCollectionStrategy getNewStrategy() {
		return m_newStrategy;
	}

	private GarbageCollectionStrategy m_newStrategy;
	
}
