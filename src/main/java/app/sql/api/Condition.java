package app.sql.api;

/**
 * A condition part of a chain.
 */
public interface Condition extends SqlIterable {
}
