package jrockit.management;

import java.lang.management.MemoryPoolMXBean;

/**
 * The management interface for the nursery memory pool in the JRockit Virtual Machine
 * that allocates small objects.
 * <p>
 * The nursery consists of two equal sized memory spaces, one Allocate/Eden space and
 * one Survivor space. All allocations are done in the allocate space. When a defined
 * object age is reached, the object is tenured. I.e the object is moved from the nursery
 * to the heap (old generation).
 * </p>
 * <p>
 * The nursery does not compact, but may, in same cases, update object references which effect
 * the objects that survived the last garbage collection. Statistics that are retrieved
 * from this memory pool are for the whole nursery, including both survivor and allocate spaces.
 * The space prediction attribute is not supported for the nursery, since it may change
 * rapidly.
 * <p/>
 * <p>
 * The nursery is not supported when starting the virtual machine
 * with the <i>-XnoGenerationalConcurrentMark</i> switch.
 * </p>
 * <p>
 * For meaningful usage within Garbage Collector MXBean,
 * please use {@code MarkAndSweepGarbageCollectorMXBean} instead.
 * </p>
 */
public interface NurseryMemoryPoolMXBean extends MemoryPoolMXBean{

    /**
     * Gets the size of the nursery.
     * <p/>
     * If used together with {@link #setNurserySize(long) setNurserySize(long)}, 
     * please apply some caution: if a <code>getNurserySize()</code> is called
     * immediately after a <code>setNurserySize()</code>, there is a possibility 
     * that the new value has not become active yet, which may result in 
     * <code>getNurserySize()</code> returning an unexpected value (typically 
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
     * <p/>
     * NOTE: It is advised to use this method with some caution, please study
     * the warnings in the
     * <code>java.lang.management.MemoryMxBean</code> interface.
     * 
     * @param value
     *            The new size of the nursery in bytes, or a value <= 0 to
     *            indicate that the garbage collector should choose a default
     *            or adaptive nursery size.
     *
     * @exception IllegalArgumentException  when given a larger value than the memory's committed value
     * 
     * @see java.lang.management.MemoryMXBean#setVerbose
     *
     */
    public void setNurserySize(long value);

}
