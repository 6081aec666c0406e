package jrockit.management;

/**
 * <p>This class holds information about profiled methods. It provides means to 
 * add and remove methods to/from the list and to set profiling enabled/disabled 
 * on each and every method in the collection.</p><p>
 * 
 * Note that you cannot enable/disable invocation profiling or timing for 
 * abstract, final, native or synchronized methods. Also note that a checked 
 * exception is thrown on gets and sets if method profiling is not enabled via 
 * commandline. 
 * 
 */
public interface MethodProfilerMXBean {
    /**
     * Returns the accumulated time spent in a specific method. 
     * Note that the profiling of time is only supported if you start JVM 
     * with -XX:+DeepProfiling.
     *
     * @param ident A unique identifier for the method, including class and 
     * signature.
     *
     * @return The time spent in the method (in ms)
     * 
     * @throws NoSuchMethodException
     *             Thrown to show that a requested field or method does not
     *             exist in this class.
     * @throws ClassNotFoundException
     *             Thrown to show that an application tried to load a class
     *             that cannot be found.
     * @throws MalformedDescriptorException
     *             Thrown if the signature of the method is invalid. A valid 
     *             method signature must be JVM spec conform and prepared for 
     *             JVM interpretation.
     * @throws NotAvailableException
     *             Thrown to show that the Mbean Server cannot support request 
     *             since it is running with too old JVM, it is running without 
     *             correct command line options, or the machine on which it is 
     *             running does not support the request.
     * @throws UnapplicableMethodException
     *             Thrown if a method is not part of this profiled invocation 
     *             list.
     */
    public long getTiming(MethodIdentifier ident) throws ClassNotFoundException,
                                               MalformedDescriptorException,
                                               NoSuchMethodException,
                                               NotAvailableException, 
                                               UnapplicableMethodException;

    /**
     * Returns the accumulated number of invocations of a specific method. Gives 
     * you no information if invocation count is not enabled for this method.
     *
     * @param ident A unique identifier for the method, including class and 
     * signature.
     *
     * @return The accumulated number of invocations of a specific method
     *
     * @throws NoSuchMethodException
     *             Thrown to show that a requested field or method does not
     *             exist in this class.
     * @throws ClassNotFoundException
     *             Thrown to show that an application tried to load a class
     *             that cannot be found.
     * @throws MalformedDescriptorException
     *             Thrown if the signature of the method is invalid. A valid 
     *             method signature must be JVM spec conform and prepared for 
     *             JVM interpretation.
     * @throws NotAvailableException
     *             Thrown to show that the Mbean Server cannot support request 
     *             since it is running with too old JVM, it is running without 
     *             correct command line options, or the machine on which it is 
     *             running does not support the request.
     * @throws UnapplicableMethodException
     *             Thrown if a method is not part of this profiled invocation 
     *             list.
     */
    public long getInvocationCount(MethodIdentifier ident) throws ClassNotFoundException,
                                                      MalformedDescriptorException,
                                                      NoSuchMethodException,
                                                      NotAvailableException,
                                                      UnapplicableMethodException;

    /**
     * Enables or disables accumulation of invocation count for a specific 
     * method.
     *
     * @param ident A unique identifier for the method, including class and 
     * signature. Cannot be set for abstract, final, native or synchronized 
     * methods.
     * @param enable Set to true if you want to accumulate invocations, 
     * otherwise false.
     *
     * @throws NoSuchMethodException
     *             Thrown to show that a requested field or method does not
     *             exist in this class.
     * @throws ClassNotFoundException
     *             Thrown to show that an application tried to load a class
     *             that cannot be found.
     * @throws MalformedDescriptorException
     *             Thrown if the signature of the method is invalid. A valid 
     *             method signature must be JVM spec conform and prepared for 
     *             JVM interpretation.
     * @throws NotAvailableException
     *             Thrown to show that the Mbean Server cannot support request 
     *             since it is running with too old JVM, it is running without 
     *             correct command line options, or the machine on which it is 
     *             running does not support the request.
     * @throws UnapplicableMethodException
     *             Thrown if a method is not part of this profiled invocation 
     *             list.
     */
    public void setInvocationCountEnabled(MethodIdentifier ident, boolean enable) throws ClassNotFoundException,
                                                                      MalformedDescriptorException,
                                                                      NotAvailableException,
                                                                      NoSuchMethodException,
                                                                      SecurityException,
                                                                      UnapplicableMethodException;

    /**
     *  Checks whether or not accumulation of the invocation count for a 
     *  specific method is enabled.
     *
     * @param ident A unique identifier for the method, including class and 
     * signature. 
     *
     * @exception NoSuchMethodException if a requested method does not exist in this class
     * @return True is accumulation of invocation count is enabled, otherwise 
     * false.
     *
     * 
     * @throws MalformedDescriptorException
     *             Thrown if the signature of the method is invalid. A valid 
     *             method signature must be JVM spec conform and prepared for 
     *             JVM interpretation.
     * @throws NotAvailableException
     *             Thrown to show that the Mbean Server cannot support request 
     *             since it is running with too old JVM, it is running without 
     *             correct command line options, or the machine on which it is 
     *             running does not support the request.
     * @throws UnapplicableMethodException
     *             Thrown if an abstract, final, native or synchronized method 
     *             is used. 
     * @throws ClassNotFoundException
     */
    public boolean isInvocationCountEnabled(MethodIdentifier ident) throws ClassNotFoundException,
                                                                           MalformedDescriptorException,
                                                                           NotAvailableException,
                                                                           NoSuchMethodException,
                                                                           UnapplicableMethodException;

    /**
     * Enables or disables accumulation of time spent in a specific method. A 
     * profiled method will have a slowdown in JVM execution. Note that the 
     * profiling of time is only supported if you start JVM with -ns:2, -ns:3, or 
     * -XX:+DeepProfiling.
     *
     * @param ident A unique identifier for the method, including class and 
     * signature. Cannot be set for abstract, final, native or synchronized 
     * methods.
     * @param enable Set to true if you want to accumulate the time spent in 
     * the current method, otherwise false.
     * 
     * @throws NoSuchMethodException
     *             Thrown to show that a requested field or method does not
     *             exist in this class.
     * @throws ClassNotFoundException
     *             Thrown to show that an application tried to load a class
     *             that cannot be found.
     * @throws MalformedDescriptorException
     *             Thrown if the signature of the method is invalid. A valid 
     *             method signature must be JVM spec conform and prepared for 
     *             JVM interpretation.
     * @throws NotAvailableException
     *             Thrown to show that the Mbean Server cannot support request 
     *             since it is running with too old JVM, it is running without 
     *             correct command line options, or the machine on which it is 
     *             running does not support the request.
     * @throws UnapplicableMethodException
     *             Thrown if an abstract, final, native or synchronized method 
     *             is used.
     * @throws SecurityException
     *             Thrown to show that the currently running security manager 
     *             did not allow the reflective field setting. 
     */
    public void setTimingEnabled(MethodIdentifier ident, boolean enable) throws ClassNotFoundException,
                                                                                MalformedDescriptorException,
                                                                                NotAvailableException,
                                                                                NoSuchMethodException,
                                                                                UnapplicableMethodException,
                                                                                SecurityException;

    /**
     * Checks whether or not the time-spent-in-method accumulation of a 
     * specific method is enabled. Note that the profiling of time is only 
     * supported if you start JVM with -ns:2, -ns:3, or -XX:+DeepProfiling.
     *
     * @param ident A unique identifier for the method, including class and 
     * signature.
     *
     * @exception NoSuchMethodException if a requested method does not exist in this class
     * @return True is accumulation of time spent in method is enabled, 
     * otherwise false.
     * 
     * @throws MalformedDescriptorException
     *             Thrown if the signature of the method is invalid. A valid 
     *             method signature must be JVM spec conform and prepared for 
     *             JVM interpretation.
     * @throws NotAvailableException
     *             Thrown to show that the Mbean Server cannot support request 
     *             since it is running with too old JVM, it is running without 
     *             correct command line options, or the machine on which it is 
     *             running does not support the request.
     * @throws UnapplicableMethodException
     *             Thrown if an abstract, final, native or synchronized method 
     *             is used. 
     * @throws ClassNotFoundException
     */
    public boolean isTimingEnabled(MethodIdentifier ident) throws UnapplicableMethodException, NoSuchMethodException, MalformedDescriptorException, NotAvailableException, ClassNotFoundException;

    /**
     * Returns a list with all the methods in the given class. capable of doing 
     * profiling (i.e. non-abstract, non-final, non-native and non-synchronized
     * methods).
     *
     * @param className The name of the class to fetch method profile 
     * information for.
     *
     * @return Array with all methods.
     * 
     * @throws ClassNotFoundException
     *             Thrown to show that an application tried to load a class
     *             that cannot be found.
     * @throws NotAvailableException
     *             Thrown to show that the Mbean Server cannot support request 
     *             since it is running with too old JVM, it is running without 
     *             correct command line options, or the machine on which it is 
     *             running does not support the request.  
     */
    public MethodIdentifier[] getMethods(String className) throws ClassNotFoundException, 
                                                                  NotAvailableException;

    /**
     * Returns the accumulated number of throws of a specific Exception. Gives 
     * you no information if throw count is not enabled for this Exception.
     *
     * @param exceptionClass The name of the exception class to fetch throw count 
     * information for.
     *
     * @return The accumulated number of throws of a specific Exception
     * 
     * @throws ClassCastException
     *             Thrown to indicate that the code has attempted to cast an
     *             object to the specified class.
     * @throws ClassNotFoundException
     *             Thrown to show that an application tried to load a class
     *             that cannot be found.
     * @throws NotAvailableException
     *             Thrown to show that the Mbean Server cannot support request 
     *             since it is running with too old JVM, it is running without 
     *             correct command line options, or the machine on which it is 
     *             running does not support the request.
     */
    public long getExceptionCount(String exceptionClass) throws ClassNotFoundException, 
                                                                ClassCastException,
                                                                NotAvailableException;

    /**
     * Returns a boolean indicating whether or not throw-counting for a specific
     * Exception is enabled.
     *
     * @param exceptionClass The name of the exception class to fetch throw count 
     * information for.
     *
     * @return true if throw-counting for a specific Exception is enabled. 
     * Otherwise false.
                   
     * @throws ClassCastException
     *             Thrown to indicate that the code has attempted to cast an
     *             object to the specified class.
     * @throws ClassNotFoundException
     *             Thrown to show that an application tried to load a class
     *             that cannot be found.
     * @throws NotAvailableException
     *             Thrown to show that the Mbean Server cannot support request 
     *             since it is running with too old JVM, it is running without 
     *             correct command line options, or the machine on which it is 
     *             running does not support the request.
     */
    public boolean isExceptionCountEnabled(String exceptionClass) throws ClassCastException, 
                                                                         ClassNotFoundException, 
                                                                         NotAvailableException;

    /**
     * Enables or disables accumulation of number of throws of a specific 
     * Exception.
     *
     * @param exceptionClass The name of the exception class to set throw count 
     * information for.
     * @param enabled true if you want to enable the throw count for this class, 
     * otherwise false.
     * @param isRecursive true if you want the accumulation to be recursive, i.e. if
     *            the descendants of this class should be accumulated too.
     * 
     * @throws ClassCastException
     *             Thrown to indicate that the code has attempted to cast an
     *             object to the specified class.
     * @throws NotAvailableException
     *             Thrown to show that the Mbean Server cannot support request 
     *             since it is running with too old JVM, it is running without 
     *             correct command line options, or the machine on which it is 
     *             running does not support the request.
     * @throws SecurityException
     *             Thrown to show that the currently running security manager 
     *             did not allow the reflective field setting. 
     */
    public void setExceptionCountEnabled(String exceptionClass, boolean enabled, boolean isRecursive) throws ClassCastException,
                                                                                             ClassNotFoundException,
                                                                                             NotAvailableException,
                                                                                             SecurityException;
}
