/*
 * Stand-in for the virtual machine's management server. The virtual machine
 * that serves the jrockit.management MXBeans is not on this machine; this
 * stand-in registers MXBeans that answer from the running JVM, so that a
 * management client can use the library's interfaces and value classes. It is
 * not part of the library.
 */
package standin;

import java.lang.management.GarbageCollectorMXBean;
import java.lang.management.ManagementFactory;
import java.lang.management.MemoryPoolMXBean;
import java.lang.management.MemoryType;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;

import javax.management.JMException;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.StandardMBean;

import jrockit.management.ClassLoadingMXBean;
import jrockit.management.CompilationMXBean;
import jrockit.management.HeapMemoryPoolMXBean;
import jrockit.management.MarkAndSweepGarbageCollectorMXBean;
import jrockit.management.MemoryMXBean;
import jrockit.management.NurseryMemoryPoolMXBean;
import jrockit.management.OperatingSystemMXBean;
import jrockit.management.RuntimeMXBean;
import jrockit.management.ThreadMXBean;

/**
 * Registers the stand-in's MXBeans in an <tt>MBeanServer</tt>. The methods that
 * an interface inherits from <tt>java.lang.management</tt> answer from the
 * running JVM's own bean of that kind; the methods it adds answer from a
 * stand-in object.
 */
public final class ManagementServerStandIn {

	/** The ObjectName of the <tt>JRockitConsoleMXBean</tt>. */
	public static final String CONSOLE = "standin:type=Console";

	/** The ObjectName of the <tt>MethodProfilerMXBean</tt>. */
	public static final String METHOD_PROFILER = "standin:type=MethodProfiler";

	/** The ObjectName of the <tt>MarkAndSweepGarbageCollectorMXBean</tt>. */
	public static final String GARBAGE_COLLECTOR = "standin:type=GarbageCollector";

	/** The ObjectName of the <tt>jrockit.management.MemoryMXBean</tt>. */
	public static final String MEMORY = "standin:type=Memory";

	/** The ObjectName of the <tt>jrockit.management.OperatingSystemMXBean</tt>. */
	public static final String OPERATING_SYSTEM = "standin:type=OperatingSystem";

	/** The ObjectName of the <tt>jrockit.management.RuntimeMXBean</tt>. */
	public static final String RUNTIME = "standin:type=Runtime";

	/** The ObjectName of the <tt>jrockit.management.ThreadMXBean</tt>. */
	public static final String THREADING = "standin:type=Threading";

	/** The ObjectName of the <tt>jrockit.management.CompilationMXBean</tt>. */
	public static final String COMPILATION = "standin:type=Compilation";

	/** The ObjectName of the <tt>jrockit.management.ClassLoadingMXBean</tt>. */
	public static final String CLASS_LOADING = "standin:type=ClassLoading";

	/** The ObjectName of the <tt>HeapMemoryPoolMXBean</tt>. */
	public static final String HEAP_POOL = "standin:type=MemoryPool,name=Heap";

	/** The ObjectName of the <tt>NurseryMemoryPoolMXBean</tt>. */
	public static final String NURSERY_POOL = "standin:type=MemoryPool,name=Nursery";

	/**
	 * Not to be made: the class holds static methods only.
	 */
	private ManagementServerStandIn() {
	}

	/**
	 * Registers the stand-in's MXBeans in a server, under the ObjectNames of
	 * this class.
	 * 
	 * @param server
	 *            The server.
	 * @throws JMException
	 *             If a bean cannot be registered.
	 */
	public static void register(final MBeanServer server) throws JMException {
		final ConsoleStandIn console = new ConsoleStandIn();
		server.registerMBean(console, new ObjectName(CONSOLE));
		server.registerMBean(new MethodProfilerStandIn(), new ObjectName(
				METHOD_PROFILER));

		final MemoryPoolMXBean oldPool = heapPool("Old", "Tenured");
		GarbageCollectorMXBean oldCollector = null;
		for (final GarbageCollectorMXBean collector : ManagementFactory
				.getGarbageCollectorMXBeans()) {
			if (Arrays.asList(collector.getMemoryPoolNames()).contains(
					oldPool.getName())) {
				oldCollector = collector;
			}
		}
		final MemoryPoolMXBean nurseryPool = heapPool("Eden");
		final GarbageCollectorStandIn collector = new GarbageCollectorStandIn(
				console, oldCollector.getName(), nurseryPool);
		register(server, GARBAGE_COLLECTOR,
				MarkAndSweepGarbageCollectorMXBean.class, collector,
				oldCollector);

		register(server, MEMORY, MemoryMXBean.class, new MemoryStandIn(),
				ManagementFactory.getMemoryMXBean());
		register(server, OPERATING_SYSTEM, OperatingSystemMXBean.class,
				new OperatingSystemStandIn(), ManagementFactory
						.getOperatingSystemMXBean());
		register(server, RUNTIME, RuntimeMXBean.class, new RuntimeStandIn(),
				ManagementFactory.getRuntimeMXBean());
		register(server, THREADING, ThreadMXBean.class, new ThreadStandIn(),
				ManagementFactory.getThreadMXBean());
		register(server, COMPILATION, CompilationMXBean.class,
				new CompilationStandIn(), ManagementFactory
						.getCompilationMXBean());
		register(server, CLASS_LOADING, ClassLoadingMXBean.class, new Object(),
				ManagementFactory.getClassLoadingMXBean());
		register(server, HEAP_POOL, HeapMemoryPoolMXBean.class, new Object(),
				oldPool);
		register(server, NURSERY_POOL, NurseryMemoryPoolMXBean.class,
				new NurseryPoolStandIn(collector, nurseryPool), nurseryPool);
	}

	/**
	 * Finds the running JVM's heap memory pool whose name holds one of the
	 * given parts.
	 * 
	 * @param nameParts
	 *            The parts, such as "Eden".
	 * @return The pool.
	 */
	static MemoryPoolMXBean heapPool(final String... nameParts) {
		for (final MemoryPoolMXBean pool : ManagementFactory
				.getMemoryPoolMXBeans()) {
			for (final String part : nameParts) {
				if (pool.getType() == MemoryType.HEAP
						&& pool.getName().contains(part)) {
					return pool;
				}
			}
		}
		throw new IllegalStateException("The running JVM has no heap pool "
				+ Arrays.toString(nameParts) + "; run it with a generational collector");
	}

	/**
	 * Registers an MXBean whose added methods the stand-in object answers and
	 * whose inherited methods the running JVM's bean answers.
	 */
	private static <T> void register(final MBeanServer server,
			final String name, final Class<T> mxbeanInterface,
			final Object standIn, final Object platformBean)
			throws JMException {
		final T bean = mxbeanInterface.cast(Proxy.newProxyInstance(
				mxbeanInterface.getClassLoader(),
				new Class<?>[] { mxbeanInterface }, new ForwardingHandler(
						standIn, platformBean)));
		server.registerMBean(new StandardMBean(bean, mxbeanInterface, true),
				new ObjectName(name));
	}

	/**
	 * Hands each call to the stand-in object when it has a public method of
	 * that name and parameters, and otherwise to the running JVM's bean.
	 */
	private static final class ForwardingHandler implements InvocationHandler {

		ForwardingHandler(final Object standIn, final Object platformBean) {
			m_standIn = standIn;
			m_platformBean = platformBean;
		}

		public Object invoke(final Object proxy, final Method method,
				final Object[] args) throws Throwable {
			Object target = m_platformBean;
			Method targetMethod = method;
			try {
				targetMethod = m_standIn.getClass().getMethod(method.getName(),
						method.getParameterTypes());
				target = m_standIn;
			} catch (final NoSuchMethodException e) {
				// Inherited from java.lang.management: the running JVM answers.
			}
			try {
				return targetMethod.invoke(target, args);
			} catch (final InvocationTargetException e) {
				throw e.getCause();
			}
		}

		private final Object m_standIn;
		private final Object m_platformBean;
	}
}
