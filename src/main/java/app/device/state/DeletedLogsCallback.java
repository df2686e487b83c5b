/*
 * Button action for the logs-deleted alert; pressing it has no effect.
 */
package app.device.state;

import app.alert.ButtonAction;

public class DeletedLogsCallback implements ButtonAction {
    public DeletedLogsCallback(LogDeletionState logDeletionState) {
    }

    @Override
    public void onPressed() {

    }
}
