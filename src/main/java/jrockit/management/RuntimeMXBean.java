package jrockit.management;

/**
 * The management interface for the Runtime system of the JRockit Virtual Machine.
 * 
 */
public interface RuntimeMXBean extends java.lang.management.RuntimeMXBean{

	/**
	 * <p>
	 * The process affinity is expressed as an array of integers, indicating the 
	 * cpu ids to which this process is bound. The format is zero based, ie 
	 * <i>0</i> indicates first cpu. The process is a subprocess of the JVM.
	 * Set a array with no integers, i.e. <i>new int[0]</i>, to reset the
	 * affinity on all cpu id:s.
	 * </p>
	 * 
	 * @param ids Cpu ids to use.
	 */
	public void setProcessAffinity(int[] ids);
		
	/**
	 * <p>
	 * Get the cpu ids that this process is bound to.
	 * </p>
	 * <p>
	 * This information can only be obtained if the watchdog is running.
	 * </p>
	 * 
	 * @return Cpu ids as <i>int</i> array. <i>-1</i> is returned if watchdog is not running or if affinity is not supported.
	 */
	public int[] getProcessAffinity();	
	
}
