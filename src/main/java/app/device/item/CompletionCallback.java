/*
 * Runs when an image upload completes: calls the item's onSaved hook, posts an update to its
 * navigator's flow, then runs the follow-up action if one was given.
 */
package app.device.item;

import app.action.Action;

public class CompletionCallback implements Action {

    public final DeviceItem item;
    public final Action next;

    public CompletionCallback(DeviceItem deviceItem, Action action) {
        item = deviceItem;
        next = action;
    }

    @Override
    public void execute() {
        item.onSaved();
        item.navigator.flow.postUpdate();
        if (next != null) {
            next.execute();
        }
    }
}
