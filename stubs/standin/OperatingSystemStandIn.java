/*
 * Stand-in for the virtual machine's management server: the methods that its
 * operating system bean adds to the running JVM's operating system bean. It
 * is not part of the library.
 */
package standin;

import java.lang.management.ManagementFactory;

/**
 * The added methods of the stand-in's
 * <tt>jrockit.management.OperatingSystemMXBean</tt>.
 */
public class OperatingSystemStandIn {

	/**
	 * Gets the machine's CPU load.
	 * 
	 * @return The load in percent, or NaN if the running JVM has none.
	 */
	public float getCPULoad() {
		return percent(m_system.getCpuLoad());
	}

	/**
	 * Gets the running JVM's CPU load.
	 * 
	 * @return The load in percent, or NaN if the running JVM has none.
	 */
	public float getVMGeneratedCPULoad() {
		return percent(m_system.getProcessCpuLoad());
	}

	private static float percent(final double load) {
		return load < 0 ? Float.NaN : (float) (load * 100);
	}

	private final com.sun.management.OperatingSystemMXBean m_system =
			(com.sun.management.OperatingSystemMXBean) ManagementFactory
					.getOperatingSystemMXBean();
}
