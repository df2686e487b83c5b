/*
 * Single-method contract that turns any iterable chain of parts into SQL text.
 */
package app.sql.api;

/**
 * Turns a chain of parts into SQL text.
 */
public interface Serializer {
    String serialize(SqlIterable expression);
}
