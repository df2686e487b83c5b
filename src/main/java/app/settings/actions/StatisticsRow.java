/*
 * Screen row that passes each notification to SettingsPresenter.recordTap, counting it toward the
 * burst that opens the server URL dialog.
 */
package app.settings.actions;

import app.ui.screen.row.BaseRow;

public class StatisticsRow extends BaseRow {

    public final SettingsPresenter presenter;

    public StatisticsRow(SettingsPresenter presenter) {
        super("");
        this.presenter = presenter;
    }

    @Override
    public void notifyListener() {
        SettingsPresenter.recordTap(presenter);
    }

}
