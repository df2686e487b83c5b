/*
 * Dialog that shows HTML info text with a close button and a link button. Close pops the
 * navigation stack through CloseHandler, and the link button opens the given url through
 * LinkHandler.
 */
package app.html;

import app.text.Localizer;
import app.ui.action.ActionItem;
import app.ui.input.TextInput;
import app.ui.presenter.Presenter;

public class HtmlInfoDialog extends Presenter {

    public TextInput htmlView;
    public ActionItem closeButton;
    public ActionItem linkButton;

    public HtmlInfoDialog(String body, String closeLabel, String linkLabel, String url) {
        // body becomes the body of a full HTML page whose style sets white 16px text.
        String text = Localizer.concat("<html><head><style type=\"text/css\">body{color: #fff;font:normal 16px Verdana, Arial, sans-serif;</style></head><body>", body, "</body></html>");
        htmlView = new TextInput("");
        htmlView.text = text;
        closeButton = new ActionItem(closeLabel, new CloseHandler(this));
        linkButton = new ActionItem(linkLabel, new LinkHandler(this, url));
    }
}
