package app.sql.api;

/**
 * Marks the kind of part a builder step returns.
 */
public interface WhereClausePart extends SqlPartType {
}
