package app.ui.status;

import app.graphics.Color2;
import app.settings2.SettingsScreen;
import app.ui.action.ActionItem;
import app.welding.AppContainer;

public class StatusScreen extends SettingsScreen {

    public ActionItem titleLabel;
    public ActionItem usernameLabel;
    public ActionItem passwordLabel;
    public ActionItem statusLabel;
    public ActionItem headerLabel;
    public ActionItem footerLabel;

    public StatusScreen() {
        super();
    }

    @Override
    public void update() {
        postUpdate();
        AppContainer.INSTANCE.navigation.publish((ActionItem) null);
        updateColors();
    }

    /**
     * Grays the password, username and header labels when logged out and clears the override when
     * logged in; the rebuild shows the change.
     */
    public void updateColors() {
        // default color while logged in, gray otherwise
        Color2 clr = AppContainer.INSTANCE.accountManager.hasUser() ? null : new Color2(70, 70, 70);
        passwordLabel.font = clr;
        usernameLabel.font = clr;
        headerLabel.font = clr;
        postUpdate();
    }
}
