/*
 * Column types; TEXT, INTEGER and REAL become SQL keywords, while UNKNOWN leaves the type out.
 */
package app.sql;

public enum ColumnType {
    UNKNOWN(0), TEXT(1), INTEGER(2), REAL(3);

    ColumnType(int value) {}
}
