/*
 * Reports the device type of this build by switching on a fixed flavor name. Because the switched
 * string is the constant "frank", the result is always FusionDeviceType.FRANK. The other cases map
 * their names as listed, and any unlisted name maps to EFS.
 */
package app.flavor;

import android.content.Context;

import app.device.SettingsProvider;
import app.device.FusionDeviceType;

public class BuildFlavorProvider extends SettingsProvider {

    public BuildFlavorProvider(Context context) {
        super(context);
    }

    @Override
    public FusionDeviceType getBuildFlavor() {
        // flavor name of this build
        switch ("frank") {
            case "mptest":
                return FusionDeviceType.MPTEST;
            case "frank":
                return FusionDeviceType.FRANK;
            case "plasson":
                return FusionDeviceType.PlASSON;
            default:
                return FusionDeviceType.EFS;
        }
    }
}
