/*
 * Abstract iterable part that also counts as a Condition; ValuesList extends it.
 */
package app.sql;

import app.sql.api.Condition;

public abstract class Clause extends IterablePart
        implements Condition {
}
