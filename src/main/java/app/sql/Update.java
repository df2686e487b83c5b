package app.sql;

import androidx.annotation.NonNull;

import app.sql.api.SqlPartType;

public class Update extends SqlPart
        implements SqlPartType {

    protected final String value;

    protected Update(@NonNull String value) {
        this.value = value;
    }

    @Override
    public SqlPartType previous() {
        return null;
    }

    /**
     * The name is written first and UPDATE is then put in front, giving UPDATE t.
     */
    @Override
    public void appendTo(SqlBuffer buffer) {
        buffer.append(value);
        buffer.insert("UPDATE ");
    }
}
