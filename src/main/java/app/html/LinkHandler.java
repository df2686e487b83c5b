/*
 * When the dialog's read-more button is tapped, opens the stored url through the app's UrlOpener.
 * The dialog argument is not stored.
 */
package app.html;

import app.provider.intent.UrlOpener;
import app.ui.action.ActionListener;
import app.ui.base.Clickable;
import app.welding.AppContainer;

public class LinkHandler implements ActionListener {

    public final String url;

    public LinkHandler(HtmlInfoDialog dialog, String url) {
        this.url = url;
    }

    @Override
    public void onAction(Clickable action) {
        ((UrlOpener) AppContainer.INSTANCE.urlOpener).openUrl(url);
    }
}
