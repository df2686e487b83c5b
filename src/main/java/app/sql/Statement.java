/*
 * Iterable part whose toSql renders the chain ending at itself; From and Where extend it.
 */
package app.sql;

import app.sql.api.Renderable;

public abstract class Statement extends IterablePart
        implements Renderable {

    public String toSql() {
        return SqlSerializer.INSTANCE.serialize(this);
    }
}
