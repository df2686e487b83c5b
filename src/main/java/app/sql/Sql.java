/*
 * Static entry point that creates the root parts for statements and columns, and hands out the
 * shared serializer instance.
 */
package app.sql;

import androidx.annotation.NonNull;

import app.sql.api.Serializer;

public class
        Sql {
    // defines a builder base class to construct sql statements
    public Sql() {}

    // properties
    public static Serializer getSerializer() {
        // Returns the same singleton that every toSql method here uses.
        return SqlSerializer.INSTANCE;
    }

    // factories
    public static Create create() {
        return new Create();
    }
    public static Delete delete() {
        return new Delete();
    }
    public static InsertOrReplace insertOrReplace() { return new InsertOrReplace(); }
    public static Column column(@NonNull String name) {
        return new Column(name);
    }

    public static Update update(@NonNull String tableName) {
        return new Update(tableName);
    }

    /**
     * With no arguments the varargs array is empty, so Select's constructor turns this into SELECT
     * *.
     */
    public static Select select(String... columnNames) {
        return new Select(columnNames);
    }
}
