/*
 * A settings row that, when its listener is notified, flips the delete-protocol-after-upload
 * option on its page, which then saves and redraws.
 */
package app.settings3;

import app.ui.screen.row.BaseRow;

public class DeleteAfterUploadRow extends BaseRow {
    public final SettingsPage settings;

    public DeleteAfterUploadRow(SettingsPage settingsPage) {
        super("");
        this.settings = settingsPage;
    }

    @Override // app.ui.screen.row.BaseRow
    public void notifyListener() {
        this.settings.toggleDeleteAfterUpload();
    }
}
