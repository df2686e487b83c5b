package app.device2;

import app.device.item.DeviceItem;
import app.fitting.names.FieldNameMapper;
import app.model.Protocol;
import app.settings2.SettingsScreen;
import app.ui.action.ActionItem;

import java.util.List;

public class DeviceSetup extends SettingsScreen {

    public List<DeviceItem> items;
    public int selectedIndex;
    public ActionItem primaryButton;
    public ActionItem secondaryButton;

    /**
     * selectedIndex stays 0 when the list is null or empty, the description is null, or no field
     * name matches.
     */
    public DeviceSetup(List<DeviceItem> deviceItems) {
        items = deviceItems;
        if (items != null && items.size() > 0) {
            // Only the first item's protocol decides which item opens first.
            Protocol deviceInfo = items.get(0).protocol;
            FieldNameMapper fieldNameMapper = new FieldNameMapper();
            if (deviceInfo.lastStepIdentifier != null) {
                String deviceName = deviceInfo.lastStepIdentifier;
                // An unstarted bluetoothWelding, or connectFitting or temperature, is looked up
                // under the name bluetoothConnect.
                boolean isBluetoothWelding = deviceInfo.lastStepIdentifier.equals("bluetoothWelding") && !deviceInfo.isStarted();
                boolean isGasket = deviceInfo.lastStepIdentifier.equals("connectFitting") || deviceInfo.lastStepIdentifier.equals("temperature");
                if (isBluetoothWelding || isGasket) {
                    deviceName = "bluetoothConnect";
                }
                // Start at the item whose field name matches the last stored one
                for (DeviceItem item : items) {
                    String description = fieldNameMapper.fieldName(item);
                    if (deviceName.equals(description)) {
                        // indexOf finds the first equal element, so duplicate items select the
                        // earliest one.
                        selectedIndex = items.indexOf(item);
                        return;
                    }
                }
            }
        }
    }

    @Override
    public void update() {
        currentItem().refresh(true);
        postUpdate();
    }

    @Override
    public void dispose() {
        currentItem().onDone(true);
    }

    /**
     * Throws if items is null or empty, so update and dispose need at least one item.
     */
    public DeviceItem currentItem() {
        return items.get(selectedIndex);
    }
}
