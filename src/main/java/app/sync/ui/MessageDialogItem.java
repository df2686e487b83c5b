/*
 * Row on the details screen that opens a message dialog with its stored title and text when
 * activated.
 */
package app.sync.ui;

import app.easyimage.util.AppUtils;
import app.ui.screen.row.BaseRow;

public class MessageDialogItem extends BaseRow {
   public final String title;
   public final String message;

   public MessageDialogItem(DetailsPresenter presenter, String title, String message) {
      super("");
      this.title = title;
      this.message = message;
   }

   @Override
   public void notifyListener() {
      AppUtils.showMessageDialog(this.title, this.message);
   }
}
