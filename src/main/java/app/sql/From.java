/*
 * Renders FROM and a table name that may carry a schema, and links to its parent. where extends
 * the chain with a Where part, and that part's toSql renders everything back to the root.
 */
package app.sql;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.sql.api.WhereClausePart;
import app.sql.api.FromClausePart;
import app.sql.api.SqlPartType;

public class From extends Statement
        implements FromClausePart {

    protected final String tableName;
    protected final String schema;
    private final SqlPartType parent;

    protected From(@Nullable String schema, @NonNull String tableName, SqlPartType parent) {
        this.tableName = tableName;
        this.schema = schema;
        this.parent = parent;
    }

    @Override
    public SqlPartType previous() {
        return parent;
    }

    @Override
    public void appendTo(SqlBuffer buffer) {
        // Prepending gives FROM s.t for schema s and table t, and FROM t when the schema is null.
        buffer.append(tableName);
        if (schema != null) {
            buffer.append('.').append(schema);
        }
        buffer.insert("FROM ");
    }

    public WhereClausePart where(String clause, Object... values) {
        return new Where(clause, values, this);
    }
}
