package app.command;

import app.welding.AppContainer;

/**
 * Reposts each call as a command through runOnMainThread, so callers return before target runs.
 */
public class QueuedListener implements Listener {
    /**
     * Read when each queued command runs, so reassigning it redirects calls already posted.
     */
    public Listener target;

    public QueuedListener(Listener listener) {
        super();

        this.target = listener;

    }

    @Override // app.command.Listener
    public void onFinish() {
        AppContainer.INSTANCE.dispatcher.runOnMainThread(new ResetCommand(this));

    }

    @Override // app.command.Listener
    public void onProgress(int progress) {
        AppContainer.INSTANCE.dispatcher.runOnMainThread(new IndexCommand(this, progress));

    }

    @Override // app.command.Listener
    public void onMessage(String message) {
        AppContainer.INSTANCE.dispatcher.runOnMainThread(new StringCommand(this, message));

    }

}
