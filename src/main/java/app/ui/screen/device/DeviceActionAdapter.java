package app.ui.screen.device;

import app.checklist.base.BlankChecklistItem;
import app.ui.action.ActionListener;
import app.ui.base.Clickable;

/**
 * Forwards a selected device row to the screen's device listener.
 */
public class DeviceActionAdapter implements ActionListener {
	public final DeviceListScreen screen;

	public DeviceActionAdapter(DeviceListScreen deviceListScreen) {this.screen = deviceListScreen;}

	@Override
	public void onAction(Clickable view) {
		// Only BlankChecklistItem rows work here; any other Clickable throws ClassCastException.
		// device holds the DeviceInfo set in updateDevices.
		BlankChecklistItem row = (BlankChecklistItem) view;
		screen.selectListener.onDeviceSelected(row.device);
	}
}
