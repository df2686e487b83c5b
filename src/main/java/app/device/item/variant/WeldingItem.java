/*
 * Device item whose screen model holds one localized welding entry with three step rows. Each row
 * from createStep has the same title key and icon name, so the three rows differ only as separate
 * objects.
 */
package app.device.item.variant;

import app.device.item.DeviceItem;
import app.easyimage.util.AppUtils;
import app.model.Protocol;
import app.ui.screen.device.BaseDeviceScreen;
import app.ui.screen.entry.DeviceEntry;
import app.ui.screen.row.BaseRow;
import app.welding.AppContainer;

import java.util.List;

public class WeldingItem extends DeviceItem {

    public BaseDeviceScreen metrics;

    public WeldingItem(AppContainer container, Protocol protocol) {
        super(container, protocol);
        metrics = new BaseDeviceScreen();
        List<DeviceEntry> items = metrics.items;
        DeviceEntry deviceEntry = new DeviceEntry();
        deviceEntry.name = AppUtils.getLocalizedString("welding");
        deviceEntry.actions.add(createStep());
        deviceEntry.actions.add(createStep());
        deviceEntry.actions.add(createStep());
        items.add(deviceEntry);
    }

    public final BaseRow createStep() {
        BaseRow breadcrumb = new BaseRow("");
        // The title is set to the raw key and, unlike the entry name, is not passed through
        // getLocalizedString.
        breadcrumb.titleInput.text = "bluetooth_step_x";
        breadcrumb.icon.text = "icon_account";
        return breadcrumb;
    }
}
