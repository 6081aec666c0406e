/*
 * Stand-in for the virtual machine's management server: the methods that its
 * thread bean adds to the running JVM's thread bean. It is not part of the
 * library.
 */
package standin;

import java.lang.management.LockInfo;
import java.lang.management.ManagementFactory;
import java.lang.management.MonitorInfo;
import java.lang.management.ThreadInfo;
import java.lang.management.ThreadMXBean;

/**
 * The added methods of the stand-in's <tt>jrockit.management.ThreadMXBean</tt>.
 */
public class ThreadStandIn {

	/**
	 * Formats every live thread with its state, stack and locks.
	 * 
	 * @return The dump.
	 */
	public String getThreadStackDump() {
		final StringBuilder dump = new StringBuilder();
		for (final ThreadInfo info : m_threads.dumpAllThreads(true, true)) {
			dump.append('"').append(info.getThreadName()).append("\" Id=")
					.append(info.getThreadId()).append(' ')
					.append(info.getThreadState());
			if (info.getLockName() != null) {
				dump.append(" on ").append(info.getLockName());
			}
			if (info.getLockOwnerName() != null) {
				dump.append(" owned by \"").append(info.getLockOwnerName())
						.append('"');
			}
			dump.append('\n');
			final StackTraceElement[] stack = info.getStackTrace();
			for (int depth = 0; depth < stack.length; depth++) {
				dump.append("\tat ").append(stack[depth]).append('\n');
				for (final MonitorInfo monitor : info.getLockedMonitors()) {
					if (monitor.getLockedStackDepth() == depth) {
						dump.append("\t- locked ").append(monitor).append('\n');
					}
				}
			}
			for (final LockInfo synchronizer : info.getLockedSynchronizers()) {
				dump.append("\t- locked synchronizer ").append(synchronizer)
						.append('\n');
			}
			dump.append('\n');
		}
		return dump.toString();
	}

	/**
	 * Counts the threads in a monitor deadlock.
	 * 
	 * @return The count, 0 when there is none.
	 */
	public int getNumberOfMonitorDeadlockedThreads() {
		final long[] ids = m_threads.findMonitorDeadlockedThreads();
		return ids == null ? 0 : ids.length;
	}

	private final ThreadMXBean m_threads = ManagementFactory.getThreadMXBean();
}
