/*
 * Registers ManagementServerStandIn's beans on a fresh server and takes an MXBean proxy for each
 * of the library's platform bean interfaces. Each proxy is asked both a method its interface adds
 * and one inherited from java.lang.management. Settings are checked by writing and then reading
 * them back. Two checks tie beans together: the runtime affinity against the operating system
 * bean's processor count, and the nursery size set on the pool against the size the garbage
 * collector bean reports.
 */
package jrockit.management;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.management.MemoryType;

import javax.management.JMX;
import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;

import org.junit.Test;

import standin.ManagementServerStandIn;

/**
 * Tests of the memory, operating system, runtime, thread, compilation, class
 * loading and memory pool MXBeans through MXBean proxies: each answers an
 * added call and an inherited one.
 */
public class PlatformMXBeansTest {

	@Test
	public void testPlatformMXBeans() throws Exception {
		final MBeanServer server = MBeanServerFactory.newMBeanServer();
		ManagementServerStandIn.register(server);

		final MemoryMXBean memory = proxy(server, ManagementServerStandIn.MEMORY,
				MemoryMXBean.class);
		memory.setExitOnOutOfMemory(true);
		assertTrue(memory.isExitOnOutOfMemory());
		memory.setHeapSizeLocked(true);
		assertTrue(memory.isHeapSizeLocked());
		// Resizing works while the heap size is locked, and the same call after unlocking must
		// throw NotAvailableException, so the order lock, resize, unlock matters.
		memory.setAllocatedHeapSize(1);
		memory.setHeapSizeLocked(false);
		try {
			memory.setAllocatedHeapSize(1);
			fail("resized an unlocked heap");
		} catch (final NotAvailableException e) {
			// expected
		}
		assertTrue(memory.getHeapMemoryUsage().getCommitted() > 0);

		final OperatingSystemMXBean system = proxy(server,
				ManagementServerStandIn.OPERATING_SYSTEM,
				OperatingSystemMXBean.class);
		final float load = system.getCPULoad();
		// The load must be a percentage from 0 to 100, or NaN when no value is available.
		assertTrue(Float.isNaN(load) || load >= 0 && load <= 100);
		final int cpus = system.getAvailableProcessors();

		final RuntimeMXBean runtime = proxy(server,
				ManagementServerStandIn.RUNTIME, RuntimeMXBean.class);
		// An affinity of processor 0 alone reads back as just that processor.
		runtime.setProcessAffinity(new int[] { 0 });
		assertArrayEquals(new int[] { 0 }, runtime.getProcessAffinity());
		// An empty array clears the affinity, which then lists one entry per available processor,
		// so cpus from the operating system bean is the expected length.
		runtime.setProcessAffinity(new int[0]);
		assertEquals(cpus, runtime.getProcessAffinity().length);
		assertTrue(runtime.getUptime() > 0);

		final ThreadMXBean threads = proxy(server,
				ManagementServerStandIn.THREADING, ThreadMXBean.class);
		// The dump must contain the quoted name of the thread running this test.
		assertTrue(threads.getThreadStackDump().contains(
				"\"" + Thread.currentThread().getName() + "\""));
		assertEquals(0, threads.getNumberOfMonitorDeadlockedThreads());
		assertTrue(threads.getThreadCount() > 0);

		final CompilationMXBean compilation = proxy(server,
				ManagementServerStandIn.COMPILATION, CompilationMXBean.class);
		compilation.setVerbose(true);
		assertTrue(compilation.isVerbose());
		assertTrue(compilation.getName().length() > 0);

		assertTrue(proxy(server, ManagementServerStandIn.CLASS_LOADING,
				ClassLoadingMXBean.class).getLoadedClassCount() > 0);
		assertEquals(MemoryType.HEAP, proxy(server,
				ManagementServerStandIn.HEAP_POOL, HeapMemoryPoolMXBean.class)
				.getType());

		final NurseryMemoryPoolMXBean nursery = proxy(server,
				ManagementServerStandIn.NURSERY_POOL,
				NurseryMemoryPoolMXBean.class);
		// The nursery size set on the pool must also be what the collector bean reports.
		nursery.setNurserySize(1);
		assertEquals(1, nursery.getNurserySize());
		assertEquals(1, proxy(server, ManagementServerStandIn.GARBAGE_COLLECTOR,
				MarkAndSweepGarbageCollectorMXBean.class).getNurserySize());
		assertEquals(MemoryType.HEAP, nursery.getType());
	}

	/**
	 * The proxies have no notification support, since this test adds no listeners.
	 */
	private static <T> T proxy(final MBeanServer server, final String name,
			final Class<T> mxbeanInterface) throws Exception {
		return JMX.newMXBeanProxy(server, new ObjectName(name), mxbeanInterface);
	}
}
