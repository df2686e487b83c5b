package app.ui.screen.device;

import app.ui.input.TextInput;
import app.ui.model.TextModel;
import app.ui.presenter.Presenter;

/**
 * What a list screen shows while it has no rows: an icon and a message.
 */
public class DeviceHeader extends Presenter {

	public TextModel icon = new TextModel();
	/**
	 * Its text is replaced by BaseDeviceScreen.setEmptyMessage.
	 */
	public TextInput message = new TextInput("");
}
