/*
 * Holds a parenthesised list of column names chained after its parent part; ValuesList requires
 * one and links back to it.
 */
package app.sql;

import app.sql.api.SqlPartType;

public class ColumnList extends SqlPart {
    public final String[] columns;
    private final SqlPartType parent;

    public ColumnList(String[] columns, SqlPartType parent) {
        this.columns = columns;
        this.parent = parent;
    }

    @Override
    public SqlPartType previous() {
        return parent;
    }

    @Override
    public void appendTo(SqlBuffer buffer) {
        // Written back to front, so columns {a, b} render as (a,b), with no spaces.
        buffer.append(')');
        for (var i = columns.length - 1; i >= 0; i--) {
            buffer.append(columns[i]);
            if (i > 0) {
                buffer.append(',');
            }
        }
        buffer.append('(');
    }
}
