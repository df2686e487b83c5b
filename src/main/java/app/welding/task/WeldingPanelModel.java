/*
 * Builds the panel shown during welding and formats its status text. The constructor creates three
 * buttons inside one entry; the presenter writes icons, labels and progress into them, and
 * setStatusText replaces the entry's name. describeRemainingTime returns waiting before the start
 * and unknown without a start time. Otherwise it uses the device's elapsed and fusion times when a
 * status is given, and the protocol deadline against the clock when it is not.
 */
package app.welding.task;

import app.device.response.status.DeviceStatus;
import app.easyimage.util.AppUtils;
import app.model.Protocol;
import app.ui.model.TextModel;
import app.ui.screen.device.BaseDeviceScreen;
import app.ui.screen.entry.DeviceEntry;

import java.util.Calendar;

/**
 * Holds the single status row shown while welding. It is one DeviceEntry whose name is the status
 * text and whose actions are the device, voltage and power buttons.
 */
public class WeldingPanelModel {
  public ActionBarButton voltageItem;
  public ActionBarButton powerItem;
  public final ActionBarButton deviceItem;
  public BaseDeviceScreen actionList;
  /**
   * Fraction of the welding done, set by WeldingPresenter.updateState; the clock-based estimate is
   * capped at 1.
   */
  public double progress;

  public WeldingPanelModel() {
    new TextModel();
    actionList = new BaseDeviceScreen();

    voltageItem = new ActionBarButton();
    voltageItem.icon.text = "actionbar_blitz";

    powerItem = new ActionBarButton();
    powerItem.icon.text = "actionbar_heizwendel";

    deviceItem = new ActionBarButton();
    deviceItem.icon.text = "actionbar_device";

    DeviceEntry entry = new DeviceEntry();

    entry.name = AppUtils.getLocalizedString("waiting_to_start");

    entry.actions.add(deviceItem);
    entry.actions.add(voltageItem);
    entry.actions.add(powerItem);

    actionList.items.add(entry);
  }

  public DeviceEntry getCurrentStep() {
    // Index 0 is the entry added by the constructor.
    return actionList.items.get(0);
  }

  public void setStatusText(String text) {
    DeviceEntry entry = actionList.items.get(0);
    entry.name = text;
  }

  public String describeRemainingTime(Protocol protocol, DeviceStatus status) {
    if (!protocol.isStarted()) {
      return AppUtils.getLocalizedString("waiting_to_start");
    }
    if (protocol.startTime == null) {
      return AppUtils.getLocalizedString("unknown");
    }
    long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
    long deadLineTimeMillis = protocol.startTime.getTime()
        + Long.parseLong(protocol.timeoutSeconds) * 1000;
    RemainingTimeFormatter formatter = new RemainingTimeFormatter();
    // values reported by the device are in seconds
    if (status != null) {
      // Example: elapsed 30 and fusion 90 become 30000 and 90000 ms, shown as 1m 0s remaining.
      return formatter.formatRemainingTime(status.elapsedTime * 1000, status.fusionTime * 1000);
    } else {
      return formatter.formatRemainingTime(currentTimeMillis, deadLineTimeMillis);
    }

  }
}
