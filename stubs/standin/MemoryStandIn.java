/*
 * Stand-in for the virtual machine's management server: the methods that its
 * memory bean adds to the running JVM's memory bean. It is not part of the
 * library.
 */
package standin;

import java.lang.management.ManagementFactory;
import java.lang.management.MemoryMXBean;

import jrockit.management.NotAvailableException;

/**
 * The added methods of the stand-in's <tt>jrockit.management.MemoryMXBean</tt>.
 */
public class MemoryStandIn {

	/**
	 * Gets the exit on out of memory setting.
	 * 
	 * @return The setting.
	 */
	public synchronized boolean isExitOnOutOfMemory() {
		return m_exitOnOutOfMemory;
	}

	/**
	 * Keeps the exit on out of memory setting.
	 * 
	 * @param value
	 *            The setting.
	 */
	public synchronized void setExitOnOutOfMemory(final boolean value) {
		// This stub only stores the flag and never makes the JVM exit on out of memory, unlike the
		// real bean.
		m_exitOnOutOfMemory = value;
	}

	/**
	 * Gets the heap size lock.
	 * 
	 * @return <tt>true</tt> if the heap size is locked.
	 */
	public synchronized boolean isHeapSizeLocked() {
		return m_heapSizeLocked;
	}

	/**
	 * Keeps the heap size lock.
	 * 
	 * @param value
	 *            <tt>true</tt> to lock the heap size.
	 */
	public synchronized void setHeapSizeLocked(final boolean value) {
		m_heapSizeLocked = value;
	}

	/**
	 * Gets the heap used.
	 * 
	 * @return The heap used in bytes.
	 */
	public long getAllocatedHeapSize() {
		return m_memory.getHeapMemoryUsage().getUsed();
	}

	/**
	 * Has no effect while the heap size is locked.
	 * 
	 * @param value
	 *            The new size.
	 * @throws NotAvailableException
	 *             If the heap size is not locked: the running JVM cannot resize
	 *             its heap.
	 */
	public synchronized void setAllocatedHeapSize(final long value) {
		if (!m_heapSizeLocked) {
			throw new NotAvailableException("The running JVM cannot resize its heap");
		}
	}

	/**
	 * Gets the committed heap.
	 * 
	 * @return The committed heap in bytes.
	 */
	public long getUsedPhysicalMemory() {
		return m_memory.getHeapMemoryUsage().getCommitted();
	}

	/**
	 * Gets the machine's total memory.
	 * 
	 * @return The total memory in bytes.
	 */
	public long getTotalPhysicalMemory() {
		return ((com.sun.management.OperatingSystemMXBean) ManagementFactory
				.getOperatingSystemMXBean()).getTotalMemorySize();
	}

	private final MemoryMXBean m_memory = ManagementFactory.getMemoryMXBean();
	private boolean m_exitOnOutOfMemory;
	private boolean m_heapSizeLocked;
}
