package app.sql.api;

import app.sql.SqlBuffer;

/**
 * One part of an SQL statement; parts link back to the part before them.
 */
public interface SqlPartType {
    /** The part written just before this one; null for the root of a chain. */
    SqlPartType previous();

    /** Prepends this part's text to the buffer. */
    void appendTo(SqlBuffer buffer);
}
