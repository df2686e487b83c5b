/*
 * Upgrades the schema from version 2 to 3 in one transaction. It adds a photo flag and two length
 * columns to WeldingProtocol and two option ids to Profile, then sets version 3. A step that
 * returns false or throws reaches the catch, which ends the transaction without marking it
 * successful and throws. That leaves the version at 2.
 */
package g.a.g.r.migration;

import g.a.g.r.dbhandle.DatabaseHolder;
import app.data.sqlite.AppDatabase;
import app.data.sqlite.DatabaseAccess;

public class Migration2To3 extends Migration {
    public Migration2To3(DatabaseHolder holder) {
        super(holder);
    }

    @Override
    public void migrate() throws MigrationException {
        try {
            ((AppDatabase) holder).openHelper.getWritableDatabase().beginTransaction();

            // Migration
            DatabaseAccess dbAccess = ((AppDatabase) holder).access;
            if (!dbAccess.executeOn("ALTER TABLE WeldingProtocol ADD COLUMN resultPhoto2PublishedToServer INTEGER", dbAccess.helper.getWritableDatabase()))
                throw new MigrationException();

            dbAccess = ((AppDatabase) holder).access;
            // Backfills existing rows so the new flag reads 0 rather than NULL; for example, a
            // protocol stored under version 2 ends with resultPhoto2PublishedToServer = 0.
            if (!dbAccess.executeOn("update WeldingProtocol set resultPhoto2PublishedToServer = 0", dbAccess.helper.getWritableDatabase()))
                throw new MigrationException();

            dbAccess = ((AppDatabase) holder).access;
            // Both length columns are REAL and get no backfill, so older protocols keep NULL
            // lengths.
            if (!dbAccess.executeOn("ALTER TABLE WeldingProtocol ADD COLUMN pipeOneLength REAL", dbAccess.helper.getWritableDatabase()))
                throw new MigrationException();

            dbAccess = ((AppDatabase) holder).access;
            if (!dbAccess.executeOn("ALTER TABLE WeldingProtocol ADD COLUMN pipeTwoLength REAL", dbAccess.helper.getWritableDatabase()))
                throw new MigrationException();

            dbAccess = ((AppDatabase) holder).access;
            // Each option id column is added and then set to 0, in that order; running the UPDATE
            // first would fail because the column would not yet exist, and control would go to the
            // catch.
            if (!dbAccess.executeOn("ALTER TABLE Profile ADD COLUMN pipe_1_length_option_id INTEGER", dbAccess.helper.getWritableDatabase()))
                throw new MigrationException();

            dbAccess = ((AppDatabase) holder).access;
            if (!dbAccess.executeOn("update Profile set pipe_1_length_option_id = 0", dbAccess.helper.getWritableDatabase()))
                throw new MigrationException();

            dbAccess = ((AppDatabase) holder).access;
            if (!dbAccess.executeOn("ALTER TABLE Profile ADD COLUMN pipe_2_length_option_id INTEGER", dbAccess.helper.getWritableDatabase()))
                throw new MigrationException();

            dbAccess = ((AppDatabase) holder).access;
            if (!dbAccess.executeOn("update Profile set pipe_2_length_option_id = 0", dbAccess.helper.getWritableDatabase()))
                throw new MigrationException();

            ((AppDatabase) holder).openHelper.getWritableDatabase().setVersion(3);

            ((AppDatabase) holder).openHelper.getWritableDatabase().setTransactionSuccessful();
            ((AppDatabase) holder).openHelper.getWritableDatabase().endTransaction();
        } catch (Exception e) {
            ((AppDatabase) holder).openHelper.getWritableDatabase().endTransaction();
            throw new MigrationException();
        }
    }
}
