package jrockit.management;

/**
 * <tt>GarbageCollectorMXBean</tt> is the base interface for all JRockit
 * garbage collector
 * MBeans. It extends the standard <tt>java.lang.management
 * .GarbageCollectorMXBean</tt>,
 * which provides some basic information about the garbage collector,
 * with additional methods for:<br>
 * <ul>
 * <li>Setting/getting the size of the heap nursery
 * ({@link #getNurserySize <tt>getNurserySize()</tt>} / 
 * {@link #setNurserySize <tt>setNurserySize(long)</tt>}).
 * <li>Getting the <tt>GarbageCollectionHeuristic</tt> that is currently being
 * used ({@link #getHeuristic <tt>getHeuristic()</tt>}).
 * <li>Getting the current strategy that is being used by the garbage
 * collection
 * algorithm ({@link #getStrategy <tt>getStrategy()</tt>}).
 * </ul>
 * 
 */
public interface GarbageCollectorMXBean
    extends java.lang.management.GarbageCollectorMXBean {

    /**
     * Get the size of the heap nursery. This method is only meaningful for
     * heaps divided into several memory pools (e.g. nursery, heap, oldLOS
     * and newLOS memory pools). MXBeans for heap division garbage collectors
     * should extend <tt>MarkAndSweepGarbageCollectorMXBean</tt>.
     * <p>
     * If used together with {@link #setNurserySize
     * <tt>setNurserySize(long)</tt>}, please apply some caution: if a
     * <tt>getNurserySize()</tt> is called immediately after a 
     * <tt>setNurserySize()</tt>, there is a possibility that the
     * new value has not become active yet, which may result in <tt>getNurserySize()</tt>
     * returning an unexpected value (typically the old value).
     * 
     * @return The size of the nursery in bytes or <tt>-1</tt>
     *    if this is unsupported.
     * @deprecated  For meaningful usage within Garbage Collector MXBean,
     *              please use {@code MarkAndSweepGarbageCollectorMXBean} instead.
     */
    @Deprecated
	public long getNurserySize();

    /**
     * Sets the size of the nursery. This method is only meaningful for heaps
     * divided into several memory pools (e.g. nursery, heap, oldLOS and 
     * newLOS memory pools).
     * MXBeans for heap division garbage collectors should extend 
     * <tt>MarkAndSweepGarbageCollectorMXBean</tt>.
     * <p>
     * The size of the nursery is typically constrained by the maximum heap
     * size. This means the nursery size cannot exceed the heap maximum. The
     * exact nature of the constraint depends on the garbage collector.
     * <p>
     * In case the given number falls outside the permissible range, the
     * argument is ignored.
     * <p>
     * NOTE: It is advised to use this method with some caution, please
     * study the warnings in the java.lang.management.MemoryMxBean interface.
     * 
     * @param value The new size of the nursery in bytes, or a value <= 0 to
     *    indicate that the garbage collector should choose a default or 
     *    adaptive nursery size.
     * @throws IllegalArgumentException if the new value is larger than heap maximum.
     * @see java.lang.management.MemoryMXBean#setVerbose
     * @deprecated      For meaningful usage within Garbage Collector MXBean,
     *                  please use {@code MarkAndSweepGarbageCollectorMXBean} instead.
     */
    @Deprecated
	public void setNurserySize(long value);

    /**
     * Get the current <tt>GarbageCollectionHeuristic</tt>.
     * 
     * @return The current <tt>GarbageCollectionHeuristic</tt> used by this
     *         garbage collector
     */
    public GarbageCollectionHeuristic getHeuristic();

    /**
     * Get the current <tt>GarbageCollectionStrategy</tt>.
     * 
     * @return The current <tt>GarbageCollectionStrategy</tt> used by this 
     *         garbage collector 
     */
    public GarbageCollectionStrategy getStrategy();

}
