package jrockit.management;

/**
 * A <tt>GarbageCollectionStrategy</tt> represents the current strategy that
 * the garbage collector is using. It has support for getting the name and
 * description of the strategy. A <tt>GarbageCollectionStrategy</tt> can vary
 * over time (e.g. when changing the garbage collection method at runtime or
 * by using de-/re-optimization). See 
 * {@link GarbageCollectorMXBean#getStrategy <tt>getStrategy()</tt>}.
 * 
 */
public interface GarbageCollectionStrategy {

    /**
     * Get the name of this garbage collection strategy.
     * 
     * @return The name of this strategy
     */
    public String getName();

    /**
     * Get the description of this garbage collection strategy.
     * 
     * @return The description of this strategy
     */
    public String getDescription();

}
