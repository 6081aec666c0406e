/*
 * Stand-in for the virtual machine's management server: the methods that its
 * mark and sweep collector bean adds to the running JVM's old-generation
 * collector. It is not part of the library.
 */
package standin;

import java.lang.management.ManagementFactory;
import java.lang.management.MemoryPoolMXBean;

import jrockit.management.DefaultGarbageCollectionHeuristic;
import jrockit.management.GarbageCollectionHeuristic;
import jrockit.management.GarbageCollectionStrategy;

/**
 * The added methods of the stand-in's
 * <tt>MarkAndSweepGarbageCollectorMXBean</tt>.
 */
public class GarbageCollectorStandIn {

	/**
	 * Makes the collector's added methods.
	 * 
	 * @param console
	 *            The console that keeps the current strategy.
	 * @param collectorName
	 *            The name of the running JVM's collector, which names the
	 *            heuristic.
	 * @param nurseryPool
	 *            The running JVM's young-generation pool.
	 */
	GarbageCollectorStandIn(final ConsoleStandIn console,
			final String collectorName, final MemoryPoolMXBean nurseryPool) {
		m_console = console;
		m_heuristic = new DefaultGarbageCollectionHeuristic(collectorName,
				"The running JVM's own heuristic");
		m_nurseryPool = nurseryPool;
	}

	/**
	 * Gets the heuristic, the same for the stand-in's lifetime.
	 * 
	 * @return The heuristic.
	 */
	public GarbageCollectionHeuristic getHeuristic() {
		return m_heuristic;
	}

	/**
	 * Gets the console's current strategy.
	 * 
	 * @return The strategy.
	 */
	public GarbageCollectionStrategy getStrategy() {
		return m_console.getGarbageCollectionStrategy();
	}

	/**
	 * Gets the nursery size that was set, or the young generation's size
	 * while it is adaptive.
	 * 
	 * @return The size in bytes.
	 */
	public synchronized long getNurserySize() {
		return m_nurserySize > 0 ? m_nurserySize : m_nurseryPool.getUsage()
				.getCommitted();
	}

	/**
	 * Sets the nursery size; a value of 0 or less makes it adaptive.
	 * 
	 * @param value
	 *            The size in bytes.
	 * @throws IllegalArgumentException
	 *             If the size is over the heap's maximum.
	 */
	public synchronized void setNurserySize(final long value) {
		final long max = ManagementFactory.getMemoryMXBean()
				.getHeapMemoryUsage().getMax();
		if (max >= 0 && value > max) {
			throw new IllegalArgumentException("Nursery size " + value
					+ " is over the heap's maximum " + max);
		}
		// This stub only stores the size and the running JVM's young generation keeps its own,
		// unlike the real bean, which sets the nursery.
		m_nurserySize = value;
	}

	private final ConsoleStandIn m_console;
	private final DefaultGarbageCollectionHeuristic m_heuristic;
	private final MemoryPoolMXBean m_nurseryPool;

	/** The nursery size that was set; 0 or less while it is adaptive. */
	private long m_nurserySize;
}
