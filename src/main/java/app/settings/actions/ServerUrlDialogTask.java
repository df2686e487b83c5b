/*
 * Deferred action that has the presenter show the server URL input dialog; recordTap runs it after
 * a burst of taps.
 */
package app.settings.actions;

import app.action.Action;

public class ServerUrlDialogTask implements Action {
    public final SettingsPresenter presenter;


    public ServerUrlDialogTask(SettingsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void execute() {
        presenter.showServerUrlDialog();
    }
}
