package jrockit.management.util;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

import jrockit.management.MethodIdentifier;

/**
 * The <tt>CompositeData</tt> of a {@link MethodIdentifier}. The static readers
 * work on any <tt>CompositeData</tt> that carries the same items.
 * 
 */
public class MethodIdentifierCompositeData extends ValueCompositeData {

	private static final long serialVersionUID = 1L;

	/**
	 * Makes the data of a method identifier.
	 * 
	 * @param identifier
	 *            The method identifier.
	 */
	public MethodIdentifierCompositeData(final MethodIdentifier identifier) {
		// The values must follow the order of ITEM_NAMES: className, descriptor, methodName.
		super(TYPE, ITEM_NAMES, new Object[] { identifier.getClassName(),
				identifier.getDescriptor(), identifier.getMethodName() });
		// The identifier is kept so that from on this data can return the very same object. Only
		// the data is serialized.
		m_identifier = identifier;
	}

	/**
	 * Gets the method identifier that this data was made from.
	 * 
	 * @return The method identifier.
	 */
	public MethodIdentifier getMethodIdentifier() {
		return m_identifier;
	}

	/**
	 * Reads the fully qualified class name of a method identifier's data.
	 * 
	 * @param cd
	 *            The data.
	 * @return The class name.
	 */
	public static String getClassName(final CompositeData cd) {
		// This also works on a plain CompositeDataSupport. A type without this item makes get
		// throw InvalidKeyException.
		return (String) cd.get(CLASS_NAME);
	}

	/**
	 * Reads the method name of a method identifier's data.
	 * 
	 * @param cd
	 *            The data.
	 * @return The method name.
	 */
	public static String getMethodName(final CompositeData cd) {
		return (String) cd.get(METHOD_NAME);
	}

	/**
	 * Reads the descriptor of a method identifier's data.
	 * 
	 * @param cd
	 *            The data.
	 * @return The descriptor.
	 */
	public static String getDescriptor(final CompositeData cd) {
		return (String) cd.get(DESCRIPTOR);
	}

	/** The method identifier this data was made from. */
	private final transient MethodIdentifier m_identifier;

	// Item names
	private static final String CLASS_NAME = "className";
	private static final String DESCRIPTOR = "descriptor";
	private static final String METHOD_NAME = "methodName";
	private static final String[] ITEM_NAMES = { CLASS_NAME, DESCRIPTOR,
			METHOD_NAME };
	/**
	 * TYPE must come after ITEM_NAMES, because static fields are initialized in textual order.
	 */
	private static final CompositeType TYPE = compositeType(
			MethodIdentifier.class, ITEM_NAMES, new OpenType<?>[] {
					SimpleType.STRING, SimpleType.STRING, SimpleType.STRING });
}
