/*
 * SET part of a SQL builder chain. It keeps the column names and a link to the preceding part, and
 * writes one column=? pair per column into the buffer.
 */
package app.sql;

import app.sql.api.SetPart;
import app.sql.api.SqlPartType;

public class SetClause extends IterablePart
        implements SetPart {

    protected final String[] columns;
    private final SqlPartType parent;

    /**
     * ColumnValues requires one value per column here.
     */
    public SetClause(String[] columns, SqlPartType parent) {
        this.columns = columns;
        this.parent = parent;
    }

    @Override
    public SqlPartType previous() {
        return parent;
    }

    /**
     * Builds each pair back to front; a and b give SET a=?,b=?.
     */
    @Override
    public void appendTo(SqlBuffer buffer) {
        // With an empty columns array the loop is skipped and only the SET keyword is written.
        for (var i = columns.length - 1; i >= 0; i--) {
            buffer.insert("=?");
            buffer.append(columns[i]);
            // Only pairs after the first get a comma, so no separator sits next to the first
            // column.
            if (i > 0) {
                buffer.append(',');
            }
        }
        buffer.insert("SET ");
    }
}
