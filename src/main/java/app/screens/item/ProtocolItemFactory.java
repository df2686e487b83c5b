/*
 * Builds the protocol list rows: each call returns a new BlankItem with the localized protocol
 * title, a fixed subtitle and the protocols icon.
 */
package app.screens.item;

import app.ui.screen.row.BaseRow;
import app.easyimage.util.AppUtils;
import app.welding.AppContainer;

public class ProtocolItemFactory extends AppContextHolder {

    public ProtocolItemFactory(AppContainer app) {
        super(app);
    }

    public BaseRow createProtocolItem() {
        BaseRow protocolItem = new BlankItem(this);
        protocolItem.titleInput.setText(AppUtils.getLocalizedString("protocol"));
        // Unlike the title, the subtitle key is set as is, without getLocalizedString.
        protocolItem.subtitleInput.setText("short_protocol_description");
        protocolItem.setIconText("icon_protokolle");
        return protocolItem;
    }
}
