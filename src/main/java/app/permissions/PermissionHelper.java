/*
 * Asks for the app's runtime permissions through MainActivity.instance, which must be set before
 * requestPermissions runs. The method checks six permissions and gathers those currently denied
 * into one request. On Android O and later, it also opens the system screen for drawing over other
 * apps when that is not yet granted. Both the overlay screen and the permission dialog can be
 * launched in the same call.
 */
package app.permissions;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import app.text.Localizer;

import com.jalretec.studio.android.views.mainActivity.MainActivity;

import java.util.ArrayList;
import java.util.List;

import app.marker.Marker;

public class PermissionHelper implements Marker {

    public static final PermissionHelper instance = new PermissionHelper();

    public void requestPermissions() {
        String[] appPermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.BLUETOOTH,
            Manifest.permission.BLUETOOTH_ADMIN,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        };

        List<String> appPermissionsToRequest = new ArrayList<>();
        for (String permission: appPermissions) {
            // The static MainActivity.instance is used as the context for every check, so it must
            // not be null here.
            int permissionCheck = ContextCompat.checkSelfPermission(MainActivity.instance, permission);
            boolean notAllowed =  permissionCheck == PackageManager.PERMISSION_DENIED;

            if (notAllowed) {
                appPermissionsToRequest.add(permission);
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!Settings.canDrawOverlays(MainActivity.instance)) {
                // Ask the user for permission
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse(Localizer.builder("package:").append(MainActivity.instance.getPackageName()).toString()));
                MainActivity.instance.startActivityForResult(intent, 1234);
            }
        }

        // No request is made when nothing is denied. For example, if only CAMERA is denied, the
        // array holds just CAMERA and is requested under code 0.
        if (appPermissionsToRequest.size() > 0) {
            String[] permissions = appPermissionsToRequest.toArray(new String[appPermissionsToRequest.size()]);

            ActivityCompat.requestPermissions(MainActivity.instance, permissions, 0);
        }
    }
}
