/*
 * Stand-in for the virtual machine's management server: the methods that its
 * compilation bean adds to the running JVM's compilation bean. It is not part
 * of the library.
 */
package standin;

import java.lang.management.ManagementFactory;

import jrockit.management.NotAvailableException;

/**
 * The added methods of the stand-in's
 * <tt>jrockit.management.CompilationMXBean</tt>.
 */
public class CompilationStandIn {

	/**
	 * Gets the running JVM's total compilation time as a percentage of its
	 * uptime.
	 * 
	 * @return The percentage.
	 */
	public long getJITCompilationTime() {
		return ManagementFactory.getCompilationMXBean()
				.getTotalCompilationTime()
				* 100 / ManagementFactory.getRuntimeMXBean().getUptime();
	}

	/**
	 * The running JVM does not report its optimizing time apart.
	 * 
	 * @throws NotAvailableException
	 *             Always.
	 */
	public long getOptimizingTime() {
		throw new NotAvailableException(
				"The running JVM does not report its optimizing time apart");
	}

	/**
	 * Gets the verbose setting.
	 * 
	 * @return The setting.
	 */
	public synchronized boolean isVerbose() {
		return m_verbose;
	}

	/**
	 * Keeps the verbose setting.
	 * 
	 * @param value
	 *            The setting.
	 */
	public synchronized void setVerbose(final boolean value) {
		m_verbose = value;
	}

	private boolean m_verbose;
}
