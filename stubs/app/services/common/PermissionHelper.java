// Stand-in for the Google Play services package-manager wrapper used by AppUtils.hasPermissionCompat.
package app.services.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class PermissionHelper {

    private final Context context;

    private PermissionHelper(Context context) {
        this.context = context;
    }

    public static PermissionHelper from(Context context) {
        return new PermissionHelper(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    /**
     * A permission introduced after the running API level is implied; any other one must be
     * granted to this app.
     */
    public boolean hasPermission(int apiVersion, String permission) {
        return Build.VERSION.SDK_INT < apiVersion
                || context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
