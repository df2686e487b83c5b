/*
 * Logging contract with five levels, each taking a format string and arguments, and error also
 * takes a throwable.
 */
package app.logging2;

/**
 * Minimal central logging interface.
 */
public interface Logger {

    void trace(String format, Object... args);

    void error(Throwable t, String format, Object... args);

    void info(String format, Object... args);

    void warn(String format, Object... args);

    void debug(String format, Object... args);
}
