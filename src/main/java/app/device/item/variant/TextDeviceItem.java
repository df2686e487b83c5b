/*
 * Device item with a title, a loading flag and its own empty BaseDeviceScreen. It overrides no
 * DeviceItem behaviour.
 */
package app.device.item.variant;

import app.device.item.DeviceItem;
import app.model.Protocol;
import app.ui.screen.device.BaseDeviceScreen;
import app.welding.AppContainer;

public class TextDeviceItem extends DeviceItem {

    public BaseDeviceScreen metrics;
    public boolean loading;
    public String title;

    public TextDeviceItem(AppContainer container, Protocol protocol) {
        super(container, protocol);
        metrics = new BaseDeviceScreen();
    }
}
