package jrockit.management;

/**
 * JRockit-specific extensions to the thread management interface.
 * 
 */
public interface ThreadMXBean extends java.lang.management.ThreadMXBean{

    /**
     * Returns a formatted string containing the stack traces for all live
     * threads, and some basic information, including thread state and lock
     * information.
     * 
     * @return The formatted string with the stack traces of all Java threads.
     */
	public String getThreadStackDump();
	
    /**
     * Returns the number of threads that are in a monitor deadlock.
     * 
     * @return The number of threads that are in monitor deadlock. 0 if no 
     * deadlocks found.
     */
	public int getNumberOfMonitorDeadlockedThreads();
	
}
