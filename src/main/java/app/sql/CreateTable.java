/*
 * Renders the parenthesised column definitions of a table, chained after its parent part.
 */
package app.sql;

import app.sql.api.Creatable;
import app.sql.api.SqlPartType;

public class CreateTable extends TableStatement
        implements Creatable {

    private final Column[] columns;
    private final SqlPartType parent;

    public CreateTable(Column[] columns, SqlPartType parent) {
        this.columns = columns;
        this.parent = parent;
    }

    @Override
    public SqlPartType previous() {
        return parent;
    }

    @Override
    public void appendTo(SqlBuffer buffer) {
        // Written back to front: columns a TEXT and b INTEGER give (a TEXT,b INTEGER), with each
        // definition from Column.appendTo and no space after the comma; an empty array gives ().
        buffer.append(')');
        for (var i = columns.length - 1; i >= 0; i--) {
            columns[i].appendTo(buffer);
            if (i > 0) {
                buffer.append(',');
            }
        }
        buffer.append('(');
    }
}
