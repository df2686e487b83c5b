/*
 * Deletes every protocol in the presenter's uploaded list along with its images, then refreshes
 * the list and shows a localized toast.
 */
package app.sync.ui;

import static app.easyimage.util.AppUtils.deleteImages;
import static app.easyimage.util.AppUtils.getLocalizedString;

import app.alert.ButtonAction;
import app.data.ProtocolDao;
import app.model.Protocol;
import app.welding.AppContainer;

public class DeleteAllAction implements ButtonAction {

	public final ProtocolListPresenter presenter;

	public DeleteAllAction(ProtocolListPresenter presenter) {
		super();
		this.presenter = presenter;
	}

	@Override
	public void onPressed() {
		// Each record is removed through the DAO before its images. The list is refreshed only
		// once, after the whole loop.
		for (Protocol protocol : presenter.uploadedProtocols) {
			((ProtocolDao) AppContainer.INSTANCE.protocolFactory).deleteProtocol(protocol);
			deleteImages(protocol);
		}

		presenter.refreshList();
		AppContainer.INSTANCE.toasts.accept(getLocalizedString("delete_all"));
	}

}
