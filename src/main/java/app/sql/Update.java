/*
 * Root part that writes UPDATE and the table name; its previous is null.
 */
package app.sql;

import androidx.annotation.NonNull;

import app.sql.api.SqlPartType;

public class Update extends SqlPart
        implements SqlPartType {

    protected final String tableName;

    protected Update(@NonNull String tableName) {
        this.tableName = tableName;
    }

    @Override
    public SqlPartType previous() {
        return null;
    }

    @Override
    public void appendTo(SqlBuffer buffer) {
        // The name is written first and the keyword prepended, giving UPDATE t.
        buffer.append(tableName);
        buffer.insert("UPDATE ");
    }
}
