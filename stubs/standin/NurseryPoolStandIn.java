/*
 * Stand-in for the virtual machine's management server: the methods that its
 * nursery pool bean adds to the running JVM's young-generation (eden) pool.
 * It is not part of the library.
 */
package standin;

import java.lang.management.MemoryPoolMXBean;

/**
 * The added methods of the stand-in's <tt>NurseryMemoryPoolMXBean</tt>. The
 * nursery size is the collector's.
 */
public class NurseryPoolStandIn {

	/**
	 * Makes the pool's added methods.
	 * 
	 * @param collector
	 *            The collector that keeps the nursery size.
	 * @param pool
	 *            The running JVM's young-generation pool.
	 */
	NurseryPoolStandIn(final GarbageCollectorStandIn collector,
			final MemoryPoolMXBean pool) {
		m_collector = collector;
		m_pool = pool;
	}

	/**
	 * Gets the collector's nursery size.
	 * 
	 * @return The size in bytes.
	 */
	public long getNurserySize() {
		return m_collector.getNurserySize();
	}

	/**
	 * Sets the collector's nursery size; a value of 0 or less makes it
	 * adaptive.
	 * 
	 * @param value
	 *            The size in bytes.
	 * @throws IllegalArgumentException
	 *             If the size is over the pool's committed size.
	 */
	public void setNurserySize(final long value) {
		final long committed = m_pool.getUsage().getCommitted();
		if (value > committed) {
			throw new IllegalArgumentException("Nursery size " + value
					+ " is over the pool's committed size " + committed);
		}
		m_collector.setNurserySize(value);
	}

	private final GarbageCollectorStandIn m_collector;
	private final MemoryPoolMXBean m_pool;
}
