package app.html;

import app.ui.action.ActionListener;
import app.ui.base.Clickable;
import app.welding.AppContainer;

public class CloseHandler implements ActionListener {

    public CloseHandler(HtmlInfoDialog dialog) {

    }

    @Override
    public void onAction(Clickable action) {
        // Counterpart of the push call in ShowInfoHandler; the flags mirror those used to
        // show the dialog.
        AppContainer.INSTANCE.navigation.pop(true, null);
    }
}
