/*
 * Handles a tap on a device item's info button by building an HTML dialog with localized cancel
 * and read-more labels and pushing it onto the navigation stack.
 */
package app.device.item;

import app.easyimage.util.AppUtils;
import app.html.HtmlInfoDialog;
import app.ui.action.ActionListener;
import app.ui.base.Clickable;
import app.welding.AppContainer;

public class ShowInfoHandler implements ActionListener {

    public final DeviceItem item;
    public final String text;

    public ShowInfoHandler(DeviceItem deviceItem, String infoText) {
        item = deviceItem;
        text = infoText;
    }

    @Override
    public void onAction(Clickable action) {
        // Both labels are looked up at tap time, not when the button is built.
        String cancel = AppUtils.getLocalizedString("cancel");
        String readMore = AppUtils.getLocalizedString("read_more");
        // The dialog body is the info text given here; item.getInfoLink() becomes the read-more link
        // url.
        HtmlInfoDialog dialog = new HtmlInfoDialog(text, cancel, readMore, item.getInfoLink());
        AppContainer.INSTANCE.navigation.push(dialog, true, null);
    }
}
