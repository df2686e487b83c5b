/*
 * Row in the protocol details list for one stored image; it keeps the image path and forwards a
 * tap to the details presenter.
 */
package app.sync.ui;

import app.ui.screen.row.BaseRow;

public class ImageItem extends BaseRow {
   public final DetailsPresenter presenter;
   public final String path;

   public ImageItem(DetailsPresenter presenter, String path) {
      // The row gets an empty title, so the path is held only in the field below.
      super("");
      this.presenter = presenter;
      this.path = path;
   }

   /**
    * A tap shows the image at this row's path through the details presenter.
    */
   @Override
   public void notifyListener() {
      this.presenter.showImage(this.path);
   }
}
