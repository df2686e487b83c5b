/*
 * An alert that offers to resume the pending protocol or start a new one. Each button gets its own
 * action, and both actions share the same context.
 */
package app.protocol;

import app.alert.AlertButton;
import app.alert.AlertModel;
import app.easyimage.util.AppUtils;

public class ProtocolMenu extends AlertModel {

    public ProtocolMenu(ProtocolSource context) {

        super("", "");
        // Empty strings go to the superclass, and the message and title are then filled from
        // localized keys.
        message = AppUtils.getLocalizedString("info", new String[0]);
        title = AppUtils.getLocalizedString("start_new_protocol_or_unfinished_one", new String[0]);

        final AlertButton existing = new AlertButton("existing");
        existing.action = new ExistingProtocolAction(this, context);

        final AlertButton newButton = new AlertButton();
        newButton.label = AppUtils.getLocalizedString("new", new String[0]);
        newButton.action = new NewProtocolAction(this, context);

        // The existing-protocol button is added first, then the new-protocol button.
        buttons.add(existing);
        buttons.add(newButton);
    }
}
