/*
 * Renders INTO and a table name that may carry a schema, linked to its parent part.
 */
package app.sql;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.sql.api.SqlPartType;

public class Into extends SqlPart {
    public final String schema;
    public final String tableName;
    private final SqlPartType parent;

    public Into(@Nullable String schema, @NonNull String tableName, SqlPartType parent) {
        this.schema = schema;
        this.tableName = tableName;
        this.parent = parent;
    }

    @Override
    public SqlPartType previous() {
        return parent;
    }

    @Override
    public void appendTo(SqlBuffer buffer) {
        // The name is written first, then the dot and schema are prepended, giving INTO s.t, or
        // INTO t when the schema is null.
        buffer.append(tableName);
        if (schema != null) {
            buffer.append('.').append(schema);
        }
        buffer.insert("INTO ");
    }
}
