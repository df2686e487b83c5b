package app.screens.item;

import app.actions.ActionTarget;
import app.actions.Session;
import app.ui.action.ActionItem;

/**
 * Home item that opens the upload screen with false. The context is not kept; the target must be a
 * Session.
 */
public class UploadItem extends ActionItem {

    public final ActionTarget target;

    /**
     * @param icon icon resource name, e.g. "icon_schweissen"
     * @param label label key
     */
    public UploadItem(ItemContext context, String icon, String label, ActionTarget target) {
        super(icon, label);
        this.target = target;
    }

    @Override
    public void notifyListener() {
        ((Session) target).openUpload(false);
    }


}
