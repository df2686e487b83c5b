/*
 * Button action for the deletion-retry alert; pressing it has no effect.
 */
package app.device.state;

import app.alert.ButtonAction;

public class DeleteRetryCallback implements ButtonAction {
    public DeleteRetryCallback(LogDeletionState logDeletionState) {
    }

    @Override
    public void onPressed() {

    }
}
