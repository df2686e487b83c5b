/*
 * Pairs a list of values with a SetClause's columns, and links back to that clause as its previous
 * part in the chain.
 */
package app.sql;

import app.sql.api.SqlPartType;
import app.sql.api.ValuesPart;

public class ColumnValues extends ConditionPart
        implements ValuesPart {
    protected final SqlPartType parent;
    public final Object[] values;

    public ColumnValues(Object[] values, SetClause columns) {
        // The counts must match: 2 columns and 3 values throw with the message Supplied 2 columns
        // and 3 values.
        if (values.length != columns.columns.length)
            throw new IllegalArgumentException(String.format("Invalid number of values. Supplied %d columns and %d values.", columns.columns.length, values.length));

        parent = columns;
        this.values = values;
    }

    @Override
    public SqlPartType previous() {
        return parent;
    }

    @Override
    public void appendTo(SqlBuffer buffer) {
    }
}
