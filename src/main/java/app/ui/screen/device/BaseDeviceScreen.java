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
	 * Field initializers run first, so header already exists here. The subtitle gets localized
	 * empty-list text and the title gets a raw icon name.
	 */
	public BaseDeviceScreen() {
		header.subtitle.text = AppUtils.getLocalizedString("there_are_no_items");
		header.title.text = "icon_protokolle";
	}

	/**
	 * The header for the entire screen
	 */

	public DeviceHeader header = new DeviceHeader();


	/**
	 * message is a key; its localized text replaces the subtitle.
	 */
	public void setEmptyMessage(String message) {
		header.subtitle.text = AppUtils.getLocalizedString(message);
	}

}
