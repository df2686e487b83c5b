/*
 * Forwards a tap on the GPS action button to the item's requestGpsAccess().
 */
package app.checklist.pipe;

import app.ui.action.ActionListener;
import app.ui.base.Clickable;

public class GpsCallback implements ActionListener {

    public final GpsItem item;

    public GpsCallback(GpsItem item) {
        this.item = item;
    }

    @Override
    public void onAction(Clickable entry) {
        item.requestGpsAccess();
    }

}
