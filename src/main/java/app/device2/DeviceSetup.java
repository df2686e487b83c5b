/*
 * Settings screen that steps through a list of device items and shows the one at selectedIndex.
 * The constructor restores the start position from protocol.lastStepIdentifier, which
 * DeviceItem.refresh writes. update refreshes the current item and posts an update, and dispose
 * calls onDone on it, which saves the protocol.
 */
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

    public DeviceSetup(List<DeviceItem> deviceItems) {
        items = deviceItems;
        if (items != null && items.size() > 0) {
            // Only the first item's protocol is consulted.
            Protocol protocol = items.get(0).protocol;
            FieldNameMapper fieldNameMapper = new FieldNameMapper();
            if (protocol.lastStepIdentifier != null) {
                String stepName = protocol.lastStepIdentifier;
                // A welding step on a protocol that has not started, or a fitting or temperature
                // step, reopens at the Bluetooth connect step instead; for example, "temperature"
                // becomes "bluetoothConnect".
                boolean isBluetoothWelding = protocol.lastStepIdentifier.equals("bluetoothWelding") && !protocol.isStarted();
                boolean isFittingStep = protocol.lastStepIdentifier.equals("connectFitting") || protocol.lastStepIdentifier.equals("temperature");
                if (isBluetoothWelding || isFittingStep) {
                    stepName = "bluetoothConnect";
                }
                // Start at the item whose field name matches the last stored one
                for (DeviceItem item : items) {
                    String fieldName = fieldNameMapper.fieldName(item);
                    if (stepName.equals(fieldName)) {
                        // If no item matches, the loop ends without returning and selectedIndex
                        // keeps its default of 0.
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
