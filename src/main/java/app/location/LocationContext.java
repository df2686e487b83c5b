/*
 * Wraps an Android Context as a Tagged value, kept in a public field.
 */
package app.location;

import android.content.Context;

import app.geometry.Tagged;

public class LocationContext implements Tagged {

    public Context context;

    public LocationContext(Context context) {

        this.context = context;
    }
}
