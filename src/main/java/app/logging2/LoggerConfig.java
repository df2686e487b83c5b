/*
 * Configuration object with no fields, taken by the NoOpLogger constructor.
 */
package app.logging2;

public class LoggerConfig {

    public LoggerConfig() {
        // Empty
    }
}
