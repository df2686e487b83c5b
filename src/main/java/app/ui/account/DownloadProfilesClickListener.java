/*
 * Forwards a press of the download button to the screen's loadProfiles; the action argument is
 * ignored.
 */
package app.ui.account;

import app.ui.action.ActionListener;
import app.ui.base.Clickable;

public class DownloadProfilesClickListener implements ActionListener {
    public final AccountScreen screen;

    public DownloadProfilesClickListener(AccountScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onAction(Clickable action) {
        screen.loadProfiles();
    }
}
