/*
 * Receives a finished alert model; LocationService hands its alerts to one through AppContainer.
 */
package app.alert.callback;

import app.alert.AlertModel;

public interface ResultCallback {
    void onResult(AlertModel model);
}
