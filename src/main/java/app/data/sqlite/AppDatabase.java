/*
 * SQLite-backed ProtocolDao that creates an open helper, passing itself as the owner that receives
 * create and open callbacks, and a DatabaseAccess over that helper.
 */
package app.data.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import app.data.ProtocolDao;

public class AppDatabase extends ProtocolDao {
    public DatabaseAccess access;

    public DatabaseOpenHelper openHelper;

    public AppDatabase(Context context, String name, SQLiteDatabase.CursorFactory cursorFactory, int version) {

        this.openHelper = new DatabaseOpenHelper(context, name, cursorFactory, version, this);

        this.access = new DatabaseAccess(this.openHelper);
    }

    public boolean isOpen() {

        // Reports open in every case; no state is checked.
        return true;
    }

}
