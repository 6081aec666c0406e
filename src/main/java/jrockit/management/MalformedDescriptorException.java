package jrockit.management;

/**
 * Thrown when a method signature has an illegal format (see JVM Spec "Chap 4
 * Class File Format").
 * 
 */
public class MalformedDescriptorException extends Exception {
    /**
     * Creates a new instance of this class.
     */
    public MalformedDescriptorException() {
    }

    /**
     * Creates a new instance of this class, with the specified message.
     * 
     * @param s
     *            The message.
     */
    public MalformedDescriptorException(final String s) {
	// The message should name the offending descriptor, as the parser's throws do.
	super(s);
    }
}
