/*
 * Renders FROM and a table name after its parent part, as an iterable clause typed Limitable.
 */
package app.sql;

import androidx.annotation.NonNull;

import app.sql.api.Limitable;
import app.sql.api.SqlPartType;

public class SelectFrom extends ClauseBase
        implements Limitable {
    public final String tableName;
    public final SqlPartType parent;

    public SelectFrom(@NonNull String tableName, SqlPartType parent) {
        this.tableName = tableName;
        this.parent = parent;
    }

    @Override
    public void appendTo(SqlBuffer buffer) {
        // The name is written first and the keyword prepended, giving FROM t, with no schema
        // qualification.
        buffer.append(tableName);
        buffer.insert("FROM ");
    }

    @Override
    public SqlPartType previous() {
        return parent;
    }

}
