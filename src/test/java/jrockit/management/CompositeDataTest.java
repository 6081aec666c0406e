/*
 * Checks each value class's from method in three cases. On its own util helper data it returns the
 * very object that the helper wraps; on a plain CompositeDataSupport copy it builds an equal value
 * from the items; on null it returns null. It also checks that a strategy's description follows
 * its three flags, and that JRockitConsoleNotificationInfo carries a strategy through
 * toCompositeData, serialization and from. The plain helper imitates the data a proxy hands a
 * client, so the copy cases read items rather than returning a wrapped object.
 */
package jrockit.management;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;

import jrockit.management.util.DefaultGarbageCollectionHeuristicCompositeData;
import jrockit.management.util.MarkAndSweepStrategyCompositeData;
import jrockit.management.util.MethodIdentifierCompositeData;

import org.junit.Test;

/**
 * Tests of the value classes as open data: <tt>from</tt> on the helpers' own
 * data, on plain data with the same items, and on <tt>null</tt>.
 */
public class CompositeDataTest {

	@Test
	public void testMethodIdentifierFrom() throws Exception {
		final MethodIdentifier ident = new MethodIdentifier("java.lang.Thread",
				"sleep", "(J)V");
		final CompositeData cd = new MethodIdentifierCompositeData(ident);
		// assertSame shows that from hands back the wrapped object when given the helper's own
		// data.
		assertSame(ident, MethodIdentifier.from(cd));
		// The plain copy holds only items, so only equality can be asked of the identifier rebuilt
		// from it.
		assertEquals(ident, MethodIdentifier.from(plain(cd)));
		assertNull(MethodIdentifier.from(null));
	}

	@Test
	public void testMarkAndSweepStrategyFrom() throws Exception {
		final MarkAndSweepStrategy strategy = new MarkAndSweepStrategy(true,
				false, true);
		final CompositeData cd = new MarkAndSweepStrategyCompositeData(strategy);
		assertSame(strategy, MarkAndSweepStrategy.from(cd));
		final MarkAndSweepStrategy copy = MarkAndSweepStrategy.from(plain(cd));
		// The description spells out all three flags, as the next test shows, so a matching
		// description checks the flags read back from the copy.
		assertEquals(strategy.getDescription(), copy.getDescription());
		assertNull(MarkAndSweepStrategy.from(null));
	}

	@Test
	public void testDefaultHeuristicFrom() throws Exception {
		final DefaultGarbageCollectionHeuristic heuristic =
				new DefaultGarbageCollectionHeuristic("throughput", "Fewest pauses");
		final CompositeData cd =
				new DefaultGarbageCollectionHeuristicCompositeData(heuristic);
		assertSame(heuristic, DefaultGarbageCollectionHeuristic.from(cd));
		final DefaultGarbageCollectionHeuristic copy =
				DefaultGarbageCollectionHeuristic.from(plain(cd));
		assertEquals("throughput", copy.getName());
		assertEquals("Fewest pauses", copy.getDescription());
		assertNull(DefaultGarbageCollectionHeuristic.from(null));
	}

	@Test
	public void testStrategyDescriptionFollowsFlags() {
		// With every flag true each part reads concurrent; with every flag false the first part
		// reads Single generational and the other two read parallel, and toString is checked for
		// the same form of text.
		assertEquals("Generational, concurrent mark, concurrent sweep.",
				new MarkAndSweepStrategy(true, true, true).getDescription());
		assertEquals("Single generational, parallel mark, parallel sweep.",
				new MarkAndSweepStrategy(false, false, false).toString());
	}

	@Test
	public void testStrategyChangedNotificationInfo() throws Exception {
		final MarkAndSweepStrategy strategy = new MarkAndSweepStrategy(false,
				true, false);
		// from on the very data made here returns the same strategy instance.
		final CompositeData cd = JRockitConsoleNotificationInfo
				.toCompositeData(new JRockitConsoleNotificationInfo(strategy));
		assertSame(strategy, JRockitConsoleNotificationInfo.from(cd)
				.getNewStrategy());

		// The round trip stands for a remote client, so the strategy read back is checked by its
		// flags and description rather than by identity.
		final CompositeData sent = MethodIdentifierTest.roundTrip(cd);
		final MarkAndSweepStrategy received = (MarkAndSweepStrategy)
				JRockitConsoleNotificationInfo.from(sent).getNewStrategy();
		assertFalse(received.isGenerational());
		assertEquals(strategy.getDescription(), received.getDescription());

		// A null strategy gives null data, not data with a null item.
		assertNull(JRockitConsoleNotificationInfo.toCompositeData(
				new JRockitConsoleNotificationInfo((GarbageCollectionStrategy) null)));
	}

	/**
	 * Copies data into a plain <tt>CompositeDataSupport</tt>, as it arrives
	 * through an MXBean proxy.
	 */
	private static CompositeData plain(final CompositeData cd) throws Exception {
		// The keys come from the type, so every item is copied, and getAll returns the values in
		// the order of those keys.
		final String[] keys = cd.getCompositeType().keySet().toArray(new String[0]);
		return new CompositeDataSupport(cd.getCompositeType(), keys, cd.getAll(keys));
	}
}
