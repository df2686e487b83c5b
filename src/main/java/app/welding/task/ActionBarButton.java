/*
 * A BaseRow subclass created with an empty title; callers set its icon and text.
 */
package app.welding.task;

import app.ui.screen.row.BaseRow;

public class ActionBarButton extends BaseRow {
    public ActionBarButton() {
        super("");
    }

}
