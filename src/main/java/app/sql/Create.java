/*
 * Root part that writes the CREATE keyword; its previous is null, so iteration over a chain stops
 * here.
 */
package app.sql;

import app.sql.api.SqlPartType;

public class Create extends SqlPart {

    // protected constructor
    protected Create() {}

    @Override
    public SqlPartType previous() {
        return null;
    }

    @Override
    public void appendTo(SqlBuffer buffer) {
        buffer.insert("CREATE");
    }
}
