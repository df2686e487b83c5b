package app.ui.screen.device;

import app.ui.input.TextInput;
import app.ui.model.TextModel;
import app.ui.presenter.Presenter;

/**
 * Visual row header for device screens.
 */
public class DeviceHeader extends Presenter {

	public TextModel title = new TextModel();
	/**
	 * Its text is replaced by BaseDeviceScreen.setEmptyMessage.
	 */
	public TextInput subtitle = new TextInput("");
}
