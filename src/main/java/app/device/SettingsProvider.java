/*
 * Abstract source of the build flavor. Subclasses say how getBuildFlavor finds it, and this class
 * caches the answer in currentDevice, reading it on first use or on refresh.
 */
package app.device;

import android.content.Context;

/**
 * Tells which product flavor this build is and the app's package; AppContainer.flavorProvider holds the
 * one instance.
 */
public abstract class SettingsProvider {

    public final Context context;
    public FusionDeviceType currentDevice;

    public SettingsProvider(Context context) {
        this.context = context;
    }

    public abstract FusionDeviceType getBuildFlavor();

    /**
     * Reads the flavor again and keeps it as the current device type.
     */
    public FusionDeviceType refresh() {
        currentDevice = getBuildFlavor();
        return currentDevice;
    }

    public FusionDeviceType getCurrentDevice() {
        if (currentDevice == null) {
            refresh();
        }
        return currentDevice;
    }

    public String readDeviceId() {
        // The id is the enum constant's name. If getBuildFlavor returns null, every call rereads
        // it and name() throws NullPointerException.
        return getCurrentDevice().name();
    }

    public String getPackageName() {
        return context.getPackageName();
    }
}
