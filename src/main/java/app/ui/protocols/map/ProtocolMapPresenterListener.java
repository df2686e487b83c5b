/*
 * Turns the map camera's resting point into the location that the activity's form saves. Panning
 * the map and letting it settle sets the form's location.
 */
package app.ui.protocols.map;

import app.model.GeoPoint;
import app.sync.ui.LocationEditForm;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.jalretec.studio.android.views.processViews.protocol.ProtocolsDetailMapActivity;

public class ProtocolMapPresenterListener implements GoogleMap.OnCameraIdleListener {

  public final ProtocolsDetailMapActivity activity;
  public final GoogleMap map;

  public ProtocolMapPresenterListener(ProtocolsDetailMapActivity activity, GoogleMap map) {
    this.activity = activity;
    this.map = map;
  }

  /**
   * When the camera comes to rest, its target becomes the location the form saves.
   */
  @Override
  public void onCameraIdle() {
    // The camera target 47.1, 9.5 becomes GeoPoint(47.1, 9.5). The presenter must be a
    // LocationEditForm, or the cast throws.
    LatLng target = map.getCameraPosition().target;
    ((LocationEditForm) activity.getPresenter()).setLocation(new GeoPoint(target.latitude, target.longitude));
  }

}
