/*
 * Renders WHERE and the condition text verbatim after its parent part, as an iterable clause with
 * toSql.
 */
package app.sql;

import app.sql.api.SqlPartType;
import app.sql.api.WherePart;

public class WhereCondition extends ClauseBase
        implements WherePart {
    public final String condition;
    private final SqlPartType parent;

    public WhereCondition(String condition, Object[] params, SqlPartType parent) {
        this.condition = condition;
        this.parent = parent;
    }

    @Override
    public SqlPartType previous() {
        return parent;
    }

    @Override
    public void appendTo(SqlBuffer buffer) {
        // The keyword is prepended after the text, giving WHERE x > 1.
        buffer.append(condition);
        buffer.insert("WHERE ");
    }
}
