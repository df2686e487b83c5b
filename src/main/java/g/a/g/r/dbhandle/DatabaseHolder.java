/*
 * Empty marker type; migration code casts each holder to AppDatabase.
 */
package g.a.g.r.dbhandle;

public interface DatabaseHolder {
}
