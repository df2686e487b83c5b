/*
 * Base for iterable clauses such as OrderBy, SelectFrom and WhereCondition; toSql renders the
 * whole chain ending at this part through the shared serializer.
 */
package app.sql;

import app.sql.api.ClauseList;
import app.sql.api.SqlPartType;

import java.util.Iterator;

public abstract class ClauseBase extends SqlPart
        implements ClauseList {
    public String toSql() {
        return SqlSerializer.INSTANCE.serialize(this);
    }

    @Override
    public final Iterator<SqlPartType> iterator() {
        return new PartIterator(this);
    }
}
