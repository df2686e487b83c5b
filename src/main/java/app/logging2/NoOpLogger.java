/*
 * Logger whose every method returns immediately, discarding the format, arguments and throwable,
 * and whose constructor ignores the config it is given.
 */
package app.logging2;

/**
 * Default logger which logs nothing.
 */
public class NoOpLogger implements Logger {

    public NoOpLogger(LoggerConfig config) {
        // Empty
    }

    @Override
	public void trace(String format, Object... args) {}

    @Override
	public void error(Throwable t, String format, Object... args) {}

    @Override
    public void info(String format, Object... args) {}

    @Override
	public void warn(String format, Object... args) {}

    @Override
	public void debug(String format, Object... args) {}
}
