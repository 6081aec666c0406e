/*
 * Each test gets a fresh MBean server with ManagementServerStandIn's beans registered on it, plus
 * a method profiler proxy, so no test sees state left by another. The tests check that a strategy
 * set through the console proxy is seen by the console, by the collector bean and by a
 * notification listener. They also check that the profiler lists methods that resolve back to
 * reflection and keeps a per-method setting, and that the checked exceptions the profiler declares
 * reach the caller unwrapped.
 */
package jrockit.management;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.management.JMX;
import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;

import org.junit.Before;
import org.junit.Test;

import standin.ManagementServerStandIn;

/**
 * Tests of the library's interfaces and value classes as a management client
 * uses them: through MXBean proxies on a server where the virtual machine's
 * stand-in is registered.
 */
public class MXBeanClientTest {

	private MBeanServer m_server;
	private MethodProfilerMXBean m_profiler;

	@Before
	public void setUp() throws Exception {
		// A server of its own for each test keeps registration from failing on names left by an
		// earlier test.
		m_server = MBeanServerFactory.newMBeanServer();
		ManagementServerStandIn.register(m_server);
		m_profiler = JMX.newMXBeanProxy(m_server, new ObjectName(
				ManagementServerStandIn.METHOD_PROFILER),
				MethodProfilerMXBean.class);
	}

	@Test
	public void testStrategyChange() throws Exception {
		final ObjectName consoleName = new ObjectName(
				ManagementServerStandIn.CONSOLE);
		final JRockitConsoleMXBean console = JMX.newMXBeanProxy(m_server,
				consoleName, JRockitConsoleMXBean.class, true);
		final BlockingQueue<GarbageCollectionStrategy> received =
				new LinkedBlockingQueue<GarbageCollectionStrategy>();
		// Registered before the setter runs, so the notification that the setter sends is caught.
		m_server.addNotificationListener(consoleName, (notification, handback) -> {
			if (JRockitConsoleMXBean.NOTIFICATION_GARBAGE_COLLECTION_STRATEGY_CHANGED
					.equals(notification.getType())) {
				received.add(JRockitConsoleNotificationInfo.from(
						(CompositeData) notification.getUserData())
						.getNewStrategy());
			}
		}, null, null);

		final String description = "Single generational, parallel mark, concurrent sweep.";
		// The flags false, false, true give the description expected above: single generational,
		// parallel mark, concurrent sweep.
		console.setGarbageCollectionStrategy(new MarkAndSweepStrategy(false,
				false, true));
		assertEquals(description, console.getGarbageCollectionStrategy()
				.getDescription());
		// The collector bean must report the same strategy as the console it was set on.
		assertEquals(description, JMX.newMXBeanProxy(m_server,
				new ObjectName(ManagementServerStandIn.GARBAGE_COLLECTOR),
				MarkAndSweepGarbageCollectorMXBean.class).getStrategy()
				.getDescription());
		// The bounded wait keeps the test from hanging; if nothing arrives, poll gives null and
		// the test fails with NullPointerException.
		assertEquals(description, received.poll(10, TimeUnit.SECONDS)
				.getDescription());
	}

	@Test
	public void testProfilerMethods() throws Exception {
		final MethodIdentifier[] methods = m_profiler
				.getMethods("java.util.ArrayList");
		assertTrue(methods.length > 0);
		for (final MethodIdentifier method : methods) {
			// Every listed identifier must resolve back to a Method through the test's class
			// loader.
			assertNotNull(method.toMethod(getClass().getClassLoader()));
		}
		m_profiler.setInvocationCountEnabled(methods[0], true);
		assertTrue(m_profiler.isInvocationCountEnabled(methods[0]));
	}

	@Test
	public void testDeclaredExceptionsReachClient() throws Exception {
		try {
			m_profiler.getMethods("no.such.Class");
			fail("unknown class");
		} catch (final ClassNotFoundException e) {
			// The exception's message is the class name exactly as given.
			assertEquals("no.such.Class", e.getMessage());
		}
		try {
			// Q is not a descriptor type letter, so the profiler must refuse the identifier.
			m_profiler.setInvocationCountEnabled(new MethodIdentifier(
					"java.lang.String", "valueOf", "(Q)V"), true);
			fail("bad descriptor");
		} catch (final MalformedDescriptorException e) {
			// expected
		}
		try {
			// Thread.getName is declared final, and enabling timing on it is expected to fail with
			// UnapplicableMethodException.
			m_profiler.setTimingEnabled(new MethodIdentifier(Thread.class
					.getMethod("getName")), true);
			fail("final method");
		} catch (final UnapplicableMethodException e) {
			// expected
		}
	}
}
