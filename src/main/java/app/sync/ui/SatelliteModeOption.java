/*
 * Paginator label that, when selected, switches the location form to the satellite view at index
 * 0.
 */
package app.sync.ui;

import app.ui.label.Label;

public class SatelliteModeOption extends Label {
    public final LocationEditForm form;

    public SatelliteModeOption(LocationEditForm form) {
        this.form = form;
    }

    @Override
    public void select() {
        this.form.modeGroup.selectedIndex = 0;
        this.form.postUpdate();
    }
}
