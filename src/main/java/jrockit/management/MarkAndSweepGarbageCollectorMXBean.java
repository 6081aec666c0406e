package jrockit.management;

/**
 * <tt>MarkAndSweepGarbageCollectorMXBean</tt> is the base interface for all 
 * Mark and Sweep
 * collector-based MBeans.
 * It extends the generic 
 * <tt>jrockit.management.GarbageCollectorMXBean</tt> with the possibility
 * to divide the heap into several memory pools, since Mark and Sweep 
 * collectors supports
 * this division (e.g. nursery, heap, oldLOS, newLOS).
 * 
 */
public interface MarkAndSweepGarbageCollectorMXBean extends
        GarbageCollectorMXBean {

    /**
     * Gets the size of the nursery.
     * <p>
     * If used together with {@link #setNurserySize setNurserySize(long)}, 
     * please apply some caution: if a <tt>getNurserySize()</tt> is called
     * immediately after a <tt>setNurserySize()</tt>, there is a possibility 
     * that the new value has not become active yet, which may result in 
     * <tt>getNurserySize()</tt> returning an unexpected value (typically 
     * the old value).
     * 
     * @return The size of the nursery in bytes.
     */
    public long getNurserySize();

    /**
     * Sets the size of the nursery. Positive values will make Mark and Sweep
     * use the corresponding value when allocating nursery. A zero or negative
     * value means that Mark and Sweep will choose the nursery size.
     * <p>
     * The size of the nursery is typically constrained by the maximum heap
     * size. This means the nursery size cannot exceed the heap maximum. The
     * exact nature of the constraint depends on the garbage collector.
     * <p>
     * NOTE: It is advised to use this method with some caution, please study
     * the warnings in the
     * <tt>java.lang.management.MemoryMxBean</tt> interface.
     * 
     * @param value
     *            The new size of the nursery in bytes, or a value <= 0 to
     *            indicate that the garbage collector should choose a default
     *            or adaptive nursery size.
     * @throws IllegalArgumentException if the new value is larger than heap maximum.
     * @see java.lang.management.MemoryMXBean#setVerbose
     */
    public void setNurserySize(long value);

}
