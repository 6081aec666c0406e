/*
 * Stand-in for the virtual machine's management server: its method profiler
 * bean. It resolves methods and classes in the running JVM and keeps the
 * profiling flags, but instruments no code. It is not part of the library.
 */
package standin;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import jrockit.management.MalformedDescriptorException;
import jrockit.management.MethodIdentifier;
import jrockit.management.MethodProfilerMXBean;
import jrockit.management.NotAvailableException;
import jrockit.management.UnapplicableMethodException;

/**
 * The stand-in's <tt>MethodProfilerMXBean</tt>.
 */
public class MethodProfilerStandIn implements MethodProfilerMXBean {

	/**
	 * {@inheritDoc}
	 */
	public MethodIdentifier[] getMethods(final String className)
			throws ClassNotFoundException {
		final List<MethodIdentifier> methods = new ArrayList<MethodIdentifier>();
		for (final Method method : loadClass(className).getDeclaredMethods()) {
			if (isProfileable(method)) {
				methods.add(new MethodIdentifier(method));
			}
		}
		return methods.toArray(new MethodIdentifier[methods.size()]);
	}

	/**
	 * {@inheritDoc}
	 */
	public void setInvocationCountEnabled(final MethodIdentifier ident,
			final boolean enable) throws ClassNotFoundException,
			MalformedDescriptorException, NoSuchMethodException,
			UnapplicableMethodException {
		setEnabled(m_invocationCounted, resolve(ident), enable);
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean isInvocationCountEnabled(final MethodIdentifier ident)
			throws ClassNotFoundException, MalformedDescriptorException,
			NoSuchMethodException, UnapplicableMethodException {
		return m_invocationCounted.contains(resolve(ident));
	}

	/**
	 * {@inheritDoc}
	 */
	public void setTimingEnabled(final MethodIdentifier ident,
			final boolean enable) throws ClassNotFoundException,
			MalformedDescriptorException, NoSuchMethodException,
			UnapplicableMethodException {
		setEnabled(m_timed, resolve(ident), enable);
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean isTimingEnabled(final MethodIdentifier ident)
			throws ClassNotFoundException, MalformedDescriptorException,
			NoSuchMethodException, UnapplicableMethodException {
		return m_timed.contains(resolve(ident));
	}

	/**
	 * {@inheritDoc}
	 */
	public long getTiming(final MethodIdentifier ident)
			throws ClassNotFoundException, MalformedDescriptorException,
			NoSuchMethodException, UnapplicableMethodException {
		return count(m_timed, ident, "Timing");
	}

	/**
	 * {@inheritDoc}
	 */
	public long getInvocationCount(final MethodIdentifier ident)
			throws ClassNotFoundException, MalformedDescriptorException,
			NoSuchMethodException, UnapplicableMethodException {
		return count(m_invocationCounted, ident, "Invocation counting");
	}

	/**
	 * Answers <tt>NotAvailableException</tt>, as the interface declares no
	 * <tt>UnapplicableMethodException</tt> here: with a message that counting
	 * is not enabled for a class that is not enabled.
	 */
	public long getExceptionCount(final String exceptionClass)
			throws ClassNotFoundException {
		if (!isExceptionCountEnabled(exceptionClass)) {
			throw new NotAvailableException(
					"Exception counting is not enabled for " + exceptionClass);
		}
		throw new NotAvailableException(NOT_INSTRUMENTED);
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean isExceptionCountEnabled(final String exceptionClass)
			throws ClassNotFoundException {
		final Class<?> thrown = loadThrowable(exceptionClass);
		if (m_exceptionCounted.containsKey(thrown)) {
			return true;
		}
		for (Class<?> c = thrown.getSuperclass(); c != null; c = c
				.getSuperclass()) {
			if (Boolean.TRUE.equals(m_exceptionCounted.get(c))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * {@inheritDoc}
	 */
	public void setExceptionCountEnabled(final String exceptionClass,
			final boolean enabled, final boolean isRecursive)
			throws ClassNotFoundException {
		final Class<?> thrown = loadThrowable(exceptionClass);
		if (enabled) {
			m_exceptionCounted.put(thrown, Boolean.valueOf(isRecursive));
		} else {
			m_exceptionCounted.remove(thrown);
		}
	}

	private static void setEnabled(final Set<Method> enabled,
			final Method method, final boolean enable) {
		if (enable) {
			enabled.add(method);
		} else {
			enabled.remove(method);
		}
	}

	private long count(final Set<Method> enabled, final MethodIdentifier ident,
			final String what) throws ClassNotFoundException,
			MalformedDescriptorException, NoSuchMethodException,
			UnapplicableMethodException {
		if (!enabled.contains(resolve(ident))) {
			throw new UnapplicableMethodException(what + " is not enabled for "
					+ ident);
		}
		// Once counting or timing is enabled for the method, this stub still returns no number and
		// throws NotAvailableException (getExceptionCount does the same for enabled exception
		// classes), unlike JRockit's method profiler, which instruments the method and returns the
		// invocation count or time it has gathered.
		throw new NotAvailableException(NOT_INSTRUMENTED);
	}

	private Method resolve(final MethodIdentifier ident)
			throws ClassNotFoundException, MalformedDescriptorException,
			NoSuchMethodException, UnapplicableMethodException {
		final Method method = ident.toMethod(getClass().getClassLoader());
		if (method == null) {
			throw new NoSuchMethodException("A parameter class cannot be loaded: "
					+ ident);
		}
		if (!isProfileable(method)) {
			throw new UnapplicableMethodException(
					"Abstract, final, native or synchronized: " + ident);
		}
		return method;
	}

	private Class<?> loadClass(final String className)
			throws ClassNotFoundException {
		return Class.forName(className, false, getClass().getClassLoader());
	}

	private Class<?> loadThrowable(final String className)
			throws ClassNotFoundException {
		final Class<?> c = loadClass(className);
		if (!Throwable.class.isAssignableFrom(c)) {
			throw new ClassCastException(className + " is not a Throwable");
		}
		return c;
	}

	private static boolean isProfileable(final Method method) {
		return (method.getModifiers() & (Modifier.ABSTRACT | Modifier.FINAL
				| Modifier.NATIVE | Modifier.SYNCHRONIZED)) == 0;
	}

	private static final String NOT_INSTRUMENTED = "The stand-in instruments no code";

	/** The methods whose invocations are counted. */
	private final Set<Method> m_invocationCounted = ConcurrentHashMap.newKeySet();

	/** The methods that are timed. */
	private final Set<Method> m_timed = ConcurrentHashMap.newKeySet();

	/** The counted exception classes, each with its recursive flag. */
	private final Map<Class<?>, Boolean> m_exceptionCounted =
			new ConcurrentHashMap<Class<?>, Boolean>();
}
