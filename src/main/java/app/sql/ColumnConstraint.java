/*
 * Constraint kinds Column.appendTo can write; UNKNOWN produces no SQL text.
 */
package app.sql;

public enum ColumnConstraint {
    UNKNOWN(0), NOT_NULL(1), PRIMARY_KEY(2), AUTO_INCREMENT(3);

    ColumnConstraint(int value) {}
}
