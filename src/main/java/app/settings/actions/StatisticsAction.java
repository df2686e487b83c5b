/*
 * Click listener that passes each click to SettingsPresenter.recordTap, counting it toward the
 * burst that opens the server URL dialog.
 */
package app.settings.actions;

import app.ui.action.ActionListener;
import app.ui.base.Clickable;

public class StatisticsAction implements ActionListener {

    public final SettingsPresenter presenter;

    public StatisticsAction(SettingsPresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public void onAction(Clickable view) {
        SettingsPresenter.recordTap(presenter);
    }
}
