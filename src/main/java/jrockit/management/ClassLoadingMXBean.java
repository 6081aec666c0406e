package jrockit.management;

/**
 * The management interface for JRockit's implementation of class loading
 * related services.
 * 
 */
public interface ClassLoadingMXBean extends java.lang.management.ClassLoadingMXBean {
}
