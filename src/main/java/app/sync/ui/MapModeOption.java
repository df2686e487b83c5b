/*
 * Paginator label that, when selected, switches the location form to the map view at index 1.
 */
package app.sync.ui;

import app.ui.label.Label;

public class MapModeOption extends Label {
    public final LocationEditForm form;

    public MapModeOption(LocationEditForm form) {
        this.form = form;
    }

    @Override
    public void select() {
        this.form.modeGroup.selectedIndex = 1;
        this.form.postUpdate();
    }
}
