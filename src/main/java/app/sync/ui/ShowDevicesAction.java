/*
 * Opens the device list when its button is clicked. The presenter passed to the constructor is not
 * kept; each click builds a new section and hands it to the app-wide navigation.
 */
package app.sync.ui;

import static app.easyimage.util.AppUtils.getLocalizedString;

import app.ui.action.ActionListener;
import app.ui.base.Clickable;
import app.welding.AppContainer;

public class ShowDevicesAction implements ActionListener {

	public ShowDevicesAction(ProtocolListPresenter presenter) {
		super();
	}

	@Override
	public void onAction(Clickable sender) {
		// Each click submits a new DeviceListSection with an upper-cased localized title.
		DeviceListSection devices = new DeviceListSection();
		String title = getLocalizedString("").toUpperCase();
		// The title computed above travels with the section into the navigation call.
		AppContainer.INSTANCE.navigation.showOutsideStack(devices, true, null, title);
	}

}
