// Stand-in for Fabric's Kit base type: a component that Fabric.with starts.
package io.fabric.sdk.android;

import android.content.Context;

public class Kit {
    public Context context;

    /**
     * Called by Fabric.with; this stand-in keeps the context and reports nothing.
     */
    public void start(Context context) {
        this.context = context;
    }
}
