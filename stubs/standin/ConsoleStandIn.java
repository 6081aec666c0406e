/*
 * Stand-in for the virtual machine's management server: its console bean,
 * answering from the running JVM's clock, classes, collectors, diagnostic
 * commands and flight recorder. It is not part of the library.
 */
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.lang.management.GarbageCollectorMXBean;
import java.lang.management.ManagementFactory;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicLong;

import javax.management.JMException;
import javax.management.MBeanNotificationInfo;
import javax.management.MBeanOperationInfo;
import javax.management.MBeanServer;
import javax.management.Notification;
import javax.management.NotificationBroadcasterSupport;
import javax.management.NotificationEmitter;
import javax.management.ObjectName;

import jdk.jfr.Configuration;
import jdk.jfr.Recording;
import jdk.jfr.RecordingState;
import jrockit.management.JRockitConsoleMXBean;
import jrockit.management.JRockitConsoleNotificationInfo;
import jrockit.management.MarkAndSweepStrategy;
import jrockit.management.NotAvailableException;

/**
 * The stand-in's <tt>JRockitConsoleMXBean</tt>. It keeps the current
 * strategy, sends a notification when it changes, and sends on each
 * collection that the running JVM reports.
 */
public class ConsoleStandIn extends NotificationBroadcasterSupport implements
		JRockitConsoleMXBean {

	/**
	 * Makes the console and starts sending on the running JVM's collections.
	 */
	public ConsoleStandIn() {
		for (final GarbageCollectorMXBean collector : ManagementFactory
				.getGarbageCollectorMXBeans()) {
			((NotificationEmitter) collector).addNotificationListener(
					(notification, handback) -> {
						final Notification sent = new Notification(
								NOTIFICATION_GARBAGE_COLLECTION, this,
								m_sequence.incrementAndGet(), notification
										.getTimeStamp(), notification
										.getMessage());
						sent.setUserData(notification.getUserData());
						sendNotification(sent);
					}, null, null);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public long getCurrentTime() {
		return System.currentTimeMillis();
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean isThrowable(final String className) {
		try {
			return Throwable.class.isAssignableFrom(Class.forName(className,
					false, getClass().getClassLoader()));
		} catch (final ClassNotFoundException e) {
			return false;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public synchronized MarkAndSweepStrategy getGarbageCollectionStrategy() {
		return m_strategy;
	}

	/**
	 * {@inheritDoc}
	 */
	public void setGarbageCollectionStrategy(
			final MarkAndSweepStrategy newStrategy) {
		synchronized (this) {
			m_strategy = newStrategy;
		}
		final Notification notification = new Notification(
				NOTIFICATION_GARBAGE_COLLECTION_STRATEGY_CHANGED, this,
				m_sequence.incrementAndGet(), "Garbage collection strategy: "
						+ newStrategy);
		notification.setUserData(JRockitConsoleNotificationInfo
				.toCompositeData(new JRockitConsoleNotificationInfo(newStrategy)));
		sendNotification(notification);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public MBeanNotificationInfo[] getNotificationInfo() {
		return new MBeanNotificationInfo[] { new MBeanNotificationInfo(
				new String[] { NOTIFICATION_GARBAGE_COLLECTION_STRATEGY_CHANGED,
						NOTIFICATION_GARBAGE_COLLECTION },
				Notification.class.getName(),
				"Strategy changes and garbage collections") };
	}

	/**
	 * Prints the output of a diagnostic command of the running JVM.
	 * 
	 * @param breakHandlerCmd
	 *            The command's name, such as <tt>Thread.print</tt>, and its
	 *            arguments.
	 */
	public void runCtrlBreakHandler(final String breakHandlerCmd) {
		System.out.println(runCtrlBreakHandlerWithResult(breakHandlerCmd));
	}

	/**
	 * Runs a diagnostic command of the running JVM.
	 * 
	 * @param breakHandlerCmd
	 *            The command's name, such as <tt>Thread.print</tt>, and its
	 *            arguments.
	 * @return The command's output.
	 * @throws IllegalArgumentException
	 *             If the running JVM has no such command.
	 */
	public String runCtrlBreakHandlerWithResult(final String breakHandlerCmd) {
		final String[] words = breakHandlerCmd.trim().split("\\s+");
		final MBeanServer server = ManagementFactory.getPlatformMBeanServer();
		try {
			final ObjectName commands = new ObjectName(
					"com.sun.management:type=DiagnosticCommand");
			for (final MBeanOperationInfo operation : server.getMBeanInfo(
					commands).getOperations()) {
				if (words[0].equals(operation.getDescriptor().getFieldValue(
						"dcmd.name"))) {
					if (operation.getSignature().length == 0) {
						return (String) server.invoke(commands, operation
								.getName(), new Object[0], new String[0]);
					}
					return (String) server.invoke(commands, operation.getName(),
							new Object[] { Arrays.copyOfRange(words, 1,
									words.length) },
							new String[] { String[].class.getName() });
				}
			}
		} catch (final JMException e) {
			throw new IllegalStateException(e);
		}
		throw new IllegalArgumentException("Unknown command: "
				+ breakHandlerCmd);
	}

	/**
	 * Starts a flight recording of the running JVM, named after the command
	 * when one is given.
	 * 
	 * @return <tt>false</tt> if a recording runs and <tt>finishCurrent</tt>
	 *         is <tt>false</tt>, otherwise <tt>true</tt>.
	 */
	public synchronized boolean startJRARecording(final int jniVers,
			final String javaCommand, final boolean finishCurrent,
			final boolean noRecWarning, final boolean lockRec)
			throws Exception {
		if (m_recording != null) {
			if (m_recording.getState() == RecordingState.RUNNING
					&& !finishCurrent) {
				return false;
			}
			m_recording.close();
		}
		m_recording = new Recording(Configuration.getConfiguration("default"));
		if (javaCommand != null) {
			m_recording.setName(javaCommand);
		}
		m_recording.start();
		return true;
	}

	/**
	 * Starts a flight recording of the running JVM.
	 * 
	 * @return <tt>false</tt> if a recording runs and <tt>finishCurrent</tt>
	 *         is <tt>false</tt>, otherwise <tt>true</tt>.
	 */
	public boolean startJRARecording(final int jniVers,
			final boolean finishCurrent, final boolean noRecWarning,
			final boolean lockRec) throws Exception {
		return startJRARecording(jniVers, null, finishCurrent, noRecWarning,
				lockRec);
	}

	/**
	 * Stops the running flight recording.
	 * 
	 * @return <tt>true</tt> if a recording was running.
	 */
	public synchronized boolean stopJRARecording() {
		return m_recording != null
				&& m_recording.getState() == RecordingState.RUNNING
				&& m_recording.stop();
	}

	/**
	 * Reads the bytes of the flight recording.
	 * 
	 * @return The recorded data.
	 * @throws IOException
	 *             If there is no recording, or it cannot be read.
	 */
	public synchronized byte[] readJRARecording() throws IOException {
		if (m_recording == null) {
			throw new IOException("No recording");
		}
		try (InputStream in = m_recording.getStream(null, null)) {
			return in == null ? new byte[0] : in.readAllBytes();
		}
	}

	/**
	 * Closes the flight recording and frees its data.
	 */
	public synchronized void closeJRARecording() {
		if (m_recording != null) {
			m_recording.close();
			m_recording = null;
		}
	}

	/**
	 * The running JVM has no memory leak server.
	 * 
	 * @throws NotAvailableException
	 *             Always.
	 */
	public int startMLS(final int port, final int flags) {
		throw new NotAvailableException(NO_MLS);
	}

	/**
	 * The running JVM has no memory leak server.
	 * 
	 * @throws NotAvailableException
	 *             Always.
	 */
	public int getMLSPort() {
		throw new NotAvailableException(NO_MLS);
	}

	/**
	 * The running JVM has no memory leak server.
	 * 
	 * @throws NotAvailableException
	 *             Always.
	 */
	public int[] getMLSVersions() {
		throw new NotAvailableException(NO_MLS);
	}

	/**
	 * The running JVM has no memory leak server.
	 * 
	 * @throws NotAvailableException
	 *             Always.
	 */
	public void shutDownMLS() {
		throw new NotAvailableException(NO_MLS);
	}

	private static final String NO_MLS = "The running JVM has no memory leak server";

	/** The current strategy; the running JVM's default collector is generational with a concurrent mark. */
	private MarkAndSweepStrategy m_strategy = new MarkAndSweepStrategy(true,
			true, false);

	/** The running flight recording, or the last one until it is closed. */
	private Recording m_recording;

	/** The sequence number of the last notification sent. */
	private final AtomicLong m_sequence = new AtomicLong();
}
