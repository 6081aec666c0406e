package jrockit.management;

/**
 * Thrown to show that the Mbean Server cannot support request since it is running  
 * with too old JVM, it is running without correct command line options, or the 
 * machine on which it is running does not support the request. 
 * 
 */
public class NotAvailableException extends RuntimeException {
    /**
     * Creates a new instance of this class. 
     * 
     */
    public NotAvailableException() {
    }
    
    /**
     * Creates a new instance of this class, with the specified message.
     * 
     * @param msg The message.
     */
    public NotAvailableException(String msg) {
        // Unchecked, so it can be thrown where the method signature does not declare it.
        super(msg);
    }
}
