/*
 * Wraps a ProtocolListener so that each callback becomes a command on the app dispatcher; the
 * command later calls target with the arguments it captured.
 */
package app.event;

import app.ui.dialog.MenuDialog;
import app.ui.presenter.Presenter;
import app.welding.AppContainer;

/**
 * Reposts both callbacks through runOnMainThread.
 */
public class QueuedProtocolListener implements ProtocolListener {
    /**
     * Public and mutable. Commands read it only when they run, so reassigning it redirects calls
     * that are already queued.
     */
    public ProtocolListener target;

    public QueuedProtocolListener(ProtocolListener protocolListener) {
        super();

        this.target = protocolListener;

    }

    @Override // app.event.ProtocolListener
    public void onToggle(boolean enabled) {
        AppContainer.INSTANCE.dispatcher.runOnMainThread(new ToggleCommand(this, enabled));

    }

    @Override // app.event.ProtocolListener
    public void onResult(MenuDialog menu, Presenter presenter) {
        AppContainer.INSTANCE.dispatcher.runOnMainThread(new ResultCommand(this, menu, presenter));

    }

}
