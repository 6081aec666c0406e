package jrockit.management;

import javax.management.openmbean.CompositeData;

import jrockit.management.util.DefaultGarbageCollectionHeuristicCompositeData;

/**
 * A <tt>DefaultGarbageCollectionHeuristic</tt> is a simple implementation that
 * implements a constant <tt>getName()</tt> and <tt>getDescription()</tt>.
 * MXBeans should use this class as default if they cannot provide
 * access to more specific heuristics.
 * 
 */
public class DefaultGarbageCollectionHeuristic
    implements GarbageCollectionHeuristic {

    /**
     * Constructs a new <tt>DefaultGarbageCollectionHeuristic</tt> from the
     * given <tt>CompositeData</tt>
     *
     * @param cd The <tt>CompositeData</tt> containing the information
     */
    public DefaultGarbageCollectionHeuristic(final CompositeData cd) {
        // Both fields are read through the helper's static accessors, so any CompositeData
        // carrying the expected items works, not only the helper's own type.
        m_name = DefaultGarbageCollectionHeuristicCompositeData.getName(cd);
        m_description =
            DefaultGarbageCollectionHeuristicCompositeData.getDescription(cd);
    }

    /**
     * Constructs a new <tt>DefaultGarbageCollectionHeuristic</tt> 
     * with the given name and description.
     * 
     * @param description the description for this heuristic
     * @param name the name for this heuristic
     */
    public DefaultGarbageCollectionHeuristic(final String name, 
                                             final String description) {
        m_name = name;
        m_description = description;
    }

    /**
     * {@inheritDoc}
     */
    public String getName() {
        return m_name;
    }
    
    /**
     * {@inheritDoc}
     */
    public String getDescription() {
        return m_description;
    }
    
    /**
     * Creates a new <tt>DefaultGarbageCollectionHeuristic</tt> from the given
     * <tt>CompositeData</tt>.
     * 
     * @param cd the <tt>DefaultGarbageCollectionHeuristicCompositeData</tt>
     *           to be converted to a <tt>DefaultGarbageCollectionHeuristic</tt>
     * @return a <tt>DefaultGarbageCollectionHeuristic</tt> corresponding to
     *         the <i>cd</i>, or <i>null</i> if the given 
     *         <tt>DefaultGarbageCollectionHeuristicCompositeData</tt>
     *         is <i>null.</i>
     */
    public static DefaultGarbageCollectionHeuristic from(final CompositeData cd) {
        // A null argument yields null rather than an exception.
        DefaultGarbageCollectionHeuristic ret = null;
        if (cd != null) {
        	// A value already wrapping a heuristic hands back that same object instead of
        	// rebuilding one from its items.
        	if (cd instanceof DefaultGarbageCollectionHeuristicCompositeData) {
        		ret = ((DefaultGarbageCollectionHeuristicCompositeData) cd)
        		        .getGarbageCollectionHeuristic();
        	} else {
        		ret = new DefaultGarbageCollectionHeuristic(cd);
        	}
        }
        return ret;
    }
    
    // Instance members
    private String m_name;
    private String m_description;
}
