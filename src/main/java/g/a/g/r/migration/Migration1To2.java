/*
 * Upgrades the schema from version 1 to 2 inside one transaction. It adds columns to
 * WeldingProtocol and Profile, copies two existing values into new columns, and then writes
 * version 2. Any step that returns false or throws lands in the catch. The catch ends the
 * transaction without marking it successful and rethrows, so the changes are not committed, the
 * version stays 1 and the runner stops.
 */
package g.a.g.r.migration;

import g.a.g.r.dbhandle.DatabaseHolder;
import app.data.sqlite.AppDatabase;
import app.data.sqlite.DatabaseAccess;

public class Migration1To2 extends Migration {

    public Migration1To2(DatabaseHolder holder) {
        super(holder);
    }

    @Override
    public void migrate() throws MigrationException {

        try {
            ((AppDatabase) holder).openHelper.getWritableDatabase().beginTransaction();

            // Migration
            DatabaseAccess dbAccess = ((AppDatabase) holder).access;
            // executeOn signals failure by returning false; turning that into an exception sends
            // it to the same catch as a thrown error.
            if (!dbAccess.executeOn("ALTER TABLE WeldingProtocol ADD COLUMN fittingTemperatureDouble REAL", dbAccess.helper.getWritableDatabase()))
                throw new MigrationException();

            dbAccess = ((AppDatabase) holder).access;
            // Must follow the ALTER above because it writes into the column just added; each
            // existing row gets its fittingTemperature copied across.
            if (!dbAccess.executeOn("update WeldingProtocol set fittingTemperatureDouble = fittingTemperature", dbAccess.helper.getWritableDatabase()))
                throw new MigrationException();

            dbAccess = ((AppDatabase) holder).access;
            if (!dbAccess.executeOn("ALTER TABLE Profile ADD COLUMN smartFuseMode_new INTEGER", dbAccess.helper.getWritableDatabase()))
                throw new MigrationException();

            dbAccess = ((AppDatabase) holder).access;
            if (!dbAccess.executeOn("update Profile set smartFuseMode_new = smartfuse_mode", dbAccess.helper.getWritableDatabase()))
                throw new MigrationException();

            dbAccess = ((AppDatabase) holder).access;
            // These two columns get no fill step, so rows stored before this migration keep NULL
            // in them.
            if (!dbAccess.executeOn("ALTER TABLE WeldingProtocol ADD COLUMN weldingDeviceMode INTEGER", dbAccess.helper.getWritableDatabase()))
                throw new MigrationException();

            dbAccess = ((AppDatabase) holder).access;
            if (!dbAccess.executeOn("ALTER TABLE WeldingProtocol ADD COLUMN appVersion TEXT", dbAccess.helper.getWritableDatabase()))
                throw new MigrationException();

            ((AppDatabase) holder).openHelper.getWritableDatabase().setVersion(2);

            ((AppDatabase) holder).openHelper.getWritableDatabase().setTransactionSuccessful();
            ((AppDatabase) holder).openHelper.getWritableDatabase().endTransaction();
        } catch (Exception e) {
            ((AppDatabase) holder).openHelper.getWritableDatabase().endTransaction();
            throw new MigrationException();
        }
    }
}
