/*
 * Alert shown after a failed migration: localized title, empty message, and a single ok button.
 */
package g.a.g.r.migration;

import app.alert.AlertButton;
import app.alert.AlertModel;
import app.easyimage.util.AppUtils;

public class MigrationFailureNotice extends AlertModel {

    public MigrationFailureNotice()
    {
        super("","");
        this.title = AppUtils.getLocalizedString("serious_issue_migration");
        AlertButton okButton = new AlertButton("ok");
        buttons.add(okButton);
    }
}
