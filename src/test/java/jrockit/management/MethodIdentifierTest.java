/*
 * Checks that a MethodIdentifier made from a reflected method builds a descriptor, prints a
 * signature with or without package names, and resolves back to the same Method by class loader or
 * by class. It also checks that five malformed descriptors are refused by toMethod and
 * toHumanReadable while toString still answers. Last, it checks that identifiers made by name and
 * by reflection are equal, hash alike and survive serialization; roundTrip is shared with
 * CompositeDataTest.
 */
package jrockit.management;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Method;
import java.util.Arrays;

import org.junit.Test;

/**
 * Tests of <tt>MethodIdentifier</tt>: descriptors, readable signatures and
 * resolving an identifier back to its method.
 */
public class MethodIdentifierTest {

	@Test
	public void testReflectedMethods() throws Exception {
		final Method fill = Arrays.class.getMethod("fill", Object[].class,
				int.class, int.class, Object.class);
		final MethodIdentifier ident = new MethodIdentifier(fill);
		// Object[] becomes [Ljava.lang.Object; and each int becomes I, with dots kept in class
		// names where JVM descriptors use slashes.
		assertEquals("([Ljava.lang.Object;IILjava.lang.Object;)V",
				ident.getDescriptor());
		assertEquals("void java.util.Arrays.fill(java.lang.Object[],int,int,"
				+ "java.lang.Object)", ident.toHumanReadable(true));
		// false drops the package from every class name, array element types included.
		assertEquals("void Arrays.fill(Object[],int,int,Object)",
				ident.toHumanReadable(false));

		// The three methods cover an object array with several parameters, a primitive array with
		// a long, and a char array parameter.
		for (final Method method : new Method[] { fill,
				Arrays.class.getMethod("fill", long[].class, long.class),
				String.class.getMethod("valueOf", char[].class) }) {
			final MethodIdentifier id = new MethodIdentifier(method);
			assertEquals(method, id.toMethod(getClass().getClassLoader()));
			assertEquals(method, id.toMethod(method.getDeclaringClass()));
		}
	}

	@Test
	public void testMalformedDescriptors() throws Exception {
		// Each case breaks a different rule: no opening parenthesis, no closing one, an L type
		// without its semicolon, an unknown type letter, and an empty descriptor.
		for (final String descriptor : new String[] { "I)V", "(I",
				"(Ljava.lang.String)V", "(Q)V", "" }) {
			final MethodIdentifier ident = new MethodIdentifier(
					"java.lang.String", "valueOf", descriptor);
			try {
				ident.toMethod(String.class);
				fail("toMethod accepted " + descriptor);
			} catch (final MalformedDescriptorException e) {
				// expected
			}
			try {
				ident.toHumanReadable(true);
				fail("toHumanReadable accepted " + descriptor);
			} catch (final MalformedDescriptorException e) {
				// expected
			}
			// toString does not throw on a bad descriptor but answers with text that starts with
			// Problem resolving.
			assertTrue(ident.toString().startsWith("Problem resolving"));
		}
	}

	@Test
	public void testEqualityAndSerialization() throws Exception {
		final MethodIdentifier reflected = new MethodIdentifier(
				Thread.class.getMethod("sleep", long.class));
		final MethodIdentifier named = new MethodIdentifier("java.lang.Thread",
				"sleep", "(J)V");
		// Thread.sleep(long) has descriptor (J)V, so the identifier made by name and the one made
		// by reflection must be equal.
		assertEquals(named, reflected);
		assertEquals(named.hashCode(), reflected.hashCode());
		assertEquals(reflected, roundTrip(named));
	}

	/**
	 * Serializes an object and reads it back, as JMX does for a remote client.
	 */
	@SuppressWarnings("unchecked")
	static <T> T roundTrip(final T value) throws Exception {
		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// The output stream is closed before its bytes are taken, so everything written has been
		// flushed into the array.
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(value);
		}
		try (ObjectInputStream in = new ObjectInputStream(
				new ByteArrayInputStream(bytes.toByteArray()))) {
			return (T) in.readObject();
		}
	}
}
