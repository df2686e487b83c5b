/*
 * Named clickable section holding rows; the device list screen keeps one for paired and one for
 * available devices.
 */
package app.ui.screen.entry;

import app.ui.base.Clickable;
import app.ui.screen.row.BaseRow;

import java.util.ArrayList;
import java.util.List;

public class DeviceEntry extends Clickable {

	public String name;
	public String actionText;

	public List<BaseRow> actions = new ArrayList<>();

	public DeviceEntry() {
		actions = new ArrayList<>();
	}
}
