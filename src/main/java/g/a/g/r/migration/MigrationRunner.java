/*
 * Brings the database up to schema version 3. It reads the stored version, applies the one-step
 * migration for that version, and re-reads the version after each step. A failure is logged,
 * reported through the container's alerts with a failure notice, and ends the loop.
 */
package g.a.g.r.migration;

import app.welding.AppContainer;
import g.a.g.r.dbhandle.DatabaseHolder;
import app.data.sqlite.AppDatabase;
import app.logging.Logger;

public class MigrationRunner {

    public final DatabaseHolder holder;

    public MigrationRunner(){
        holder = AppContainer.INSTANCE.protocolFactory;
    }

    public void runMigrations() {
        AppDatabase db = (AppDatabase)holder;

        int version = db.openHelper.getReadableDatabase().getVersion();
        while (version < 3) {
            Migration migration = null;

            if (version == 1) {
                migration = new Migration1To2(holder);
            }else if (version == 2) {
                migration = new Migration2To3(holder);
            }

            try {
                Logger.instance.log("", " Migrating from version: " + version);
                Logger.instance.log("", " Migration: " + migration);

                migration.migrate();
                db = (AppDatabase)holder;

                // Re-reading the stored version drives the loop: 1 becomes 2, then 2 becomes 3,
                // and the loop exits.
                version = db.openHelper.getReadableDatabase().getVersion();
            } catch (Exception ex) {
                Logger.instance.log("", " Migration failed " + ex.toString());
                ex.printStackTrace();
                AppContainer.INSTANCE.alerts.onResult(new MigrationFailureNotice());
                // The stored version did not change after a failure, so looping again would retry
                // the same step endlessly.
                break;
            }
        }
    }
}
