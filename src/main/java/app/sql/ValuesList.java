/*
 * Renders a VALUES tuple whose length must match a ColumnList. That list becomes its previous
 * part, so a chain renders as (a,b) VALUES (1,'x').
 */
package app.sql;

import app.data.sqlite.SupportedTypes;
import app.sql.api.ExpressionPart;
import app.sql.api.SqlPartType;

public class ValuesList extends Clause
        implements ExpressionPart {
    private final SqlPartType expressions;
    private final Object[] values;

    public ValuesList(Object[] values, ColumnList columns) {
        // Mismatched counts throw IllegalArgumentException at construction, naming both counts.
        if (values.length != columns.columns.length)
            throw new IllegalArgumentException(String.format("Invalid number of expressions. Supplied %d columns and %d expressions.", columns.columns.length, values.length));

        expressions = columns;
        this.values = values;
    }

    @Override
    public SqlPartType previous() {
        return expressions;
    }

    @Override
    public void appendTo(SqlBuffer buffer) {
        buffer.append(')');
        for (var i = values.length - 1; i >= 0; i--) {
            var val = values[i];
            // A null element throws NullPointerException here.
            var type = val.getClass();
            // Values whose class is in SupportedTypes.types are written unquoted, with booleans as
            // 1 or 0. Any other value goes through String.valueOf inside single quotes with each
            // quote doubled, so O'Neil becomes 'O''Neil'.
            if (SupportedTypes.types.contains(type)) {
                if (val instanceof Boolean) {
                    buffer.append((boolean) val ? 1 : 0);
                } else {
                    buffer.insert(val);
                }
            } else buffer.append("'" + String.valueOf(val).replace("'", "''") + "'");

            if (i > 0) {
                buffer.insert(',');
            }
        }
        buffer.insert("VALUES (");
    }
}
