/*
 * Chain end that can iterate its parts and write them as SQL.
 */
package app.sql.api;

/**
 * A chain end that can be written out as SQL.
 */
public interface Renderable extends SqlIterable {
    String toSql();
}
