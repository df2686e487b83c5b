/*
 * Backs a location dialog for one protocol, with save and cancel buttons sharing one callback and
 * a satellite/map paginator. setLocation holds the chosen point until SaveClickListener reads it
 * on save. The other methods read the protocol's stored position from its raw text or its latitude
 * and longitude fields.
 */
package app.sync.ui;

import app.easyimage.util.AppUtils;
import app.model.GeoPoint;
import app.model.Protocol;
import app.ui.action.ActionItem;
import app.ui.label.Paginator;
import app.ui.presenter.Presenter;

public class LocationEditForm extends Presenter {
   public ActionItem saveButton;
   public ActionItem cancelButton;
   public Paginator modeGroup;
   public GeoPoint location;
   public Protocol protocol;

   public LocationEditForm(Protocol protocol, LocationCallback callback) {
      this.saveButton = new ActionItem("save", new SaveClickListener(this, callback));
      this.cancelButton = new ActionItem("cancel", new CancelClickListener(this, callback));
      this.modeGroup = new Paginator();
      // Satellite goes in first and map second, matching the indexes 0 and 1 that each option's
      // select writes.
      SatelliteModeOption satelliteOption = new SatelliteModeOption(this);
      satelliteOption.text = AppUtils.getLocalizedString("satellite", new String[0]);
      this.modeGroup.labels.add(satelliteOption);
      MapModeOption mapOption = new MapModeOption(this);
      mapOption.text = AppUtils.getLocalizedString("map", new String[0]);
      this.modeGroup.labels.add(mapOption);
      this.protocol = protocol;
   }

   public void setLocation(GeoPoint location) {
      this.location = location;
   }

   public GeoPoint parseLocation() {
      // Expects text such as "48.1;11.5;", where split drops the trailing empty part to give
      // latitude 48.1 and longitude 11.5. Fewer than two parts, or parts that are not numbers,
      // make this throw.
      String[] parts = this.protocol.rawLocationData.split(";");
      String latitudeText = parts[0];
      String longitudeText = parts[1];
      double latitude = Double.parseDouble(latitudeText);
      double longitude = Double.parseDouble(longitudeText);
      return new GeoPoint(latitude, longitude);
   }

   public GeoPoint protocolLocation() {
      double latitude = this.protocol.latitude;
      double longitude = this.protocol.longitude;
      return new GeoPoint(latitude, longitude);
   }

   public boolean hasLocation() {
      return this.protocol.rawLocationData != null && this.protocol.rawLocationData.contains(";");
   }

   public boolean hasCoordinates() {
      boolean atOrigin;
      // Only the exact point 0.0, 0.0 counts as missing, so latitude 0.0 with longitude 11.5 still
      // returns true.
      if (this.protocolLocation().latitude == 0.0D && this.protocolLocation().longitude == 0.0D) {
         atOrigin = true;
      } else {
         atOrigin = false;
      }

      return !atOrigin;
   }
}
