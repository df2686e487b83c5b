package app.sql.api;

/**
 * A condition part of a chain.
 */
public interface UpdateClause extends SqlIterable {
}
