/*
 * Callback that restarts location updates on the requester's activity whenever the settings flow
 * executes it.
 */
package app.ui.protocols.map;

import app.bluetooth3.Callback;

public class ProtocolMapReloadCallback implements Callback {

  public final ProtocolMapLocationRequester host;

  public ProtocolMapReloadCallback(ProtocolMapLocationRequester host) {
    this.host = host;
  }

  @Override
  public void execute() {
    host.activity.startLocationUpdates();
  }
}
