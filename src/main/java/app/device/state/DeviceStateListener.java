/*
 * Callbacks through which a device state reports a new alert, a stop or progress.
 */
package app.device.state;

import app.alert.AlertModel;
import androidx.annotation.NonNull;

public interface DeviceStateListener {
    void onStateChanged(@NonNull DeviceState from, AlertModel alert);

    void onStop();

    void onNextStep();
}
