/*
 * Closes the location dialog when its cancel button is pressed, without saving anything.
 */
package app.sync.ui;

import app.ui.action.ActionListener;
import app.ui.base.Clickable;

public class CancelClickListener implements ActionListener {
   public final LocationCallback callback;

   public CancelClickListener(LocationEditForm form, LocationCallback callback) {
      this.callback = callback;
   }

   /**
    * The callback must be a LocationSaveCallback, or the cast throws ClassCastException on click.
    */
   @Override
   public void onAction(Clickable button) {
      ((LocationSaveCallback)this.callback).hideDialog();
   }
}
