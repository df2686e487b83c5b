/*
 * Flow step that drives and displays the welding itself. A WeldingStepHandler built from the
 * protocol talks to the device and reports back through onStateChanged, onNextStep and onStop.
 * refresh starts the handler once welding is past NotStarted and posts ProgressStartTask to the
 * main thread. Each tick runs updateState, which fills the panel from the handler's last status,
 * or estimates progress from the start time when no device is connected; it then resets the action
 * button, goes next and posts an update. While canStop is false, every tick posts another
 * ProgressStartTask, which keeps the running ticker.
 */
package app.welding.task;

import app.alert.AlertModel;
import app.device.item.variant.WeldingItem;
import app.device.response.status.DeviceStatus;
import app.device.state.DeviceState;
import app.bluetooth2.BluetoothManager;
import app.bluetooth2.DeviceInfo;
import app.easyimage.util.AppUtils;
import app.flow.welding.FlowHost;
import app.flow.welding.WeldingStepHandler;
import app.graphics.Color2;
import app.logging.Logger;
import app.model.ImageRequirement;
import app.model.Protocol;
import app.model.ProtocolStatus;
import app.tasks.Listenable;
import app.tasks.Task;
import app.timer.TickListener;
import app.timer.Ticker;
import app.ui.action.ActionItem;
import app.ui.screen.device.BaseDeviceScreen;
import app.ui.screen.row.BaseRow;
import app.welding.AppContainer;

import java.util.Calendar;

public class WeldingPresenter extends WeldingItem implements FlowHost, TickListener {
  public final BluetoothManager bluetoothManager;
  /**
   * Its connection and lastStatus feed updateState; refresh and refreshController start it, and
   * onDone stops it.
   */
  public WeldingStepHandler weldingController;
  public WeldingPanelModel model;
  /**
   * A single action whose listener and icon are swapped by updateStartButton.
   */
  public ActionItem actionButton;
  /**
   * Set by ProgressStartTask on the main thread; onDone cancels it and stops the handler only when
   * it is set.
   */
  public Ticker progressTimer;

  public WeldingPresenter(AppContainer container, Protocol protocol) {
    super(container, protocol);
    this.bluetoothManager = AppContainer.INSTANCE.bluetooth;
    this.validation = ImageRequirement.MandatoryWithValidation;
    weldingController = new WeldingStepHandler(protocol, this);
    model = new WeldingPanelModel();
    this.metrics = new BaseDeviceScreen();
    // The same entry object goes into metrics, so later writes through the model show on screen.
    this.metrics.items.add(model.getCurrentStep());

    this.actionButton = new ActionItem();
    // With no device connected, this gives the start button; with a device connected, it gives
    // resume or completed.
    updateStartButton(false);
  }

  /**
   * Closes the loading dialog before redrawing the panel from the current connection.
   */
  public void reset() {
    AppContainer.INSTANCE.loadingDialog.onFinish();
    updateState();
  }

  /**
   * Ticker startup is posted to the main thread.
   */
  public final void scheduleProgressUpdate() {
    Listenable dispatcher = AppContainer.INSTANCE.dispatcher;
    Task runnable = new ProgressStartTask(this);
    dispatcher.runOnMainThread(runnable);
  }

  /**
   * Synchronized on the presenter, so concurrent calls run start one at a time.
   */
  public final synchronized void refreshController() {
    this.weldingController.start();
  }

  public final void updateState() {
    WeldingStepHandler controller = weldingController;
    DeviceInfo device = controller.connection.getConnectedDevice();
    if (device == null) {
      WeldingPanelModel item = model;
      BaseRow deviceItem = item.deviceItem;
      deviceItem.icon.text = "actionbar_schweissen_inactive";
      deviceItem.titleInput.text = AppUtils.getLocalizedString("no_connection");
      // Red text marks the missing connection.
      deviceItem.titleInput.textStyle = new Color2(227, 0, 15);

      item.voltageItem.titleInput.text = AppUtils.getLocalizedString("connect_for_value");
      item.powerItem.titleInput.text = AppUtils.getLocalizedString("connect_for_value");

      // without a device the progress is estimated from the start time
      if (protocol.isStarted() && protocol.startTime != null) {
        // Converted to milliseconds: "90" gives 90000.
        int timeoutSeconds = Integer.valueOf(protocol.timeoutSeconds) * 1000;
        long currentTime = Calendar.getInstance().getTime().getTime();
        long startTime = protocol.startTime.getTime();
        long endTime = startTime + timeoutSeconds;
        long remainingTimeMillis = endTime - currentTime;
        if (remainingTimeMillis <= 0) {
          item.progress = 1;
        } else {
          // Example: a total of 90000 ms with 30000 ms left gives 1 - 30000/90000, about 0.67.
          item.progress = 1 - (double) remainingTimeMillis / (double) timeoutSeconds;
        }
      } else {
        // When welding has not started or there is no start time, the progress is 0 and the case
        // is logged.
        Logger.instance.log("Crashfix", protocol.weldingStatus + " " + protocol.startTime + " progress failed");
        item.progress = 0.0;
      }
      item.setStatusText(item.describeRemainingTime(protocol, null));

    } else {
      WeldingPanelModel item = model;
      ActionBarButton deviceItem = item.deviceItem;
      DeviceStatus status = controller.lastStatus;
      deviceItem.icon.text = "actionbar_schweissen_active";
      String remark = "";

      if (status != null) {
        // The device state code is appended to the barcode shown on the device button.
        remark = " (" + status.state.code + ")";
        item.voltageItem.titleInput.text =
            AppUtils.getLocalizedString("voltage_status", "" + status.voltage);
        item.powerItem.titleInput.text =
            AppUtils.getLocalizedString("power_status", "" + status.current);
        // Example: elapsed 45 of fusion 90 gives 0.5; a fusionTime of 0 yields a non-finite double
        // rather than an exception.
        item.progress = status.elapsedTime / (double) status.fusionTime;
      } else {
        item.voltageItem.titleInput.text = AppUtils.getLocalizedString("no_value_yet");
        item.powerItem.titleInput.text = AppUtils.getLocalizedString("no_value_yet");
        item.progress = 0;
      }

      deviceItem.titleInput.text = protocol.getBarcode() + remark;
      deviceItem.titleInput.textStyle = AppUtils.whiteColor();
      item.setStatusText(item.describeRemainingTime(protocol, status));
    }

    // Only the Welding status shows the stop button.
    updateStartButton(protocol.weldingStatus == ProtocolStatus.Welding);
    this.navigator.goNext();
    this.postUpdate();
  }

  @Override
  public void onStateChanged(DeviceState newState, AlertModel warning) {
    AppContainer.INSTANCE.alerts.onResult(warning);
  }

  @Override
  public void onNextStep() {
    updateNavigation();
  }

  /**
   * The handler lost the device; the same as a disconnect of this step.
   */
  @Override
  public void onStop() {
    onDisconnected();
  }

  /**
   * The handler and the ticker are stopped together, and only if a ticker was started.
   */
  @Override
  public void onDone(boolean last) {
    persist();
    if (progressTimer != null) {
      weldingController.stop();
      progressTimer.timer.cancel();
      progressTimer = null;
    }
  }

  /**
   * Connection is checked first: no device means the start listener, which reconnects; a running
   * weld means stop. Otherwise it is resume, or, once the protocol is done, a completed icon with
   * no listener, red when there is a device error.
   */
  public final void updateStartButton(boolean started) {
    boolean connected = bluetoothManager.getConnectedDevice() != null;
    if (!connected) {
      this.actionButton.actionListener = new StartClickListener(this);
      this.actionButton.description = "question_large";
    }
    else if (started) {
      this.actionButton.actionListener = new PauseClickListener(this);
      this.actionButton.description = "stop_large";
    } else {
      this.actionButton.actionListener = new ResumeClickListener(this);
      if (protocol.isDone()) {
        if (protocol.hasDeviceError()) {
          this.actionButton.description = "completed_red_large";
          this.actionButton.actionListener = null;
        } else {
          this.actionButton.description = "completed_large";
          this.actionButton.actionListener = null;
        }
      } else {
        this.actionButton.description = "play_large";
      }
    }
  }

  @Override
  public void dispose() {

  }

  @Override
  public void onDisconnected() {
    // After welding has started, a disconnect keeps the user on this step; the next redraw shows
    // the start button for reconnecting.
    if (!protocol.isStarted() && navigator != null) {
      navigator.goBackToBluetoothStep();
    }
  }

  @Override
  public void onTick() {
    this.updateState();
    // Example: while the handler cannot stop, each tick posts ProgressStartTask, which finds the
    // ticker set and does nothing.
    boolean finished = this.weldingController.canStop();
    if (!finished) {
      scheduleProgressUpdate();
    }
  }

  @Override
  public boolean isEnabled() {
    // Editable only before welding begins.
    return protocol.weldingStatus == ProtocolStatus.NotStarted;
  }

  @Override
  public boolean isMandatoryValid() {
    WeldingStepHandler controller = weldingController;
    // Completion depends only on the handler's canStop.
    boolean finished = controller.canStop();
    if (finished) {
      Logger.instance.log("", "Welding Task is finished");
    }
    return finished;
  }

  @Override
  public void refresh(boolean first) {
    super.refresh(first);
    // Before welding starts, the handler is not started here; the resume button starts it through
    // refreshController.
    if ((protocol.weldingStatus != ProtocolStatus.NotStarted)) {
      weldingController.start();
    }
    // The ticker is posted on every refresh, even before welding, so the panel keeps redrawing.
    scheduleProgressUpdate();
  }
}
