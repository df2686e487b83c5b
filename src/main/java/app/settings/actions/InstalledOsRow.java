/*
 * Screen row that, when its listener is notified, has the presenter copy the device summary to the
 * clipboard.
 */
package app.settings.actions;

import app.ui.screen.row.BaseRow;

public class InstalledOsRow extends BaseRow {

    public final SettingsPresenter presenter;

    public InstalledOsRow(SettingsPresenter presenter) {
        super("");
        this.presenter = presenter;
    }

    @Override
    public void notifyListener() {
        presenter.copyDeviceInfo();
    }

}
