/*
 * Stand-in for the virtual machine's management server: the methods that its
 * runtime bean adds to the running JVM's runtime bean. It keeps the process
 * affinity but binds no CPU. It is not part of the library.
 */
package standin;

/**
 * The added methods of the stand-in's <tt>jrockit.management.RuntimeMXBean</tt>.
 */
public class RuntimeStandIn {

	/**
	 * Keeps the process affinity; an empty array resets it to every CPU.
	 * 
	 * @param ids
	 *            The CPU ids.
	 */
	public synchronized void setProcessAffinity(final int[] ids) {
		m_affinity = ids.length == 0 ? allCpus() : ids.clone();
	}

	/**
	 * Gets the process affinity.
	 * 
	 * @return The CPU ids.
	 */
	public synchronized int[] getProcessAffinity() {
		return m_affinity.clone();
	}

	private static int[] allCpus() {
		final int[] ids = new int[Runtime.getRuntime().availableProcessors()];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = i;
		}
		return ids;
	}

	/** The CPU ids of the process affinity. */
	private int[] m_affinity = allCpus();
}
