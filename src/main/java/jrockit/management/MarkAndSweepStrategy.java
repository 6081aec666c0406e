package jrockit.management;

import javax.management.openmbean.CompositeData;

import jrockit.management.util.MarkAndSweepStrategyCompositeData;

/**
 * A <tt>MarkAndSweepStrategy</tt> object represents the current mark 
 * and sweep strategy that a mark and sweep collector
 * is currently using. This means whether the collector is using a 
 * concurrent or a parallel mark and sweep phase or not.
 * 
 */
public class MarkAndSweepStrategy implements GarbageCollectionStrategy {

	// members
	private boolean m_isConcurrentSweep;
	private boolean m_isConcurrentMark;
	private boolean m_isGenerational;

	// display constants
	private static final String DISPLAY_SINGLEGEN = "Single generational, ";
	private static final String DISPLAY_GENERATIONAL = "Generational, ";
	private static final String DISPLAY_PARMARK = "parallel mark, ";
	private static final String DISPLAY_CONMARK = "concurrent mark, ";
	private static final String DISPLAY_PARSWEEP = "parallel sweep.";
	private static final String DISPLAY_CONSWEEP = "concurrent sweep.";

	/**
	 * Construct a new <tt>MarkAndSweepStrategy</tt> object from the specified
	 * <tt>CompositeData</tt>.
	 *
	 * @param cd
	 *            The <tt>CompositeData</tt> that defines this new
	 *            <tt>MarkAndSweepStrategy</tt>
	 *            instance.
	 */
	public MarkAndSweepStrategy(final CompositeData cd) {
		// Each flag is read independently from the CompositeData items.
		m_isGenerational = MarkAndSweepStrategyCompositeData.isGenerational(cd);
		m_isConcurrentMark = MarkAndSweepStrategyCompositeData
				.isConcurrentMark(cd);
		m_isConcurrentSweep = MarkAndSweepStrategyCompositeData
				.isConcurrentSweep(cd);
	}

	/**
	 * Construct a new <tt>MarkAndSweepStrategy</tt>.
	 *
	 * @param isGenerational
	 *            The generational strategy flag of this new 
	 *            <tt>MarkAndSweepStrategy</tt>.
	 * @param isConcurrentMark
	 *            The concurrent mark flag of this new 
	 *            <tt>MarkAndSweepStrategy</tt>.
	 * @param isConcurrentSweep
	 *            The concurrent sweep flag of this new 
	 *            <tt>MarkAndSweepStrategy</tt>.
	 */
	public MarkAndSweepStrategy(final boolean isGenerational, 
			final boolean isConcurrentMark, final boolean isConcurrentSweep) {
		m_isGenerational = isGenerational;
		m_isConcurrentMark = isConcurrentMark;
		m_isConcurrentSweep = isConcurrentSweep;
	}

	/**
	 * Creates a <tt>MarkAndSweepStrategy</tt> object from the specified
	 * <tt>CompositeData</tt>.
	 * 
	 * @param cd the <tt>CompositeData</tt> to be converted to a
	 *           <tt>MarkAndSweepStrategy</tt>.
	 * @return a <tt>MarkAndSweepStrategy</tt> corresponding to the 
	 *           <tt>CompositeData</tt>
	 *           <p>
	 *           Returns a MarkAndSweepStrategy object that was previously converted 
	 *           to a CompositeData through the {@link MarkAndSweepStrategyCompositeData} 
	 *           class if possible. Otherwise, creates a new MarkAndSweepStrategy instance
	 *           which represents the given CompositeData.
	 */
	public static MarkAndSweepStrategy from(final CompositeData cd) {
		MarkAndSweepStrategy ret = null;
		if (cd != null) {
			// A value already wrapping a strategy returns that object itself; otherwise a fresh
			// one is built from the three flags. Null input gives null.
			if (cd instanceof MarkAndSweepStrategyCompositeData) {
				ret = ((MarkAndSweepStrategyCompositeData) cd)
				        .getGarbageCollectionStrategy();
			} else {
				ret = new MarkAndSweepStrategy(cd);
			}
		}
		return ret;
	}

	/**
	 * Get the concurrent mark flag of this <tt>MarkAndSweepStrategy</tt>.
	 * 
	 * @return The concurrent mark flag.
	 */
	public boolean isConcurrentMark() {
		return m_isConcurrentMark;
	}

	/**
	 * Get the concurrent sweep flag of this <tt>MarkAndSweepStrategy</tt>.
	 * 
	 * @return The concurrent sweep flag.
	 */
	public boolean isConcurrentSweep() {
		return m_isConcurrentSweep;
	}

	/**
	 * Get the generational strategy flag of this <tt>MarkAndSweepStrategy</tt>.
	 * 
	 * @return The generational strategy flag.
	 */
	public boolean isGenerational() {
		return m_isGenerational;
	}


	/**
	 * Return a string representing this <tt>MarkAndSweepStrategy</tt>.
	 * 
	 * @return The string representation.
	 */
	@Override
	public String toString() {
		// toString and getDescription must agree; display code may use either.
		return getDescription();
	}

	/**
	 * {@inheritDoc}
	 */
	public String getName() {
		// The name is fixed; only the description reflects the flags.
		return "Mark and Sweep";
	}

	/**
	 * {@inheritDoc}
	 */
	public String getDescription() {
		// Every branch appends exactly one piece, so the text always has three parts, for example
		// generational, concurrent mark, parallel sweep gives "Generational, concurrent mark,
		// parallel sweep."
		StringBuffer buf = new StringBuffer(80);
		if (isGenerational()) {
			buf.append(DISPLAY_GENERATIONAL);
		} else {
			buf.append(DISPLAY_SINGLEGEN);
		}
		if (isConcurrentMark()) {
			buf.append(DISPLAY_CONMARK);
		} else {
			buf.append(DISPLAY_PARMARK);
		}
		if (isConcurrentSweep()) {
			buf.append(DISPLAY_CONSWEEP);
		} else {
			buf.append(DISPLAY_PARSWEEP);
		}
		return buf.toString();
	}

}
