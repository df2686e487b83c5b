/*
 * Runs SQL through the helper's databases and turns failures into return values. On a caught
 * exception each method stores the message in lastError, prints it, and returns false or null.
 * execute targets the database that is being created, while the other methods ask the helper for a
 * readable or writable database.
 */
package app.data.sqlite;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class DatabaseAccess {
    /**
     * Message of the most recent failure; a later success does not clear it.
     */
    public String lastError;
    public DatabaseOpenHelper helper;

    public DatabaseAccess(DatabaseOpenHelper databaseOpenHelper) {
        super();

        this.helper = databaseOpenHelper;

    }

    /**
     * Runs on helper.createdDatabase, which DatabaseOpenHelper assigns only inside onCreate.
     */
    public boolean execute(String script) {

        // Call only while tables are being created, since createdDatabase is set inside onCreate
        // and is otherwise unset.
        return executeOn(script, helper.createdDatabase);
    }

    public CursorWrapper query(String sql) {
        try {

            // Catches any Exception, so errors while opening the database also end as null, and
            // callers must check for it. Nothing here closes the cursor.
            return new CursorWrapper(helper.getReadableDatabase().rawQuery(sql, null));
        } catch (Exception e) {
            this.lastError = e.getLocalizedMessage();

            System.out.println(this.lastError);

            return null;
        }
    }

    public boolean executeWritable(String script) {

        return executeOn(script, helper.getWritableDatabase());
    }

    /**
     * Runs a statement with ? placeholders, binding args in order.
     */
    public boolean executeWritable(String script, Object[] args) {
        try {

            // The number of args must match the ? placeholders, and execSQL is meant for
            // statements that return no rows.
            helper.getWritableDatabase().execSQL(script, args);

            return true;
        } catch (SQLException e) {
            this.lastError = e.getLocalizedMessage();

            System.out.println(this.lastError);

            return false;
        }
    }

    public final boolean executeOn(String script, SQLiteDatabase database) {
        try {

            // Only SQLException is caught; other runtime exceptions propagate to the caller.
            database.execSQL(script);

            return true;
        } catch (SQLException e) {
            this.lastError = e.getLocalizedMessage();

            System.out.println(this.lastError);

            return false;
        }
    }

}
