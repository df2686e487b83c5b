/*
 * Row with an empty title that adds nothing to BaseRow.
 */
package app.upload2;

import app.ui.screen.row.BaseRow;

public class PlaceholderItem extends BaseRow {

    public PlaceholderItem() {
        super("");
    }
}
