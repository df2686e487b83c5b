/*
 * Describes one column of a table definition and renders it as name, type, DEFAULT and
 * constraints. SqlBuffer prepends, so appendTo writes these pieces from last to first. CreateTable
 * calls appendTo directly for each column instead of iterating.
 */
package app.sql;

import androidx.annotation.NonNull;

import app.sql.api.SqlPartType;

import java.util.ArrayList;

public class Column extends SqlPart
        implements SqlPartType {

    protected final String name;
    public ColumnType type = ColumnType.UNKNOWN;
    protected String defaultValue = "";
    public ArrayList<ColumnConstraint> constraints = new ArrayList<>();

    protected Column(@NonNull String name) {
        this.name = name;
    }

    @Override
    public SqlPartType previous() {
        return null;
    }

    @Override
    public void appendTo(SqlBuffer buffer) {
        // Constraints come out in reverse list order, so [NOT_NULL, PRIMARY_KEY] yields PRIMARY
        // KEY NOT NULL; UNKNOWN matches no case and writes nothing.
        for (var constraint : constraints) {
            String constraintClause = null;
            switch (constraint) {
                case NOT_NULL:
                    constraintClause = "NOT NULL";
                    break;
                case PRIMARY_KEY:
                    constraintClause = "PRIMARY KEY";
                    break;
                case AUTO_INCREMENT:
                    constraintClause = "AUTOINCREMENT";
                    break;
            }
            if (constraintClause != null && constraintClause != "") {
                buffer.insert(constraintClause).insert(' ');
            }
        }

        // append column default and type
        // DEFAULT value
        if (defaultValue != null && !defaultValue.isEmpty()) {
            // An empty defaultValue, which is the initial value, leaves out the DEFAULT part; a
            // non-empty value is written as given, without quoting.
            buffer.append(defaultValue).insert(' ').insert("DEFAULT").insert(' ');
        }

        String typeName = null;
        switch(type) {
            case TEXT:
                typeName = "TEXT";
                break;
            case INTEGER:
                typeName = "INTEGER";
                break;
            case REAL:
                typeName = "REAL";
                break;
        }
        if (typeName != null && typeName != "") {
            buffer.insert(typeName).insert(' ');
        }

        // Written last so it lands first: an INTEGER column id with default 0 and PRIMARY_KEY
        // gives id INTEGER DEFAULT 0 PRIMARY KEY, and a bare column gives just id.
        buffer.append(name);
    }
}
