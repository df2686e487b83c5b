/*
 * Root part that writes DELETE; from links a From to it, starting a chain such as DELETE FROM t
 * WHERE id = ?.
 */
package app.sql;

import app.sql.api.FromClausePart;
import app.sql.api.SqlPartType;

public class Delete extends SqlPart
        implements SqlPartType {

    @Override
    public SqlPartType previous() {
        return null;
    }

    @Override
    public void appendTo(SqlBuffer buffer) {
        buffer.insert("DELETE");
    }

    public FromClausePart from(String tableName) {
        // The schema is passed as null, so the table name stays unqualified.
        return new From(null, tableName, this);
    }

}
