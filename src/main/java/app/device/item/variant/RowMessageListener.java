/*
 * Puts a scanned string into the text input of the row's owning TextInputItem.
 */
package app.device.item.variant;

import app.messaging.MessageListener;

public class RowMessageListener implements MessageListener {

    public final ActionRow row;

    public RowMessageListener(ActionRow actionRow) {
        row = actionRow;
    }

    @Override
    public void onMessage(String data) {
        row.owner.input.setText(data);
    }
}
