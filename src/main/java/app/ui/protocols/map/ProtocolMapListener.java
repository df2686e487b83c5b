/*
 * Listens for marker drags on the protocol map activity. The two single-letter methods shown take
 * a marker and leave it unchanged.
 */
package app.ui.protocols.map;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.jalretec.studio.android.views.processViews.protocol.ProtocolsDetailMapActivity;

public class ProtocolMapListener implements GoogleMap.OnMarkerDragListener {

  public final ProtocolsDetailMapActivity activity;

  public ProtocolMapListener(ProtocolsDetailMapActivity activity) {
    this.activity = activity;
  }

  /**
   * The empty body means this marker callback has no effect.
   */
  public void a(Marker marker) {
  }

  public void b(Marker marker) {
  }
}
