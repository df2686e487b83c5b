/*
 * Settings-screen callback that retries starting GPS listening for the item that raised the alert.
 */
package app.checklist.pipe;

import app.bluetooth3.Callback;

public class LocationCallback implements Callback {

    public final LocationRequest request;

    public LocationCallback(LocationRequest request) {
        this.request = request;
    }

    @Override
    public void execute() {
        request.item.registerGpsListener();
    }

}
