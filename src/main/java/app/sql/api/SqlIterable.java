package app.sql.api;

/**
 * A part that iterates from itself back to the root of its chain.
 */
public interface SqlIterable extends SqlPartType, Iterable<SqlPartType> {
}
