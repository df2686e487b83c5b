package app.sql.api;

/**
 * Marks the kind of part a builder step returns.
 */
public interface TablePart extends SqlPartType {
}
