/*
 * Base for parts that can be iterated from this part back through the previous links to the root.
 */
package app.sql;

import app.sql.api.SqlIterable;
import app.sql.api.SqlPartType;

import java.util.Iterator;

public abstract class IterablePart extends SqlPart
        implements SqlIterable {
    @Override
    public final Iterator<SqlPartType> iterator() {
        return new PartIterator(this);
    }
}
