package jrockit.management;

/**
 * The <tt>CompilationMXBean</tt> is the management interface for the
 * just-in-time compilation system in the Java virtual machine.
 * 
 */
public interface CompilationMXBean extends java.lang.management.CompilationMXBean {
    
    /**
     * Returns the percentage of time spent in JIT 
     * compilation.
     * 
     * @return  Percentage of time spent in JIT compilation.
     */
    public long getJITCompilationTime();
    
    /**
     * Returns the percentage of time spent in compilations or recompilations
     * of base methods with the optimizing compiler.
     *  
     * @return  Percentage of time spent in optimization. 
     */
    public long getOptimizingTime();

    /**
     * <p>
     * Tests if the JIT compilation is verbose or not. The verbose flag 
     * indicates whether or not verbose messages are printed during JIT 
     * compilation. The level of compilation messages (if any) depends on
     * the configured JRockit verbose mode.
     * </p>
     * <p>
     * <b>Note</b>: This method is only meaningful in a logging build of 
     * JRockit.
     * </p>
     * 
     * @return <tt>true</tt> if the verbosity is on; <tt>false</tt> otherwise.
     */
    public boolean isVerbose();
    
    /** 
     * Enabling or disabling the verbose flag for the JIT compilation.
     * The verbose flag indicates whether or not verbose messages are
     * printed during JIT compilation. The level of compilation messages 
     * (if any) depends on the configured JRockit verbose mode.
     * <p>
     * <b>Note</b>: This method is only meaningful in a logging build of 
     * JRockit.
     * </p>
     *
     * @param value <tt>true</tt> for enabling the verbosity; <tt>false</tt> 
     *   for disabling the verbosity
     */
    public void setVerbose(boolean value);
}
