package jrockit.management;

/**
 * The management interface for the Memory system of JRockit.
 * 
 * Attributes for the heap regions and their size limits can be found in the 
 * {@link HeapMemoryPoolMXBean} and {@link NurseryMemoryPoolMXBean} interfaces.
 * 
 */
public interface MemoryMXBean extends java.lang.management.MemoryMXBean {

	/**
	 * <p>
	 * Get the configuration setting that decides if JRockit will exit or 
	 * keep running on a <i>OutOfMemoryError</i>. If true, JRockit will 
	 * immediately exit to prevent the JVM from serving requests or keep 
	 * running in a half-crashed state. 
	 * </p>
	 * <p>
	 * Note, that the exit will not be immediate. The JVM will start logging 
	 * an <i>OutOfMemoryError</i> and start terminating immediately afterwards. 
	 * It is therefore impossible to cleanly terminate a transaction. A good 
	 * usage for <i>exitOnOutOfMemory</i> is to make sure that requests are 
	 * not served by non-working JVMs and to optimize recovery in failover 
	 * architectures.
	 * </p>
	 * 
	 * @return <i>true</i> if JRockit is configured to exit on 
	 *         <i>OutOfMemoryError</i>, <i>false</i> otherwise.
	 *         
	 * @see java.lang.management.MemoryMXBean#isVerbose
	 */
	public boolean isExitOnOutOfMemory();

	/**
	 * Set the configuration setting that decides if JRockit will exit or keep 
	 * running on a <i>OutOfMemoryError</i>. If true, JRockit will immediately
	 * exit to prevent the JVM from serving requests or keep running in a 
	 * half-crashed state.
	 *
	 * Note, that the exit will not be immediate. The JVM will start logging an
	 * <i>OutOfMemoryError</i> and start terminating immediately afterwards. It 
	 * is therefore impossible to cleanly terminate a transaction. A good usage
	 * for <i>exitOnOutOfMemory</i> is to make sure that requests are not
	 * served by non-working JVMs and to optimize recovery in failover 
	 * architectures.
	 *
	 * @param value if true, JRockit will force an exit on OutOfMemoryError. If 
	 * false, JRockit will try to keep running.
	 * @throws SecurityException If the access from this Mbean to the JVM is 
	 * not allowed.
	 */
	public void setExitOnOutOfMemory(boolean value) throws SecurityException;

	/**
	 * Set the locking of the heap size, disabling all VM functionality that 
	 * would change the heap. This means that the garbage collector will not
	 * change anything about the heap usage. Accessing and manipulating heap 
	 * sensors and tuning parameters is denied.
	 * 
	 * @param value if true, the heap size is locked and no resizing
	 * will be done. If false, the heap size is not locked and JRockit will do 
	 * as it sees fit.
	 * @throws SecurityException if the access from this Mbean to the JVM is
	 *              not allowed
	 */
	public void setHeapSizeLocked(boolean value) throws SecurityException;

	/**
	 * <p>
	 * Get the current state of heap locking. 
	 * </p>
	 * <p>
	 * <b>Note</b>: This method will actually query JRockit for locking status,
	 * so if a not using a supporting JRockit, an exception or wrong value will be returned.
	 * </p>
	 * 
	 * @return <i>true</i> if heap locking is enabled, <i>false</i> if not.
	 */
	public boolean isHeapSizeLocked();

	/**
	 * <p>
	 * The value this method returns is how much virtual space JRockit's heap 
	 * uses for the Java Heap. It does not reflect the physical space the heap
	 * uses. It is useful when monitoring the JVM and how much space it is 
	 * using periodically.
	 * </p>
	 * <p>
	 * <b>Note</b>: This method is no longer in use, and will now return the
	 * used memory (as returned by {@link #getHeapMemoryUsage()}).
	 * </p>
	 * 
	 * @return The currently allocated heap size.
	 */    
	public long getAllocatedHeapSize();

	/**
	 * <p>
	 * Set the heap size.
	 * </p>
	 * <p>
	 * <b>Note</b>: This method exists to provide a level of compatibility with
	 * previous versions of the JRockit MBeans. It is a better practice to use 
	 * {@link #setHeapSizeLocked(boolean)} to switch from using adaptive sizing
	 * to a static size.
	 * </p>
	 * <p>
	 * This method has no effect if the heap size is locked.
	 * </p>
	 * 
	 * @param value the new size. A '0' or negative value will be interpreted 
	 * as 'adaptive sizing'. If a diffrent value that JRockit can not choose 
	 * is given, the value will automagically be adjusted to a correct value.
	 * <p>
	 * @exception IllegalArgumentException  when given a negative or zero value,
	 *                if that is not supported by the JRockit in use.
	 */    
	public void setAllocatedHeapSize(long value) throws SecurityException;

	/**
	 * <p>
	 * The value this method returns is how much physical space that JRockit
	 * is using for the Java Heap.
	 * </p>. 
	 * <p>
	 * This call is more accurate and faster than calling getHeapMemoryUsage().getUsed().
	 * Note that the amount of physical memory that JRockit uses for the Java 
	 * Heap does not necessarily correspond to the Java heap memory used.
	 * JRockit will always allocate more VM memory than what is obvious to a
	 * Java thread.
	 * </p>
	 * <p>
	 * This information can only be obtained if the watchdog is running.
	 * </p>
	 * 
	 * @return The number of bytes of physical memory that the heap is using,
	 *         or <i>-1</i> if the watchdog is not available.
	 */    
	public long getUsedPhysicalMemory();

	/**
	 * Get the total physical memory that the JVM can use for the Java Heap.
	 * Is equal to the value returned by 
	 * <code>ManagementFactory.getOperatingSystemMXBean().getTotalPhysicalMemorySize()</code>
	 * 
	 * @return the size of the total physical memory in bytes.
	 * @throws UnsupportedOperationException if the total physical memory can
	 *         not be determined.
	 */    
	public long getTotalPhysicalMemory();
}
