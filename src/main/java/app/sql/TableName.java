/*
 * Renders TABLE and a table name that may carry a schema, linked to its parent part.
 */
package app.sql;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.sql.api.SqlPartType;
import app.sql.api.TablePart;

public class TableName extends TableStatement
        implements TablePart {

    protected final String tableName, schema;
    private final SqlPartType parent;

    public TableName(@Nullable String schema, @NonNull String tableName, SqlPartType parent) {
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
        // The name is written first, then the dot and schema are prepended, giving TABLE s.t for
        // schema s, or TABLE t when the schema is null.
        buffer.append(tableName);
        if (schema != null) {
            buffer.append('.').append(schema);
        }
        buffer.insert("TABLE ");
    }
}
