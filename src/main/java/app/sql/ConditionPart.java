/*
 * Abstract iterable part typed as an UpdateClause; ColumnValues extends it.
 */
package app.sql;

import app.sql.api.UpdateClause;

public abstract class ConditionPart extends IterablePart
        implements UpdateClause {
}
