/*
 * Implements VersionInfo on top of Android's package manager. Each call reads the version name
 * fresh from the package manager, so nothing is cached here. The same class also builds the
 * device-type version text and adds timestamps to log lines.
 */
package app.version;

import android.content.Context;
import android.content.pm.PackageManager;

import g.a.g.s.callback.VersionInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Reads version names from the package manager and stamps log lines.
 */
public class AppVersionProvider implements VersionInfo {

    public final Context context;

    public AppVersionProvider(Context context) {
        this.context = context;
    }

    /**
     * Version name of the given package, or "" when it is not installed.
     */
    public String getVersionName(String packageName) {
        try {
            // A flags value of 0 asks only for the basic package info, which already holds
            // versionName.
            String name = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
            // A package that declares no version name gives "" instead of null, the same result as
            // a package that is not installed.
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public String getVersion() {
        return getVersionName(context.getPackageName());
    }

    /**
     * App version text sent with a protocol made for the given device type.
     */
    public String versionFor(String deviceType) {
        // The device type is placed in front of the app's own version with one space between them;
        // for example, a device type "X" and a version "2.1" give "X 2.1".
        return deviceType + " " + getVersion();
    }

    /**
     * Prefixes a log text with the current time.
     */
    public String format(String text) {
        // A new formatter is made on each call and uses the device's default time zone; with the
        // US locale the date and time are written in ASCII digits, followed by one space and the
        // text.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()) + " " + text;
    }
}
