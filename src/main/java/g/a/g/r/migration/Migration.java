/*
 * Base for schema upgrade steps: keeps the database holder that each subclass's migrate works on.
 */
package g.a.g.r.migration;

import g.a.g.r.dbhandle.DatabaseHolder;

public abstract class Migration {

    public final DatabaseHolder holder;

    public Migration(DatabaseHolder holder)
    {
        this.holder = holder;
    }

    public abstract void migrate() throws MigrationException;
}
