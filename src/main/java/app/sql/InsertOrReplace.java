/*
 * Root part that writes INSERT OR REPLACE; its previous is null, which ends chain iteration.
 */
package app.sql;

import app.sql.api.SqlPartType;

public class InsertOrReplace extends SqlPart {
    @Override
    public SqlPartType previous() {
        return null;
    }

    @Override
    public void appendTo(SqlBuffer buffer) {
        buffer.insert("INSERT OR REPLACE");
    }
}
