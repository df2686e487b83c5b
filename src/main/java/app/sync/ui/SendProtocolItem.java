package app.sync.ui;

import app.ui.screen.row.BaseRow;

public class SendProtocolItem extends BaseRow {
   public final DetailsPresenter presenter;
   public final String name;

   public SendProtocolItem(DetailsPresenter presenter, String name) {
      super("");
      this.presenter = presenter;
      this.name = name;
   }

   /**
    * A tap submits the request named by this row through the details presenter.
    */
   @Override
   public void notifyListener() {
      this.presenter.submitRequest(this.name);
   }
}
