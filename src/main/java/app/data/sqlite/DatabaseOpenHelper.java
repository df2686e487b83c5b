package app.data.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import app.data.ProtocolDao;
import g.a.g.r.migration.MigrationRunner;

public class DatabaseOpenHelper extends SQLiteOpenHelper {
    public SQLiteDatabase createdDatabase;

    public ProtocolDao owner;

    public SQLiteDatabase upgradingDatabase;

    public DatabaseOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory cursorFactory, int version, ProtocolDao protocolDao) {

        super(context, name, cursorFactory, version);

        this.owner = protocolDao;
    }

    /**
     * While onUpgrade runs, returns the database it was given, so code called from migrations
     * reuses that connection.
     */
    @Override // android.database.sqlite.SQLiteOpenHelper
    public SQLiteDatabase getReadableDatabase() {
        SQLiteDatabase database = this.upgradingDatabase;
        if (database != null) {

            return database;
        }

        return super.getReadableDatabase();
    }

    /**
     * Returns the in-migration database when set; otherwise the superclass opens or returns its
     * own.
     */
    @Override // android.database.sqlite.SQLiteOpenHelper
    public SQLiteDatabase getWritableDatabase() {
        SQLiteDatabase database = this.upgradingDatabase;
        if (database != null) {

            return database;
        }

        return super.getWritableDatabase();
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onCreate(SQLiteDatabase database) {
        // Exposes the new database as createdDatabase before createTables, so DatabaseAccess.execute runs
        // on it. A null owner skips table creation.
        if (this.owner != null) {

            this.createdDatabase = database;

            this.owner.createTables();
        }
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onOpen(SQLiteDatabase database) {
        // Calls owner.onUpgrade on every open, not only when the version changes.
        if (this.owner != null) {

            this.owner.onUpgrade();
        }
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {

        // Set before migrations so both getters return this database, and cleared afterwards. If
        // runMigrations throws, upgradingDatabase stays set.
        this.upgradingDatabase = database;

        new MigrationRunner().runMigrations();

        this.upgradingDatabase = null;
    }

}
