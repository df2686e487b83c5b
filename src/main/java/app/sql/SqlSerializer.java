/*
 * Renders a part chain into one SQL string by walking from the last part to the root through
 * PartIterator, with each part prepending its text to a shared buffer.
 */
package app.sql;

import app.sql.api.Serializer;
import app.sql.api.SqlIterable;
import app.sql.api.SqlPartType;

import java.util.regex.Pattern;

public class SqlSerializer
        implements Serializer {

    private static final Pattern multiWhitespace = Pattern.compile("  ");
    public static final SqlSerializer INSTANCE = new SqlSerializer();

    public String serialize(SqlIterable expression) {
        var buffer = new SqlBuffer();
        var iterator = expression.iterator();

        while (iterator.hasNext()) {
            SqlPartType part = iterator.next();
            part.appendTo(buffer);
            // A space is prepended between parts but not before the root, so Delete, From t and
            // Where id = ? give DELETE FROM t WHERE id = ?.
            if (iterator.hasNext()) {
                buffer.append(' ');
            }
        }

        return buffer.toString();
    }
}
