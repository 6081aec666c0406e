package jrockit.management;

/**
 * A <tt>GarbageCollectionHeuristic</tt> is the base interface for the
 * different type of heuristics that can be used by a garbage collector. It has
 * support to get the name and description of a specific heuristic. A 
 * <tt>GarbageCollectionHeuristic</tt> can be kept constant throughout the
 * lifetime of JRockit. See 
 * {@link GarbageCollectorMXBean#getHeuristic <tt>getHeuristic()</tt>}.
 * 
 */
public interface GarbageCollectionHeuristic {

    /**
     * Get the name of this heuristic.
     * 
     * @return The name of this heuristic
     */
    public String getName();

    /**
     * Get the description of this heuristic.
     * 
     * @return The description of this heuristic
     */
    public String getDescription();

}
