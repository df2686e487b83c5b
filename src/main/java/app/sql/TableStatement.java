/*
 * Like Statement but typed as Printable; CreateTable and TableName extend it.
 */
package app.sql;

import app.sql.api.Printable;

public abstract class TableStatement extends IterablePart
        implements Printable {
    public String toSql() {
        return SqlSerializer.INSTANCE.serialize(this);
    }
}
