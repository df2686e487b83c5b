/*
 * Closes the device list screen when its done button is pressed.
 */
package app.sync.ui;

import app.ui.action.ActionListener;
import app.ui.base.Clickable;
import app.welding.AppContainer;

public class DoneClickListener implements ActionListener {
   public final DeviceListSection owner;

   public DoneClickListener(DeviceListSection owner) {
      this.owner = owner;
   }

   @Override
   public void onAction(Clickable button) {
      // Passes the owning section to dismiss, so the screen closed is the one that created this
      // listener.
      AppContainer.INSTANCE.navigation.dismiss(this.owner, true, null);
   }
}
