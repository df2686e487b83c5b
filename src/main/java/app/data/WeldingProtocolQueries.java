/*
 * Builds SQL text for the WeldingProtocol and Profile tables with the app.sql builder classes and
 * serializer. Each method only returns a string and never touches a database. The
 * insert-or-replace builder passes its values to a ValuesList, while the other queries write their
 * values straight into WHERE text.
 */
package app.data;

import app.model.Protocol;
import app.sql.ColumnList;
import app.sql.From;
import app.sql.Into;
import app.sql.OrderBy;
import app.sql.SelectFrom;
import app.sql.Sql;
import app.sql.Statement;
import app.sql.ValuesList;
import app.sql.WhereCondition;
import app.text.Localizer;

import java.util.ArrayList;
import java.util.Map;

public class WeldingProtocolQueries {
    /**
     * Builds an insert-or-replace statement into table tableName from the map's entries. Column order
     * follows the map's iteration order.
     */
    public static String insertOrReplaceQuery(Map<String, Object> map, String tableName) {
        ArrayList columns = new ArrayList();
        ArrayList columnValues = new ArrayList();
        for (String key : map.keySet()) {
            Object value = map.get(key);

            // A null value drops its column as well, so that column is left out of the statement
            // rather than written as NULL. An empty or all-null map gives empty column and value
            // lists.
            if (value != null) {
                columns.add(key);
                columnValues.add(value);
            }
        }
        // Both arrays keep the same order, so column i pairs with value i.
        String[] columnNames = (String[]) columns.toArray(new String[columns.size()]);
        Object[] values = columnValues.toArray(new Object[columnValues.size()]);

        // The chain is nested inside-out: Into with a null first argument and the table name, then
        // the column list, then the values, and finally serialization.
        return Sql.getSerializer().serialize(new ValuesList(values, new ColumnList(columnNames, new Into(null, tableName, Sql.insertOrReplace()))));

    }

    public String openProtocolsQuery() {

        // Selects all columns (empty select list) of open protocols, meaning protocolType 1 with
        // weldingStatusId 0 or finishedByUser not 1, ordered by creationDate.
        return new OrderBy(new String[]{"creationDate"}, new WhereCondition("protocolType=1 AND (weldingStatusId=0 OR finishedByUser!=1)", new Object[0], new SelectFrom("WeldingProtocol", Sql.select(new String[0])))).toSql();
    }

    /**
     * For example, the identifier O'Neil is written into the condition as O''Neil.
     */
    public String weldingProtocolIdentifierQuery(String identifier) {

        // single quotes are doubled so the identifier stays inside the SQL string literal
        return new WhereCondition(Localizer.concat("weldingProtocolIdentifier='", identifier == null ? null : identifier.replace("'", "''"), "'"), new Object[0], new SelectFrom("WeldingProtocol", Sql.select(new String[0]))).toSql();
    }

    public String deleteProtocolQuery(Protocol protocol) {

        // protocolNumber is appended without quotes, so this deletes the WeldingProtocol rows
        // whose identifier column equals that number. The casts let from, where and toSql chain on
        // the builder.
        return ((Statement) ((From) Sql.delete().from("WeldingProtocol")).where(Localizer.concat("identifier=").append(protocol.protocolNumber).toString(), new Object[0])).toSql();
    }

    public static String unlinkedProfilesQuery() {
        // Subquery text listing every non-null linkedProfileIdentifier in WeldingProtocol.
        String linkedProfilesSql = new WhereCondition("linkedProfileIdentifier IS NOT NULL", new Object[0], new SelectFrom("WeldingProtocol", Sql.select(new String[]{"linkedProfileIdentifier"}))).toSql();

        // Deletes profiles that no protocol links to and keeps templates; the subquery text is
        // placed inline in NOT IN. The IS NOT NULL filter matters, because a NULL in a NOT IN list
        // makes the test never true, and then nothing would be deleted.
        return ((Statement) ((From) Sql.delete().from("Profile")).where("identifier NOT IN (" + linkedProfilesSql + ") AND isTemplate!=1", new Object[0])).toSql();
    }

}
