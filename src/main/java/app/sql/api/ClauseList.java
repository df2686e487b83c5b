/*
 * Ends a chain of iterable SQL parts; toSql returns its text.
 */
package app.sql.api;

/**
 * A chain end that can be written out as SQL.
 */
public interface ClauseList extends SqlIterable {
    String toSql();
}
