// Stand-in for the Fabric crash-report SDK entry point: it starts the given kits and sends nothing.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    public final Context context;
    public final Kit[] kits;

    public Fabric(Context context, Kit[] kits) {
        this.context = context;
        this.kits = kits;
    }

    public static Fabric with(Context context, Kit... kits) {
        for (Kit kit : kits) {
            kit.start(context.getApplicationContext());
        }
        return new Fabric(context, kits);
    }
}
