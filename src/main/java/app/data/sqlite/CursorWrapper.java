/*
 * Typed reads by column name from the current row of an Android cursor. The cursor is placed on
 * its first row at construction when it has any rows.
 */
package app.data.sqlite;

import android.database.Cursor;

public class CursorWrapper {
    public Cursor cursor;

    public CursorWrapper(Cursor cursor) {
        super();

        this.cursor = cursor;
        // For an empty result the position stays at -1, which hasRows reads as no rows.
        if (this.cursor.getCount() > 0) {

            this.cursor.moveToPosition(0);
        }
    }

    public boolean getBoolean(String column) {

        // Only 1 maps to true; 0, 2 or any other stored integer gives false.
        return this.cursor.getInt(this.cursor.getColumnIndex(column)) == 1;
    }

    public Double getDouble(String column) {
        int columnIndex = this.cursor.getColumnIndex(column);
        // SQL NULL comes back as null, so callers can tell it apart from 0.
        if (this.cursor.isNull(columnIndex)) {

            return null;
        }

        return Double.valueOf(this.cursor.getDouble(columnIndex));
    }

    public Integer getInteger(String column) {
        int columnIndex = this.cursor.getColumnIndex(column);
        // Same NULL handling as getDouble.
        if (this.cursor.isNull(columnIndex)) {

            return null;
        }

        return Integer.valueOf(this.cursor.getInt(columnIndex));
    }

    public boolean hasRows() {
        Cursor current = this.cursor;
        // A null cursor or position -1 (an empty result) counts as no rows. Otherwise the result
        // is true while the position is before the end.
        if (current == null || current.getPosition() == -1) {

            return false;
        }

        return this.cursor.getPosition() < this.cursor.getCount();
    }

}
