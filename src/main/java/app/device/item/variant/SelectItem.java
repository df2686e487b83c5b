package app.device.item.variant;

import app.device.item.DeviceItem;
import app.fitting.model.NamedItem;
import app.model.Protocol;
import app.welding.AppContainer;

import java.util.List;

public class SelectItem extends DeviceItem {

    public List<NamedItem> options;
    public NamedItem selected;
    public String label;

    public SelectItem(AppContainer container, Protocol deviceInfo) {
        super(container, deviceInfo);
    }

    /**
     * Stores the option as selected and redraws; options and label remain null until assigned.
     */
    public void onOptionSelected(NamedItem option) {
        selected = option;
        postUpdate();
    }
}
