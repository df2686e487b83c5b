/*
 * List row for one protocol; activating it asks the list presenter to open that protocol's details
 * screen.
 */
package app.sync.ui;

import app.model.Protocol;
import app.ui.screen.row.BaseRow;

public class ProtocolListItem extends BaseRow {
   public final ProtocolListPresenter presenter;
   public final Protocol protocol;

   public ProtocolListItem(ProtocolListPresenter presenter, Protocol protocol) {
      super("");
      this.presenter = presenter;
      this.protocol = protocol;
   }

   @Override
   public void notifyListener() {
      this.presenter.openDetails(this.protocol);
   }
}
