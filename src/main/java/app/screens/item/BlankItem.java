/*
 * A protocol-list row that ignores clicks; the factory argument is not kept.
 */
package app.screens.item;

import app.ui.screen.row.BaseRow;

public class BlankItem extends BaseRow {

    public BlankItem(ProtocolItemFactory protocolItemFactory) {
        super("");
    }

    @Override
    public void notifyListener() {
        // do nothing
    }
}
