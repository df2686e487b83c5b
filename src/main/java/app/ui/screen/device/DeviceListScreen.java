package app.ui.screen.device;

import app.bluetooth2.DeviceInfo;
import app.checklist.base.BlankChecklistItem;
import app.easyimage.util.AppUtils;
import app.ui.screen.entry.DeviceEntry;

import java.util.List;

/**
 * A screen showing entries to be selected by the user
 */
public class DeviceListScreen extends BaseDeviceScreen {


	public final DeviceSelectListener selectListener;

	/**
	 * Index 0 holds paired devices and index 1 available ones; updateDevices relies on this order.
	 */
	public DeviceListScreen(DeviceSelectListener listener) {
		setEmptyMessage("no_devices_found");
		selectListener = listener;

		DeviceEntry paired = new DeviceEntry();
		paired.name = AppUtils.getLocalizedString("paired_devices");
		items.add(0, paired);


		DeviceEntry available = new DeviceEntry();
		available.name = AppUtils.getLocalizedString("available_devices");
		items.add(1, available);
	}


	/**
	 * This method will clear any previous items while updating the new ones.
	 */
	public void updateDevices(List<DeviceInfo> devices) {
		// Both sections are emptied before rebuilding. Entries that are null or have a blank name
		// or address are skipped. Bonded devices go to section 0, others to 1, and connected ones
		// are highlighted.
		items.get(0).actions.clear();
		items.get(1).actions.clear();
		for (DeviceInfo it : devices) {

			// Check if we got all valid data
			boolean isValid = (it != null && (it.name != null && !it.name.trim().equals("")) && (it.address != null && !it.address.trim().equals("")));
			if (isValid) {

				String name = it.name;
				String address = it.address;

				BlankChecklistItem item = new BlankChecklistItem();

				item.icon.text = "actionbar_bluetooth";
				item.titleInput.text = name;
				item.subtitleInput.text = address;
				item.device = it;
				// The adapter reads item.device back and passes it to selectListener.
				item.actionListener = new DeviceActionAdapter(this);
				item.highlighted = it.connected;
				if (it.bonded) {
					items.get(0).actions.add(item);
				} else {
					items.get(1).actions.add(item);
				}
			}
		}
	}


}
