package jrockit.management;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.management.openmbean.CompositeData;

import jrockit.management.util.MethodIdentifierCompositeData;

/**
 * This class represents a unique identifier for a method. Each class has a name
 * and each method belongs to a certain class. Each method is identified by name
 * and descriptor.
 * <p>
 * Information about descriptors can be found in chapter 4 of the JVM
 * specification.
 * 
 */
public class MethodIdentifier implements Serializable {

	/**
	 * Constructs a new <tt>MethodIdentifier</tt> object from the given 
	 * <tt>CompositeData</tt>.
	 *
	 * @param cd    <tt>CompositeData</tt> representing this 
	 * <tt>MethodIdentifier</tt>.
	 * 
	 */
	public MethodIdentifier(final CompositeData cd) {
		m_descriptor = MethodIdentifierCompositeData.getDescriptor(cd);
		m_className = MethodIdentifierCompositeData.getClassName(cd);
		m_methodName = MethodIdentifierCompositeData.getMethodName(cd);
	}
	
	/**
	 * Empty constructor needed for serialization.
	 */
	public MethodIdentifier() {
	}

	/**
	 * Constructor. Will generate a unique identifier for a method.
	 * 
	 * @param className
	 *            The name of the class, fully qualified.
	 * @param methodName
	 *            The name of the method, not qualified.
	 * @param descriptor
	 *            The method signature (in JVM spec format).
	 */
	public MethodIdentifier(final String className, final String methodName,
			final String descriptor) {
		m_className = className;
		m_methodName = methodName;
		m_descriptor = descriptor;
	}

	/**
	 * Constructor. Will generate a unique identifier for a method.
	 * 
	 * @param method
	 *            The java.lang.reflection.Method
	 */
	public MethodIdentifier(final Method method) {
		m_className = method.getDeclaringClass().getName();
		m_methodName = method.getName();
		m_descriptor = createFormalDescriptor(method);
	}

	/**
	 * Gets the fully qualified name of the class for this method.
	 * 
	 * @return The fully qualified name of the class for this method.
	 */
	public String getClassName() {
		return m_className;
	}

	/**
	 * Gets the name of this method.
	 * 
	 * @return The name of this method.
	 */
	public String getMethodName() {
		return m_methodName;
	}

	/**
	 * Gets the method signature (as formal descriptor)
	 * 
	 * @return The method signature (as formal descriptor)
	 */
	public String getDescriptor() {
		return m_descriptor;
	}

	/**
	 * {@inheritDoc}.
	 */
	public String toString() {
		// A bad descriptor still yields readable text here instead of an exception.
		try {
			return getAsHumanReadable(this, true);
		} catch (final MalformedDescriptorException e) {
			return "Problem resolving identifier: class=" + m_className
					+ " methodName=" + m_methodName + " descriptor="
					+ m_descriptor;
		}
	}

	/**
	 * {@inheritDoc}.
	 */
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}

		if (!(obj instanceof MethodIdentifier))
			return false;

		final MethodIdentifier other = (MethodIdentifier) obj;

		// A field left null, as after the no-argument constructor, throws NullPointerException
		// here.
		return other.getClassName().equals(getClassName())
				&& other.getMethodName().equals(getMethodName())
				&& other.getDescriptor().equals(getDescriptor());
	}

	/**
	 * {@inheritDoc}.
	 */
	public int hashCode() {
		// Bitwise OR of the three hashes keeps equal identifiers equal in hash, as equals needs.
		return getClassName().hashCode() | getMethodName().hashCode()
				| getDescriptor().hashCode();
	}

	/**
	 * Constructs a more human readable String from known information. Example:
	 * void java.lang.Thread.sleep(long). The result is cached internally, so
	 * it's safe to call any number of times without the lower level strings
	 * being re-formatted each time.
	 * 
	 * @param qualified
	 *            Generates a fully qualified signature, otherwise removed
	 *            package names.
	 * 
	 * @return The human readable method signature (for instance void
	 *         java.lang.Thread.sleep(long)).
	 * 
	 * @throws MalformedDescriptorException
	 *             Thrown if the descriptor is illegal, see JVM Spec "Chap 4.3
	 *             Descriptors".
	 */
	public String toHumanReadable(final boolean qualified)
			throws MalformedDescriptorException {
		// The two forms are cached apart because they differ; both fields are transient and are
		// rebuilt after deserialization.
		if (qualified) {
			if (m_humanReadable == null) {
				m_humanReadable = getAsHumanReadable(this, qualified);
			}

			return m_humanReadable;
		} else {
			if (m_nonQualHumanReadable == null) {
				m_nonQualHumanReadable = getAsHumanReadable(this, qualified);
			}

			return m_nonQualHumanReadable;
		}
	}

	/**
	 * Gets a java.lang.reflect.Method of the current method identifier. The
	 * current method identifier must come from a Class available to the
	 * provided ClassLoader.
	 * 
	 * @param l
	 *            The ClassLoader to find this method identifier based on.
	 * 
	 * @return A java.lang.reflect.Method of the current method identifier in
	 *         the java.lang.Class provided by this.getClassName(). The current
	 *         method identifier must come from a Class available to the
	 *         provided ClassLoader.
	 * 
	 * @throws ClassNotFoundException
	 *             Thrown if current class of method is not accessible from the
	 *             classloader.
	 * @throws NoSuchMethodException
	 *             Thrown if no method with name and parameters exist in this
	 *             class.
	 * @throws MalformedDescriptorException
	 *             Thrown if the descriptor of the method is invalid.
	 */
	public Method toMethod(final ClassLoader l) throws ClassNotFoundException,
			NoSuchMethodException, MalformedDescriptorException {
		return getMethod(l, this);
	}

	/**
	 * Gets the method in question directly from a Class. This class must
	 * contain the current method identifier specified.
	 * 
	 * @param c
	 *            The java.lang.Class that this method should come from.
	 * 
	 * @return A java.lang.reflect.Method from a provided java.lang.Class.
	 * 
	 * @throws NoSuchMethodException
	 *             Thrown if no method with name and parameters exist in this
	 *             class.
	 * @throws MalformedDescriptorException
	 *             Thrown if the descriptor of the method is invalid.
	 */
	public Method toMethod(final Class c) throws NoSuchMethodException,
			MalformedDescriptorException {
		return getMethod(c, this);
	}

	/**
	 * Translates a MethodIdentifier to a Method. Must be available by
	 * classloader.
	 * 
	 * @param identifier
	 *            the unique identifier
	 * @param l
	 *            Classloader
	 * @return Method Resolved method
	 * @throws NoSuchMethodException
	 *             Thrown if no method with name and parameters exist in this
	 *             class.
	 * @throws ClassNotFoundException
	 *             Thrown if there is problems with resolving the class.
	 * @throws MalformedDescriptorException
	 *             Thrown if there is problems with resolving the parameters
	 */
	public static Method getMethod(final ClassLoader l,
			final MethodIdentifier identifier) throws NoSuchMethodException,
			ClassNotFoundException, MalformedDescriptorException {
		Class c;
		// A null loader falls back to the system class loader.
		if (l == null) {
			c = ClassLoader.getSystemClassLoader().loadClass(
					identifier.getClassName());
		} else {
			c = l.loadClass(identifier.getClassName());
		}

		return getMethod(c, identifier);
	}

	/**
	 * Translates a MethodIdentifier to a Method. Method is directly accessed on
	 * java.lang.Class.
	 * 
	 * @param c
	 *            the java.lang.Class
	 * @param identifier
	 *            Method identifier to translate to Method
	 * @return Method the resolved method
	 * @throws NoSuchMethodException
	 *             Thrown if no method with name and parameters exist in this
	 *             class.
	 * @throws MalformedDescriptorException
	 *             Thrown if there is problems with resolving the parameters
	 */
	public static Method getMethod(final Class c,
			final MethodIdentifier identifier) throws NoSuchMethodException,
			MalformedDescriptorException {
		try {
			assert c != null;
			// The Class is found by name and descriptor parameters only; the return type in the
			// descriptor is not checked.
			return c.getDeclaredMethod(identifier.getMethodName(),
					getParameterTypes(identifier.getDescriptor(), c
							.getClassLoader()));
		} catch (final ClassNotFoundException e) {
			// A parameter class that cannot be loaded makes this return null instead of throwing,
			// so callers must check for null.
			return null;
		}
	}

	/**
	 * Translates a JVM format formal MethodIdentifier descriptor to a human
	 * readable format.
	 * 
	 * @param identifier
	 *            MethodIdentifier to translate to human readable.
	 * @param qualified
	 *            If true all classes will be fully qualified, otherwise class
	 *            names will be removed.
	 * @return The human readable representation of specified MethodIdentifier.
	 * @throws MalformedDescriptorException
	 *             If the MethodIdentifier is not properly constructed.
	 */
	public static String getAsHumanReadable(final MethodIdentifier identifier,
			final boolean qualified) throws MalformedDescriptorException {
		return createHumanReadable(identifier, qualified);
	}

	/**
	 * Converts the specified <tt>CompositeData</tt> to a 
	 * <tt>MethodIdentifier</tt> object.
	 * <p>
	 * Returns a MethodIdentifier object that was previously converted to a 
	 * CompositeData through the {@link MethodIdentifierCompositeData}
	 * class if possible. Otherwise, creates a new MethodIdentifier instance
	 * which represents the given CompositeData.
	 * 
	 * @param cd the <tt>CompositeData</tt> to be converted to a
	 *           <tt>MethodIdentifier</tt>.
	 * @return a <tt>MethodIdentifier</tt> corresponding to the 
	 *           <tt>CompositeData</tt>, or <tt>null</tt> if the given
	 *           <tt>CompositeData</tt> is <tt>null</tt>
	 */
	public static MethodIdentifier from(final CompositeData cd) {
		MethodIdentifier ret = null;
		if (cd != null) {
			if (cd instanceof MethodIdentifierCompositeData) {
				ret = ((MethodIdentifierCompositeData) cd).getMethodIdentifier();
			} else {
				ret = new MethodIdentifier(cd);
			}
		}
		return ret;
	}

	/**
	 * Cut off package name from a Java class name.
	 * 
	 * @param theClass
	 *            The Java class
	 * 
	 * @return Base name of the class, excluding package names.
	 */
	static String getBaseClassName(final Class theClass) {
		return getBaseClassName(theClass.getName());
	}

	/**
	 * Cuts off the package name from a Java class name.
	 * 
	 * @param className
	 *            The qualified name of the Java class, for instance
	 *            <i>java.lang.String</i>
	 * @return Base name of the specified class, excluding package names. For
	 *         instance, String.
	 */
	static String getBaseClassName(final String className) {
		final int lastDot = className.lastIndexOf('.');
		if (lastDot != -1) {
			return className.substring(lastDot + 1);
		}
		return className;
	}

	/**
	 * Appends a comma separated list of parameters from the JVM format
	 * descriptor.
	 * 
	 * @param destination
	 *            The buffer the parameters are appended to.
	 * @param formalDescriptor
	 *            The descriptor in JVM format.
	 * @param qualified
	 *            If true all returned class names will be fully qualified.
	 * @param forTypes
	 *            If true types instead of parameters will be
	 *            returned in JVM format (ie. [Ljava.lang.Object; or [[I).
	 * @throws MalformedDescriptorException
	 *             If the descriptor is illegally formatted.
	 */
	static void getParameters(final StringBuffer destination,
			final String formalDescriptor, final boolean qualified,
			final boolean forTypes) throws MalformedDescriptorException {
		int position = 0;

		if (formalDescriptor.length() == 0
				|| formalDescriptor.charAt(position++) != '(') {
			throw new MalformedDescriptorException(
					"Descriptor does not begin with '(': " + formalDescriptor);
		}

		while (position < formalDescriptor.length()
				&& formalDescriptor.charAt(position) != ')') {
			// Position 1 is just after '(', so only the first parameter gets no leading comma.
			// Example: "(IJ)V" gives "int,long".
			if (position > 1) {
				destination.append(",");
			}

			position = convertOneVariableToHumanReadable(position,
					formalDescriptor, destination, qualified, forTypes);
		}

		// Running off the end without meeting ')' means the list was never closed.
		if (position >= formalDescriptor.length()) {
			throw new MalformedDescriptorException("No ')' found in descriptor: "
					+ formalDescriptor);
		}
	}

	/**
	 * Creates a String descriptor containing all parameters and return value.
	 * 
	 * @param method
	 *            Method to evaluate types from.
	 * @return Formal descriptor in JVM format.
	 */
	static String createFormalDescriptor(final Method method) {
		// Example: a method taking int and String[] returning void gives
		// "(I[Ljava.lang.String;)V".
		final StringBuffer s = new StringBuffer("(");

		// Add parameters.
		final Class[] parameters = method.getParameterTypes();
		for (int i = 0; i < parameters.length; i++) {
			appendDescriptorForClass(parameters[i], s);
		}

		s.append(")");

		// Add return type.
		appendDescriptorForClass(method.getReturnType(), s);

		return s.toString();
	}

	/**
	 * Translates a MethodIdentifier to a human readable String explaining the
	 * method signature.
	 * 
	 * @param mi
	 *            MethodIdentifier to translate to String.
	 * @param fullyQualified
	 *            If classes should be fully qualified (true) or not (false).
	 * @return Human readable representation of a method, for instance
	 *         <i>void java.lang.Thread.sleep(long)</i>.
	 * @throws MalformedDescriptorException
	 *             Thrown if the descriptor of the method identifier is
	 *             illegally formatted.
	 */
	static String createHumanReadable(final MethodIdentifier mi,
			final boolean fullyQualified) throws MalformedDescriptorException {
		final StringBuffer buf = new StringBuffer();

		/* Append return type to string. */
		getReturnType(buf, mi.getDescriptor(), fullyQualified);

		/* Add class name */
		buf.append(' ');
		buf.append(fullyQualified ? mi.getClassName() : getBaseClassName(mi
				.getClassName()));
		buf.append('.');

		/* Add method name */
		buf.append(mi.getMethodName());
		buf.append('(');

		/* Add parameters */
		getParameters(buf, mi.getDescriptor(), fullyQualified, false);
		buf.append(')');

		return buf.toString();
	}

	/**
	 * Translates a JVM formal descriptor for method parameters to an array of
	 * java.lang.Class parameters.
	 * 
	 * @param descriptor
	 *            The descriptor to translate to java.lang.Class parameters.
	 * @param cl
	 *            The classloader used for resolve the java.lang.Class of this
	 *            descriptor.
	 * @return The java.lang.Class objects of this descriptor's parameters.
	 * @throws ClassNotFoundException
	 *             Thrown if a java.lang.Class of any of the parameters can not
	 *             be resolved.
	 * @throws MalformedDescriptorException
	 *             Thrown if the descriptor is formatted
	 */
	static Class[] getParameterTypes(final String descriptor,
			final ClassLoader cl) throws ClassNotFoundException,
			MalformedDescriptorException {
		final ArrayList<Class> parameters = new ArrayList<Class>();

		/* Get comma separated String of all parameters in java descriptor */
		final StringBuffer params = new StringBuffer();
		// forTypes true keeps array types in Class.forName form, such as "[Ljava.lang.String;",
		// which the tokenizer then passes through.
		getParameters(params, descriptor, true, true);

		final StringTokenizer tokenizer = new StringTokenizer(params
				.toString(), ",");

		while (tokenizer.hasMoreTokens()) {
			final String parameter = tokenizer.nextToken();

			try {
				/* Get class */
				final Class aClass = Class.forName(parameter, true, cl);

				/* Add to array of parameter types. */
				parameters.add(aClass);

			} catch (final ClassNotFoundException e) {
				// The parameter could be a primitive type that can't be found
				// by using Class.forName
				final Class primitiveType = getPrimitiveParameterType(parameter);
				// Class.forName cannot resolve names such as "int", so those are mapped by hand;
				// anything else unresolved is rethrown.
				if (primitiveType != null) {
					/* Add to array of parameter types. */
					parameters.add(primitiveType);

				} else {
					/* Forward */
					throw e;
				}
			}
		}

		// Order of the array matches the order of parameters in the descriptor, as
		// getDeclaredMethod requires.
		return parameters.toArray(new Class[parameters.size()]);
	}


	/**
     * Append JVM descriptor for a given class.
	 * 
	 * @param aClass
	 *            Class to translate.
	 * @param s
	 *            JVM formatted descriptor for the given class.
	 */
	private static void appendDescriptorForClass(final Class aClass,
			final StringBuffer s) {
		if (!aClass.isPrimitive()) {
			final String className = aClass.getName();
			// Array class names are already in descriptor form, such as "[I", so they go in as
			// they are.
			if (className.charAt(0) == '[') {
				s.append(className);
			} else {
				s.append('L').append(className).append(';');
			}

		} else if (aClass == byte.class) {
			s.append('B');

		} else if (aClass == short.class) {
			s.append('S');

		} else if (aClass == char.class) {
			s.append('C');

		} else if (aClass == int.class) {
			s.append('I');

		} else if (aClass == long.class) {
			s.append('J');

		} else if (aClass == float.class) {
			s.append('F');

		} else if (aClass == double.class) {
			s.append('D');

		} else if (aClass == boolean.class) {
			s.append('Z');

		} else if (aClass == void.class) {
			s.append('V');

		}
		return;
	}

	/**
	 * Translates one specific param/return variable at descriptor position.
	 * 
	 * @param origDescrPosition
	 *            The current position of the descriptor should be passed in
	 *            here. The method will continue from this position.
	 * @param source
	 *            The descriptor this method will parse.
	 * @param destination
	 *            The buffer to save the human readable parameter in.
	 * @param fullyQualified
	 *            If true all class names will be fully qualified, otherwise
	 *            class names will be removed.
	 * @param forTypes
	 *            If true no translation for language syntax will be made. So
	 *            java.lang.Object[] will be caught as [Ljava.lang.Object; for
	 *            instance.
	 * @return The new position in the descriptor after this parameter has been
	 *         added.
	 * @throws MalformedDescriptorException
	 *             Thrown if the descriptor has an illegal format.
	 */
	private static int convertOneVariableToHumanReadable(
			final int origDescrPosition, final String source,
			final StringBuffer destination, final boolean fullyQualified,
			final boolean forTypes) throws MalformedDescriptorException {
		int position = origDescrPosition;

		final char ch = source.charAt(position++);
		switch (ch) {
		case '[':
			// attach buffers if param or return
			if (!forTypes) {
				// Non-type output recurses on the element type and appends "[]" after it, so "[[I"
				// becomes "int[][]".
				position = convertOneVariableToHumanReadable(position, source,
						destination, fullyQualified, forTypes);
				destination.append("[]");
			} else {
				destination.append("[");
				// Type output keeps the rest verbatim, so "[I" stays "[I".
				position = addOneVariableVerbatim(position, source, destination);
			}

			break;
		case 'B':
			destination.append("byte");
			break;
		case 'C':
			destination.append("char");
			break;
		case 'S':
			destination.append("short");
			break;
		case 'I':
			destination.append("int");
			break;
		case 'F':
			destination.append("float");
			break;
		case 'D':
			destination.append("double");
			break;
		case 'J':
			destination.append("long");
			break;
		case 'Z':
			destination.append("boolean");
			break;
		case 'V':
			destination.append("void");
			break;

		case 'L': {
			final int classNameLength = source.substring(position).indexOf(';');

			// if we have already seen a '[', we really want this type, not
			// translated.
			if (forTypes && position > 2 && source.charAt(position - 2) == '[') {
				destination.append(source.substring(position, position
						+ classNameLength + 1));
				position += classNameLength + 1;
			} else {
				// Without ';' the class name has no end, so the descriptor is rejected.
				if (classNameLength == -1) {
					throw new MalformedDescriptorException(
							"Class name (L) not terminated by ; in descriptor: "
									+ source);
				}

				final String fullyQualifiedName = source.substring(position,
						position + classNameLength);

				position += (classNameLength + 1);

				if (fullyQualified) {
					destination.append(fullyQualifiedName);
				} else {
					// Cutting after the last dot leaves a name without a dot unchanged, because
					// lastIndexOf gives -1.
					destination.append(fullyQualifiedName
							.substring(fullyQualifiedName.lastIndexOf('.') + 1));
				}
			}
		}
			break;
		default: {
			throw new MalformedDescriptorException("Unknown type designator: "
					+ ch);
		}
		}

		return position;
	}

	/**
	 * This method adds one variable verbatim to a stringbuffer, even if it's a
	 * class type.
	 * 
	 * @param origDescrPosition
	 *            Current position in descriptor. Method will continue from this
	 *            position.
	 * @param source
	 *            The descriptor to translate from.
	 * @param destination
	 *            The buffer to save the result in.
	 * @return current position in descriptor after variable has been added.
	 */
	private static int addOneVariableVerbatim(
			final int origDescrPosition, final String source,
			final StringBuffer destination) {
		int position = origDescrPosition;
		final char next = source.charAt(position++);
		switch (next) {
		case 'L':
			// fetch full class name
			final int semiIndex = source.indexOf(';', position);
			destination.append(source.substring(position - 1, semiIndex + 1));
			position = semiIndex + 1;

			break;

		case '[':
			destination.append(next);
			position = addOneVariableVerbatim(position, source, destination);

			break;

		case 'V':
		case 'Z':
		case 'I':
		case 'F':
		case 'D':
		case 'J':
		case 'S':
		case 'B':
		case 'C':
			destination.append(next);
			break;
		}

		return position;
	}

	/**
	 * Get the return type from a formal descriptor.
	 * 
	 * @param buf
	 *            Buffer containing result
	 * @param formalDescriptor
	 *            Formal descriptor to translate.
	 * @param fullyQualified
	 *            If true all class names will be fully qualified, otherwise all
	 *            class names will be removed.
	 * @throws MalformedDescriptorException
	 *             Thrown if the descriptor is malformed (see JVM Spec "Chap 4
	 *             classfile format").
	 */
	private static void getReturnType(final StringBuffer buf,
			final String formalDescriptor, final boolean fullyQualified)
			throws MalformedDescriptorException {
		final int index = formalDescriptor.indexOf(')');

		// Index 0 would mean ')' comes before any '(' so that descriptor is rejected too.
		if (index <= 0) {
			throw new MalformedDescriptorException(
					"Could not find closing parenthesis!");
		}

		// The return type is the single type right after ')'.
		convertOneVariableToHumanReadable((index + 1), formalDescriptor, buf,
				fullyQualified, false);
	}

	/**
	 * Check if a type is a primitive type. If it is a primitive type it will
	 * return the class of the primitive type, otherwise null.
	 * 
	 * @param parameter
	 *            Parameter name of type
	 * @return The class of primitive type if type is primitive, otherwise null
	 */
	private static Class getPrimitiveParameterType(final String parameter) {
		// void is not mapped because a parameter can never be void.
		if (parameter.equals("int"))
			return int.class;
		if (parameter.equals("boolean"))
			return boolean.class;
		if (parameter.equals("double"))
			return double.class;
		if (parameter.equals("long"))
			return long.class;
		if (parameter.equals("float"))
			return float.class;
		if (parameter.equals("char"))
			return char.class;
		if (parameter.equals("short"))
			return short.class;
		if (parameter.equals("byte"))
			return byte.class;

		return null;
	}

	// Transient representations for performance reasons
	private transient String m_humanReadable;
	private transient String m_nonQualHumanReadable;

	/** The fully qualified name of the class for this method. */
	private String m_className;

	/** The name of the method. */
	private String m_methodName;

	/** Formal descriptor format according to JVM Spec. */
	private String m_descriptor;

	// CompositeData item names
	private static final String CLASS_NAME = "ClassName";
	private static final String METHOD_NAME = "MethodName";
	private static final String DESCRIPTOR = "Descriptor";
}
