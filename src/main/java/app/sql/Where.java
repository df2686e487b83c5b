/*
 * Renders WHERE followed by the condition text verbatim, linked to its parent; From.where creates
 * it.
 */
package app.sql;

import app.sql.api.WhereClausePart;
import app.sql.api.SqlPartType;

public class Where extends Statement
        implements WhereClausePart {
    private final String clause;
    private final SqlPartType parent;

    protected Where(String clause, Object[] params, SqlPartType parent) {
        this.clause = clause;
        this.parent = parent;
    }

    @Override
    public SqlPartType previous() {
        return parent;
    }

    @Override
    public void appendTo(SqlBuffer buffer) {
        // Prepending the keyword after the text yields WHERE id = ?, with the text unchanged.
        buffer.append(clause);
        buffer.insert("WHERE ");
    }
}
