/*
 * Declares the operations a console client calls on the JVM: time and throwable-class queries,
 * starting and stopping MLS on a port, a JRA recording cycle of start, stop, read and close,
 * running Ctrl-Break handler commands, and reading or replacing the mark and sweep strategy.
 */
package jrockit.management;

import java.io.IOException;

public interface JRockitConsoleMXBean {	
	
	/**
	 * These two values match the same-named constants in JRockitConsoleNotificationInfo.
	 */
	public static final String NOTIFICATION_GARBAGE_COLLECTION_STRATEGY_CHANGED = "jrockit.management.garbage_collection_strategy_change";
	public static final String NOTIFICATION_GARBAGE_COLLECTION = "jrockit.management.garbage_collection";
	
	long getCurrentTime();

	boolean isThrowable(String className);

	int getMLSPort();
	int[] getMLSVersions();
	
	int startMLS(int port, int flags) throws IllegalAccessException, Exception;
	void shutDownMLS();
	
	byte[] readJRARecording() throws IOException;
	
	boolean startJRARecording(int jniVers, String javaCommand, boolean finishCurrent,
			boolean noRecWarning, boolean lockRec) throws Exception;
	
	/**
	 * Same as the overload above but without the javaCommand argument.
	 */
	boolean startJRARecording(int jniVers, boolean finishCurrent,
            boolean noRecWarning, boolean lockRec) throws IOException, Exception;
	
	boolean stopJRARecording();
	void closeJRARecording() throws IOException;
	
	void runCtrlBreakHandler(String breakHandlerCmd);
	/**
	 * Unlike runCtrlBreakHandler, hands back the handler's output as a string.
	 */
	String runCtrlBreakHandlerWithResult(String breakHandlerCmd);
	
	/**
	 * Typed as MarkAndSweepStrategy, not the wider GarbageCollectionStrategy interface.
	 */
	MarkAndSweepStrategy getGarbageCollectionStrategy() throws UnsupportedOperationException;
	void setGarbageCollectionStrategy(MarkAndSweepStrategy newStrategy) throws UnsupportedOperationException;
}
