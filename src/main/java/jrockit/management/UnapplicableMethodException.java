package jrockit.management;

/**
 * Thrown if a method is not part of this profiled invocation list. This can occur 
 * if you are trying to add a method that is <tt>abstract</tt>, <tt>final</tt>, 
 * <tt>native</tt>, or <tt>synchronized</tt>. 
 * 
 */
public class UnapplicableMethodException extends Exception {
	
	    /**
	     * Creates a new instance of this class. 
	     * 
	     */
	    public UnapplicableMethodException() {
	    }
	    
	    /**
	     * Creates a new instance of this class, with the specified message.
	     * 
	     * @param msg The message.
	     */
	    public UnapplicableMethodException(String msg) {
		// Checked, so callers of profiling methods must handle or declare it.
		super(msg);
	    }
	}
