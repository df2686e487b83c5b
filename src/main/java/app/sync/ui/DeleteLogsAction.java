/*
 * Builds and shows a secure-input alert asking for the password before device logs are deleted. OK
 * and Cancel share one AlertModel: PasswordConfirmCallback reads the typed text from its
 * placeholder, and ClearPasswordCallback clears it.
 */
package app.sync.ui;

import static app.easyimage.util.AppUtils.getLocalizedString;

import app.alert.AlertButton;
import app.alert.AlertModel;
import app.alert.InputType;
import app.ui.action.ActionListener;
import app.ui.base.Clickable;
import app.welding.AppContainer;
import java.util.ArrayList;
import java.util.List;

public class DeleteLogsAction implements ActionListener {

	public final ProtocolListPresenter presenter;

	public DeleteLogsAction(ProtocolListPresenter presenter) {
		super();
		this.presenter = presenter;
	}

	@Override
	public void onAction(Clickable sender) {
		AlertModel alert = new AlertModel("delete_logs_device", "");
		alert.title = getLocalizedString("password_to_confirm");
		alert.inputType = InputType.Secure;
		AlertButton ok = new AlertButton("ok");
		// Both callbacks get this same alert object, so the confirm step sees whatever was typed
		// into it.
		ok.action = new PasswordConfirmCallback(this, alert);
		AlertButton cancel = new AlertButton("cancel");
		cancel.action = new ClearPasswordCallback(this, alert);
		List<AlertButton> buttons = new ArrayList<AlertButton>();
		buttons.add(ok);
		buttons.add(cancel);
		alert.buttons = buttons;
		// The alert is shown only after both buttons are attached.
		AppContainer.INSTANCE.alerts.onResult(alert);
	}

}
