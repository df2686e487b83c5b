/*
 * Shared holder of date formats: a short date-time format built anew on each call, and a
 * fixed-pattern timestamp format created once and then reused.
 */
package app.data;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateFormats {
    public static final DateFormats instance = new DateFormats();

    public SimpleDateFormat timestampFormat;

    public DateFormat getDateTimeFormat() {

        // A new instance is returned on every call.
        return SimpleDateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
    }

    public SimpleDateFormat getTimestampFormat() {
        // Created on the first call with the default locale of that moment, so later locale
        // changes do not reach it.
        if (timestampFormat == null) {
            Locale locale = Locale.getDefault();

            // Gives 14 digits: year, month, day, hour, minute and second, each zero-padded.
            timestampFormat = new SimpleDateFormat("yyyyMMddHHmmss", locale);
        }
        return timestampFormat;

    }

}
