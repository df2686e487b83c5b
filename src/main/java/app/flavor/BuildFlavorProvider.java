package app.flavor;

import android.content.Context;

import app.device.DeviceTypeResolver;
import app.device.FusionDeviceType;

public class BuildFlavorProvider extends DeviceTypeResolver {

    public BuildFlavorProvider(Context context) {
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
