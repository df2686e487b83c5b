/*
 * Text buffer filled by each part's appendTo; it starts with capacity for 256 characters and grows
 * as needed.
 */
package app.sql;

public class SqlBuffer {
    public final StringBuilder buffer;

    protected SqlBuffer() {
        buffer = new StringBuilder(256);
    }

    // parts are serialized back to front, so appending prepends
    public SqlBuffer append(Object value) {
        buffer.insert(0, value);
        return this;
    }

    /**
     * Behaves exactly like append, since both insert at index 0: append("b") then insert("a ")
     * gives a b.
     */
    public SqlBuffer insert(Object object) {
        buffer.insert(0, object);
        return this;
    }

    @Override
    public String toString() {
        return buffer.toString();
    }
}
