package app.sync.ui;

import static app.easyimage.util.AppUtils.getLocalizedString;

import app.ui.action.ActionListener;
import app.ui.base.Clickable;

public class StopServiceAction implements ActionListener {

	public final ProtocolListPresenter presenter;

	public StopServiceAction(ProtocolListPresenter presenter) {
		super();
		this.presenter = presenter;
	}

	@Override
	public void onAction(Clickable sender) {
		presenter.showMessage(getLocalizedString("stopping"));
		// Requires a non-null uploadTask; stop() runs between the two presenter calls.
		presenter.uploadTask.stop();
		presenter.showErrorCode(2500);
	}

}
