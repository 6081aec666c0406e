/*
 * Registers the beans of ManagementServerStandIn on the platform MBean server and then talks to
 * them only through the MBeanServerConnection view. A method profiler proxy lists the methods of
 * the class named by the first argument and turns on invocation counting for the first one. A
 * collector proxy prints the collector's strategy, and the heuristic is read as a raw attribute
 * and rebuilt with DefaultGarbageCollectionHeuristic.from. Last, it flips the mark and sweep
 * concurrency flags through the console proxy and waits for the strategy-changed notification that
 * reports the new strategy.
 */
package example;

import java.lang.management.ManagementFactory;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.management.JMX;
import javax.management.MBeanServer;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;

import jrockit.management.DefaultGarbageCollectionHeuristic;
import jrockit.management.GarbageCollectionStrategy;
import jrockit.management.JRockitConsoleMXBean;
import jrockit.management.JRockitConsoleNotificationInfo;
import jrockit.management.MarkAndSweepGarbageCollectorMXBean;
import jrockit.management.MarkAndSweepStrategy;
import jrockit.management.MethodIdentifier;
import jrockit.management.MethodProfilerMXBean;
import standin.ManagementServerStandIn;

/**
 * The library's example: a management client that profiles a class's methods,
 * reads the collector and changes its strategy, working only through MXBean
 * proxies, the MBean server connection and the library's classes. The
 * virtual machine's management server is the stand-in.
 * <p>
 * Usage: <tt>ManagementClientExample className</tt>
 */
public final class ManagementClientExample {

	/**
	 * Runs the example.
	 * 
	 * @param args
	 *            The name of the class whose methods are listed.
	 * @throws Exception
	 *             If a call fails.
	 */
	public static void main(final String[] args) throws Exception {
		final MBeanServer server = ManagementFactory.getPlatformMBeanServer();
		// Registration must come before any call on a proxy, since JMX.newMXBeanProxy does not
		// check that the named bean exists and a missing bean would only fail at the first call.
		ManagementServerStandIn.register(server);
		// The server is used only as a connection, so the code below reads the same as a remote
		// client's would.
		final MBeanServerConnection connection = server;

		final MethodProfilerMXBean profiler = JMX.newMXBeanProxy(connection,
				new ObjectName(ManagementServerStandIn.METHOD_PROFILER),
				MethodProfilerMXBean.class);
		final MethodIdentifier[] methods;
		try {
			// ClassNotFoundException is declared by the profiler interface, so the proxy rethrows
			// it unwrapped and this catch sees it.
			methods = profiler.getMethods(args[0]);
		} catch (final ClassNotFoundException e) {
			System.err.println("Class not found: " + e.getMessage());
			System.exit(1);
			// Never reached after exit, but it lets the compiler see that methods is definitely
			// assigned after the try.
			return;
		}
		System.out.println("Profileable methods of " + args[0] + ":");
		for (final MethodIdentifier method : methods) {
			System.out.println("  " + method.toHumanReadable(false));
		}
		// An empty array leaves no first method, so counting is skipped.
		if (methods.length > 0) {
			profiler.setInvocationCountEnabled(methods[0], true);
			System.out.println("Invocation counting of "
					+ methods[0].toHumanReadable(false) + ": "
					+ profiler.isInvocationCountEnabled(methods[0]));
		}

		final ObjectName collectorName = new ObjectName(
				ManagementServerStandIn.GARBAGE_COLLECTOR);
		final MarkAndSweepGarbageCollectorMXBean collector = JMX
				.newMXBeanProxy(connection, collectorName,
						MarkAndSweepGarbageCollectorMXBean.class);
		System.out.println("Collector " + collector.getName() + ", strategy: "
				+ collector.getStrategy().getDescription());
		// Fetched from the connection rather than through the proxy, so the value arrives as a
		// CompositeData and from rebuilds it from its name and description items.
		final DefaultGarbageCollectionHeuristic heuristic =
				DefaultGarbageCollectionHeuristic.from((CompositeData) connection
						.getAttribute(collectorName, "Heuristic"));
		System.out.println("Heuristic: " + heuristic.getName() + " ("
				+ heuristic.getDescription() + ")");

		final ObjectName consoleName = new ObjectName(
				ManagementServerStandIn.CONSOLE);
		// The last argument asks for a proxy that is also a NotificationEmitter; the listener
		// below is added through the connection all the same.
		final JRockitConsoleMXBean console = JMX.newMXBeanProxy(connection,
				consoleName, JRockitConsoleMXBean.class, true);
		final BlockingQueue<GarbageCollectionStrategy> changes =
				new LinkedBlockingQueue<GarbageCollectionStrategy>();
		// The listener must be in place before the strategy is set, or the notification sent by
		// the setter would be missed.
		connection.addNotificationListener(consoleName, (notification, handback) -> {
			if (JRockitConsoleMXBean.NOTIFICATION_GARBAGE_COLLECTION_STRATEGY_CHANGED
					.equals(notification.getType())) {
				changes.add(JRockitConsoleNotificationInfo.from(
						(CompositeData) notification.getUserData())
						.getNewStrategy());
			}
		}, null, null);
		final MarkAndSweepStrategy current = console.getGarbageCollectionStrategy();
		// Generational is kept and both concurrency flags are inverted, so the new strategy always
		// differs from the current one: from generational, concurrent mark, parallel sweep it
		// becomes generational, parallel mark, concurrent sweep.
		console.setGarbageCollectionStrategy(new MarkAndSweepStrategy(current
				.isGenerational(), !current.isConcurrentMark(), !current
				.isConcurrentSweep()));
		// poll waits at most ten seconds and yields null if nothing arrived, in which case
		// getDescription throws NullPointerException.
		System.out.println("Strategy changed to: "
				+ changes.poll(10, TimeUnit.SECONDS).getDescription());
	}
}
