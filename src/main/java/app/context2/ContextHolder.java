/*
 * Holds an Android Context in a mutable public field for other code to read or replace.
 */
package app.context2;

import android.content.Context;

public class ContextHolder {

    public Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }

}
