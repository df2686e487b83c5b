/*
 * Fetches the context's default SharedPreferences once, in the constructor, and exposes them as
 * the public prefs field.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.token.Handle;

/**
 * Gives access to the app's default shared preferences.
 */
public class PreferencesProvider implements Handle {

    public final SharedPreferences prefs;

    public PreferencesProvider(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }
}
