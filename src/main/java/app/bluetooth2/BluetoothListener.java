/*
 * Receives device replies, notifications and reports, plus connection events. Of these methods,
 * BluetoothManager itself calls only onDeviceConnected, onDisconnected and onDataChanged.
 */
package app.bluetooth2;

import app.device.response.DeviceReportResponse;
import app.device.response.ResponseIndex;
import app.device.response.status.DeviceDetails;
import app.device.response.status.DeviceStatus;

public interface BluetoothListener {

    void onResponse(DeviceDetails details);
    void onNotify(DeviceStatus status);
    void onResponse(ResponseIndex index);
    void onReport(DeviceReportResponse response);

    void onDeviceConnected(DeviceInfo info);
    void onDisconnected();
    void onDataChanged();
}
