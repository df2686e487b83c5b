package app.checklist.base;

import app.bluetooth2.DeviceInfo;
import app.ui.screen.row.BaseRow;

/**
 * Row with an empty title. The device field is left for callers to set.
 */
public class BlankChecklistItem extends BaseRow {

    public DeviceInfo device;

    public BlankChecklistItem() {
        super("");
    }

}
