/*
 * Renders an ORDER BY list after its parent part; at least one term is required.
 */
package app.sql;

import app.sql.api.OrderPart;
import app.sql.api.SqlPartType;

public class OrderBy extends ClauseBase
        implements OrderPart {

    private final String[] columns;
    private final SqlPartType parent;

    public OrderBy(String[] columns, SqlPartType parent) {
        // An empty array throws here instead of producing ORDER BY with no terms.
        if (columns.length == 0) throw new IllegalArgumentException("Missing order by terms.");
        this.columns = columns;
        this.parent = parent;
    }

    @Override
    public SqlPartType previous() {
        return parent;
    }

    @Override
    public void appendTo(SqlBuffer buffer) {
        // Terms are written verbatim and back to front, so {a, b DESC} becomes ORDER BY a,b DESC.
        for (var i = columns.length - 1; i >= 0; i--) {
            buffer.append(columns[i]);
            if (i > 0) {
                buffer.append(',');
            }
        }
        buffer.insert("ORDER BY ");
    }
}
