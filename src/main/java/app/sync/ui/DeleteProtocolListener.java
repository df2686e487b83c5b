/*
 * Handles the delete button on a protocol's details screen by removing the protocol record and its
 * images, then leaving the screen.
 */
package app.sync.ui;

import app.data.ProtocolDao;
import app.easyimage.util.AppUtils;
import app.model.Protocol;
import app.ui.action.ActionListener;
import app.ui.base.Clickable;
import app.welding.AppContainer;

public class DeleteProtocolListener implements ActionListener {
    public final Protocol protocol;

    public DeleteProtocolListener(DetailsPresenter presenter, Protocol protocol) {
        this.protocol = protocol;
    }

    /**
     * The protocol is deleted through deleteProtocol before deleteImages runs. The details
     * screen is popped afterwards.
     */
    @Override
    public void onAction(Clickable button) {
        ((ProtocolDao)AppContainer.INSTANCE.protocolFactory).deleteProtocol(this.protocol);
        // Runs only if deleteProtocol returns normally, so an exception there leaves the images
        // and the screen in place.
        AppUtils.deleteImages(this.protocol);
        AppContainer.INSTANCE.navigation.pop(true, null);
    }
}
