/*
 * Forwards the location form's current point to the save callback when the save button is pressed.
 */
package app.sync.ui;

import app.ui.action.ActionListener;
import app.ui.base.Clickable;

public class SaveClickListener implements ActionListener {
    public final LocationEditForm form;
    public final LocationCallback callback;

    public SaveClickListener(LocationEditForm form, LocationCallback callback) {
        this.form = form;
        this.callback = callback;
    }

    /**
     * form.location stays null until setLocation runs, and saveLocation then only closes the
     * dialog.
     */
    @Override
    public void onAction(Clickable button) {
        ((LocationSaveCallback)this.callback).saveLocation(this.form.location);
    }
}
