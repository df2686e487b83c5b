/*
 * Root part that writes SELECT and its column list; its previous is null.
 */
package app.sql;

import app.sql.api.SqlPartType;

public class Select extends SqlPart {
    public final String[] columns;

    protected Select(String... columns) {
        // A null array, an empty array and a single empty name all become *, so select() with no
        // arguments renders SELECT *.
        if (columns == null) {
            this.columns = new String[] { "*" };
        } else if (columns.length == 0) {
            this.columns = new String[] { "*" };
        } else if (columns.length == 1 && "".equals(columns[0])) {
            this.columns = new String[] { "*" };
        } else this.columns = columns;
    }


    @Override
    public SqlPartType previous() {
        return null;
    }

    @Override
    public void appendTo(SqlBuffer buffer) {
        // Writing back to front keeps the given order: {a, b} renders as SELECT a,b.
        for (var i = columns.length - 1; i >= 0; i--) {
            buffer.append(columns[i]);
            if (i > 0) {
                buffer.append(',');
            }
        }
        buffer.insert("SELECT ");
    }
}
