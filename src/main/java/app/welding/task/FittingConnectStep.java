/*
 * Flow step that waits for the fitting to be read through the welding device. A StepController
 * built from the protocol reports back through onStop, onNextStep and onStateChanged; refresh
 * starts the controller and onDone stops it. The step is complete when the protocol is done or
 * timed out, or when manufacturer, type and caliber are all set and either the last contact status
 * confirms the fitting or welding has started.
 */
package app.welding.task;

import app.alert.AlertModel;
import app.device.item.variant.BoundItem;
import app.device.response.status.ResponseType;
import app.device.state.DeviceState;
import app.device.state.DeviceStateListener;
import app.easyimage.util.AppUtils;
import app.flow.control.StepController;
import app.model.ImageRequirement;
import app.model.Protocol;
import app.welding.AppContainer;

public class FittingConnectStep extends BoundItem implements DeviceStateListener {

  /**
   * Rebuilt on refresh while the step is incomplete, so the controller that starts is a new one.
   */
  public StepController fittingController;

  public FittingConnectStep(AppContainer container, Protocol protocol) {
    super(container, protocol);
    validation = ImageRequirement.MandatoryWithValidation;
    this.title = AppUtils.getLocalizedString("connect_fitting");
    this.label = "picto_connect_fitting";
    fittingController = new StepController(protocol, this);
  }

  @Override
  public void refresh(boolean first) {
    super.refresh(first);
    if (!isMandatoryValid()) {
      fittingController = new StepController(protocol, this);
    }
    fittingController.start();
  }

  @Override
  public void onDone(boolean last) {
    persist();
    fittingController.stop();
  }

  @Override
  public void onStop() {
    // When the controller stops, the flow returns to the Bluetooth step.
    navigator.goBackToBluetoothStep();
  }

  @Override
  public void onNextStep() {
    updateNavigation();
  }

  @Override
  public boolean isLocked() {
    // A completed step is locked.
    return this.isMandatoryValid();
  }

  @Override
  public boolean canSkip() {
    // Skipping is allowed only before welding starts and while the step is incomplete.
    return !protocol.isStarted() && !isMandatoryValid();
  }

  @Override
  public boolean isMandatoryValid() {
    StepController controller = fittingController;
    // the fitting counts as read when the device asks for its code or matches the protocol
    Boolean hasInputState = controller.lastStatus != null &&
        controller.lastStatus.hasContact &&
        (controller.lastStatus.state == ResponseType.InputFittingCode ||
        controller.lastStatus.matchesRequest(controller.request));
    Boolean isDone = protocol.isDone();
    Boolean hasLines = protocol.fittingManufacturer != null && protocol.fittingType != null && protocol.fittingCaliber != null;
    Boolean isTimeout = protocol.isTimedOut();
    // && binds tighter than ||. Example: all three fitting fields set on a started protocol gives
    // true without any status.
    return isDone || hasInputState && hasLines || hasLines && protocol.isStarted() || isTimeout;
  }

  @Override
  public void onStateChanged(DeviceState newState, AlertModel warning) {
    AppContainer.INSTANCE.alerts.onResult(warning);
  }
}
