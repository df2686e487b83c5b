package app.ui.screen.device;

import app.easyimage.util.AppUtils;
import app.ui.presenter.Presenter;
import app.ui.screen.entry.DeviceEntry;

import java.util.ArrayList;
import java.util.List;

public class BaseDeviceScreen extends Presenter {

	public List<DeviceEntry> items = new ArrayList<>();

	public String title;

	/**
	 * Field initializers run first, so header already exists here. The message gets localized
	 * empty-list text and the icon gets a raw icon name.
	 */
	public BaseDeviceScreen() {
		header.message.text = AppUtils.getLocalizedString("there_are_no_items");
		header.icon.text = "icon_protokolle";
	}

	/**
	 * The header for the entire screen
	 */

	public DeviceHeader header = new DeviceHeader();


	/**
	 * message is a key; its localized text replaces the header's message.
	 */
	public void setEmptyMessage(String message) {
		header.message.text = AppUtils.getLocalizedString(message);
	}

}
