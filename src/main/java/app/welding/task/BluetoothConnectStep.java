/*
 * Flow step that connects a Bluetooth welding device and confirms the link before the flow may go
 * on. Activation through refresh makes this step the manager's listener, either prompts for
 * Bluetooth or starts a scan, fills the device list and starts a ticker. Selecting a device runs
 * the smart-fuse check, connects, and records the barcode and address. Each tick then sends a
 * status command until onNotify sets connectionVerified. isMandatoryValid decides completion from
 * the connected device, and onDone unregisters the step and stops scanning.
 */
package app.welding.task;

import app.alert.AlertButton;
import app.alert.AlertModel;
import app.alert.BluetoothAlert;
import app.bluetooth2.BluetoothManager;
import app.bluetooth2.DeviceInfo;
import device.command.ModeCommand36;
import app.device.item.variant.TextDeviceItem;
import app.device.response.status.DeviceDetails;
import app.device.response.status.DeviceStatus;
import app.device.response.status.ResponseType;
import app.device.response.ResponseIndex;
import app.device.response.DeviceReportResponse;
import app.easyimage.util.AppUtils;
import app.inspection.model.SmartfuseMode;
import app.logging.Logger;
import app.model.ImageRequirement;
import app.model.Protocol;
import app.model.ProtocolStatus;
import app.timer.TickListener;
import app.timer.Ticker;
import app.ui.action.ActionItem;
import app.ui.screen.device.DeviceListScreen;
import app.ui.screen.device.DeviceSelectListener;
import app.validation.ActivationChecker;
import app.welding.AppContainer;

import java.util.List;

public class BluetoothConnectStep extends TextDeviceItem implements DeviceSelectListener, TickListener {

  /**
   * The shared manager from AppContainer, assigned in refresh; it stays null until the first
   * refresh, which onTick and isMandatoryValid check for.
   */
  public BluetoothManager bluetoothConnection;
  /**
   * Non-null only while ticking; cancelProgressTimer cancels it and clears it.
   */
  public Ticker progressTimer;
  /**
   * Set by onNotify when a status reply arrives; cleared on refresh, on disconnect and on each new
   * connection.
   */
  public boolean connectionVerified = false;
  /**
   * Status commands sent since the last reply or retry; reaching five without verification stops
   * the ticker and shows the warning.
   */
  public int retryCount = 0;
  public ActivationChecker smartFuseChecker;

  /**
   * Adds a refresh action that reruns tryConnect, and uses a DeviceListScreen as metrics, which
   * later code casts back to update the list.
   */
  public BluetoothConnectStep(AppContainer container, Protocol protocol) {
    super(container, protocol);
    this.validation = ImageRequirement.MandatoryWithValidation;
    ActionItem action = new ActionItem();
    action.description = "system_refresh";
    action.actionListener = new RefreshClickListener(this);
    actions.add(action);
    this.loading = false;

    metrics = new DeviceListScreen(this);
    this.smartFuseChecker = new ActivationChecker(AppContainer.INSTANCE.protocolFactory);
  }

  /**
   * When Bluetooth is off, it shows an alert whose callback marks the step connected only if the
   * manager reports a connection by then; otherwise scanning starts at once.
   */
  public final void tryConnect() {
    if (!bluetoothConnection.isConnected()) {
      BluetoothAlert alert = new BluetoothAlert(new ConnectionCheckCallback(this));
      AppContainer.INSTANCE.alerts.onResult(alert);
    } else {
      markConnected();
    }
  }

  /**
   * The message depends on the profile's smart-fuse mode; the flow moves to the fitting-code step
   * right after the alert is posted, without waiting for the button.
   */
  public void showConnectionFailure() {
    AlertModel info = new AlertModel("info", "");
    if (protocol.weldingProfile.settings.smartfuseMode == SmartfuseMode.Activated) {
      info.title = AppUtils.getLocalizedString("cannot_start_welding");
    } else {
      info.title = AppUtils.getLocalizedString("cannot_start_welding_manufacturer");
    }
    AlertButton info1 = new AlertButton("ok");
    info.buttons.add(info1);
    AppContainer.INSTANCE.alerts.onResult(info);
    navigator.goToFittingCodeStep();
  }

  /**
   * Starts the device scan; updateStatusMessage then sets loading again from the connection state.
   */
  public final void markConnected() {
    loading = true;
    bluetoothConnection.device.startScan();
    updateStatusMessage();
    postUpdate();
  }

  /**
   * Creates a ticker that calls onTick; RetryCallback calls this again after the warning has
   * cancelled the previous one.
   */
  public void startProgressTimer() {
    progressTimer = new Ticker();
    progressTimer.start(1, this);
  }

  /**
   * Does nothing when no ticker is running, so onDone may call it after the warning has already
   * cancelled the ticker.
   */
  public final void cancelProgressTimer() {
    if (progressTimer != null) {
      progressTimer.timer.cancel();
      progressTimer = null;
    }
  }

  /**
   * The title and the loading flag both follow bluetoothConnection.isConnected().
   */
  public final void updateStatusMessage() {
    if (bluetoothConnection.isConnected()) {
      title = AppUtils.getLocalizedString("scanning_for_devices");
      loading = true;
    } else {
      title = AppUtils.getLocalizedString("turn_on_bluetooth_to_start");
      loading = false;
    }
  }

  @Override
  public void refresh(boolean first) {
    // Verification restarts on every activation. The listener is registered before tryConnect, so
    // onNotify and onDataChanged reach this step.
    super.refresh(first);
    connectionVerified = false;
    bluetoothConnection = AppContainer.INSTANCE.bluetooth;
    bluetoothConnection.listener = this;
    updateStatusMessage();
    postUpdate();
    tryConnect();
    ((DeviceListScreen) metrics).updateDevices(bluetoothConnection.getDevices());
    postUpdate();
    updateNavigation();
    startProgressTimer();
  }

  /**
   * Saves the protocol, stops the ticker, and clears the listener so later events no longer reach
   * this step, then stops the scan.
   */
  @Override
  public void onDone(boolean last) {
    persist();
    cancelProgressTimer();
    bluetoothConnection.listener = null;
    bluetoothConnection.device.stopScan();
  }

  /**
   * Returns true without consulting the checker when the device name is not a valid barcode or
   * welding has started; only a barcode-named device on an unstarted protocol goes to canProceed.
   */
  public boolean checkSmartFuse(DeviceInfo device) {
    if (!Protocol.isValidBarcode(device.name) || protocol.isStarted()) {
      return true;
    }
    return smartFuseChecker.canProceed(null, protocol);
  }

  /**
   * Called when the manager's device list changes; redraws the list and re-evaluates navigation.
   */
  @Override
  public void onDataChanged() {
    ((DeviceListScreen) metrics).updateDevices(bluetoothConnection.getDevices());
    postUpdate();
    updateNavigation();
  }

  @Override
  public void onDeviceSelected(DeviceInfo device) {
    // A rejected device is never connected; the failure alert also moves the flow to the
    // fitting-code step.
    if (checkSmartFuse(device)) {
      bluetoothConnection.connect(device);
      // Barcode and address are recorded only before welding starts. protocol.weldingDeviceAddress is later used
      // as the reconnect address.
      if (protocol.weldingStatus == ProtocolStatus.NotStarted) {
        protocol.barcode = device.name;
        protocol.weldingDeviceAddress = device.address;
        persist();
      }
    } else {
      showConnectionFailure();
    }
  }

  @Override
  public void onNotify(DeviceStatus response) {
    // Stored fitting details are cleared when the reply does not match the protocol's request, or
    // when the device asks for a fitting code.
    if (!response.matchesRequest(protocol) || response.state == ResponseType.InputFittingCode) {
      protocol.clearFittingDetails();
      persist();
    }
    // Any status reply counts as verification and resets the retry counter, even when the details
    // were just cleared.
    retryCount = 0;
    connectionVerified = true;
    updateNavigation();
  }

  @Override
  public void onResponse(DeviceDetails response) {

  }

  @Override
  public void onResponse(ResponseIndex report) {

  }

  @Override
  public void onReport(DeviceReportResponse report) {

  }

  @Override
  public void onTick() {
    if (bluetoothConnection == null) {
      return;
    }
    // after five unanswered status requests the user is warned
    if ((retryCount >= 5) && !connectionVerified) {
      // The ticker stops so the warning appears once; its OK button resets the counter and starts
      // a new ticker.
      cancelProgressTimer();
      AlertModel warning = new AlertModel("warning", "");

      warning.title = AppUtils.getLocalizedString("bluetooth_warning");
      AlertButton retryButton = new AlertButton("ok");
      retryButton.action = new RetryCallback(this);
      warning.buttons.add(retryButton);
      AppContainer.INSTANCE.alerts.onResult(warning);
    } else if (!connectionVerified) {
      // Ticks without a connected device do not add to retryCount. Example: five ticks that each
      // send ModeCommand36 with no reply raise retryCount to 5, and the next tick shows the
      // warning.
      if (bluetoothConnection.getConnectedDevice() != null) {
        Logger.instance.log(null, "Trying to send  status command to verify connection");
        bluetoothConnection.sendMessage(new ModeCommand36());
        retryCount++;
      }
    }
  }

  /**
   * A done or timed-out protocol passes. Otherwise each connected device is checked: before
   * welding, its name and address are stored; after the start, it passes only if its name equals
   * the stored barcode; in the remaining case it needs the smart-fuse check and a verified
   * connection.
   */
  @Override
  public boolean isMandatoryValid() {
    Logger.instance.log(null, "Validating if connect bluetooth step finished");
    if (protocol.isDone() || protocol.isTimedOut()) {
      Logger.instance.log(null, "Yes: Was finished before");
      return true;
    }
    if (bluetoothConnection == null) {
      Logger.instance.log(null, "No: No bluetooth connection");
      return false;
    }
    List<DeviceInfo> devices = bluetoothConnection.getDevices();
    for (DeviceInfo device : devices) {
      if (device.connected) {
        Logger.instance.log(null, "Found connected device");
        if (protocol.weldingStatus == ProtocolStatus.NotStarted) {
          protocol.barcode = device.name;
          protocol.weldingDeviceAddress = device.address;
          persist();
        }
        if (protocol.isStarted()) {
          Logger.instance.log(null, "Welding was already started");
          boolean sameDevice = protocol.barcode.equals(device.name);
          if (sameDevice) {
            Logger.instance.log(null, "Yes: Was already started with this device");
            return sameDevice;
          }
          // A mismatch falls through to the next connected device in the list.
          Logger.instance.log(null, "No: Was already started but with different device");
        } else {
          if (checkSmartFuse(device)) {
            Logger.instance.log(null, "Smart Fuse Accepted");
            if (connectionVerified) {
              Logger.instance.log(null, "YES: Connection verified");
              return true;
            } else {
              Logger.instance.log(null, "NO: Connection not verified");
            }
          } else {
            Logger.instance.log(null, "Smart Fuse Failed");
            // This also navigates to the fitting-code step while the loop keeps checking the other
            // devices.
            showConnectionFailure();
          }

        }
      }
    }
    Logger.instance.log(null, "No: No device met conditions for this step to be finished");
    return false;
  }

  @Override
  public void onDisconnected() {
    connectionVerified = false;
    navigator.goBackToBluetoothStep();
  }

  @Override
  public void onDeviceConnected(DeviceInfo device) {
    // A new connection must be confirmed again by a status reply before the step can pass.
    connectionVerified = false;
  }
}
