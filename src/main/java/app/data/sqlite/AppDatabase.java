package app.data.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import app.data.ProtocolDao;

public class AppDatabase extends ProtocolDao {
    public DatabaseAccess access;

    public DatabaseOpenHelper openHelper;

    public AppDatabase(Context context, String str, SQLiteDatabase.CursorFactory cursorFactory, int i) {

        // Passes this as owner so the helper's onCreate and onOpen can call back into ProtocolDao.
        this.openHelper = new DatabaseOpenHelper(context, str, cursorFactory, i, this);

        this.access = new DatabaseAccess(this.openHelper);
    }

    /**
     * Reports true regardless of the helper's or database's state.
     */
    public boolean isOpen() {

        return true;
    }

}
