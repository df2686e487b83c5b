package app.ui.status;

import app.graphics.Color2;
import app.settings2.SettingsScreen;
import app.ui.action.ActionItem;
import app.welding.AppContainer;

public class StatusScreen extends SettingsScreen {

    public ActionItem accountItem;
    public ActionItem protocolsItem;
    public ActionItem weldingItem;
    public ActionItem barcodeItem;
    public ActionItem uploadItem;
    public ActionItem informationItem;

    public StatusScreen() {
        super();
    }

    @Override
    public void update() {
        postUpdate();
        AppContainer.INSTANCE.navigation.setMenuAction((ActionItem) null);
        updateColors();
    }

    /**
     * Grays the welding, protocols and upload items when logged out and clears the override when
     * logged in; the rebuild shows the change.
     */
    public void updateColors() {
        // default color while logged in, gray otherwise
        Color2 clr = AppContainer.INSTANCE.accountManager.hasUser() ? null : new Color2(70, 70, 70);
        weldingItem.color = clr;
        protocolsItem.color = clr;
        uploadItem.color = clr;
        postUpdate();
    }
}
