package app.sync.ui;

import static app.easyimage.util.AppUtils.getLocalizedString;

import app.ui.action.ActionListener;
import app.ui.base.Clickable;

public class StopAction implements ActionListener {

	public final ProtocolListPresenter presenter;

	public StopAction(ProtocolListPresenter presenter) {
		super();
		this.presenter = presenter;
	}

	@Override
	public void onAction(Clickable sender) {
		presenter.showMessage(getLocalizedString("stopping"));
		// Requires a started syncTask; a null syncTask throws NullPointerException here.
		presenter.syncTask.parser.stopRequested = true;
		presenter.showErrorCode(2500);
	}

}
