package app.ui.protocols.map;

import app.alert.ButtonAction;
import app.bluetooth3.Feature;
import app.settings.SettingsOpener;
import app.welding.AppContainer;

import com.jalretec.studio.android.views.processViews.protocol.ProtocolsDetailMapActivity;

public class ProtocolMapLocationRequester implements ButtonAction {

  public final ProtocolsDetailMapActivity activity;

  public ProtocolMapLocationRequester(ProtocolsDetailMapActivity activity) {
    this.activity = activity;
  }

  /**
   * settingsOpener must implement SettingsOpener for this cast to succeed, and the callback passed
   * along calls the activity's startLocationUpdates when executed.
   */
  @Override
  public void onPressed() {
    ((SettingsOpener) AppContainer.INSTANCE.settingsOpener)
        .openSettings(Feature.Location, new ProtocolMapReloadCallback(this));
  }
}
