/*
 * Shows the Bluetooth devices found by the app-wide BluetoothManager as a selectable list with a
 * done button. On construction and on each update, the section registers itself as the manager's
 * only listener. Scan changes then arrive in onDataChanged, which rebuilds the rows from
 * getDevices, and selecting a row asks the manager to connect. update restarts the scan and
 * dispose stops it and clears the listener, so the two bracket the time this screen gets
 * callbacks.
 */
package app.sync.ui;

import app.bluetooth2.BluetoothListener;
import app.bluetooth2.BluetoothManager;
import app.bluetooth2.DeviceInfo;
import app.device.response.DeviceReportResponse;
import app.device.response.ResponseIndex;
import app.device.response.status.DeviceDetails;
import app.device.response.status.DeviceStatus;
import app.ui.action.ActionItem;
import app.ui.screen.device.BaseDeviceScreen;
import app.ui.screen.device.DeviceListScreen;
import app.ui.screen.device.DeviceSelectListener;
import app.welding.AppContainer;

public class DeviceListSection extends BaseDeviceScreen implements DeviceSelectListener, BluetoothListener, DeviceListMarker {
   public final DeviceListScreen deviceList;
   public ActionItem doneButton;
   public String statusText;
   public final BluetoothManager deviceScanner;

   public DeviceListSection() {
      this.setEmptyMessage("no_devices_found");
      this.deviceList = new DeviceListScreen(this);
      this.doneButton = new ActionItem("done", new DoneClickListener(this));
      // Shares the device list's own items collection, so updateDevices changes what this screen
      // shows.
      this.items = this.deviceList.items;
      this.deviceScanner = AppContainer.INSTANCE.bluetooth;
      this.deviceScanner.listener = this;
   }

   @Override
   public void onDeviceSelected(DeviceInfo device) {
      this.deviceScanner.connect(device);
   }

   @Override
   public void onDataChanged() {
      this.deviceList.updateDevices(this.deviceScanner.getDevices());
      this.postUpdate();
   }

   /**
    * Connection, response, report and disconnect events are ignored here; only scan data changes
    * matter to this screen.
    */
   @Override
   public void onDeviceConnected(DeviceInfo device) {
   }

   @Override
   public void onResponse(DeviceDetails details) {
   }

   @Override
   public void onNotify(DeviceStatus status) {
   }

   @Override
   public void onResponse(ResponseIndex index) {
   }

   @Override
   public void onReport(DeviceReportResponse response) {
   }

   @Override
   public void onDisconnected() {
   }

   @Override
   public void update() {
      this.deviceList.updateDevices(this.deviceScanner.getDevices());
      this.postUpdate();
      // Registering again is needed because dispose sets the listener to null and another screen
      // may have replaced it.
      this.deviceScanner.listener = this;
      // Stopping before starting restarts a scan that may already be running.
      this.deviceScanner.device.stopScan();
      this.deviceScanner.device.startScan();
      this.postUpdate();
   }

   @Override
   public void dispose() {
      this.deviceScanner.device.stopScan();
      this.deviceScanner.listener = null;
   }
}
