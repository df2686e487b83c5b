/*
 * Button action for the failed-deletion alert; pressing it has no effect.
 */
package app.device.state;

import app.alert.ButtonAction;

public class DeleteErrorCallback implements ButtonAction {
    public DeleteErrorCallback(LogDeletionState logDeletionState) {
    }

    @Override
    public void onPressed() {

    }
}
