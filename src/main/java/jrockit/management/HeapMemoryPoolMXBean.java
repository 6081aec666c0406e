package jrockit.management;

import java.lang.management.MemoryPoolMXBean;

/**
 * The management interface for the heap memory pool in the JRockit Virtual Machine.
 * The heap consists of two memory pools: old generation and nursery.
 * <p>
 * For meaningful usage within Garbage Collector MXBean,
 * please use {@code MarkAndSweepGarbageCollectorMXBean} instead.
 * 
 */
public interface HeapMemoryPoolMXBean
    extends MemoryPoolMXBean {
}
