/*
 * Device item with a localized title, a raw label and an enabled flag, plus a lookup of its
 * protocol's profile. bind sets the title and label and switches the validation mode that isValid
 * checks.
 */
package app.device.item.variant;

import app.data.ProtocolDao;
import app.device.item.DeviceItem;
import app.easyimage.util.AppUtils;
import app.inspection.model.Profile;
import app.model.ImageRequirement;
import app.model.Protocol;
import app.welding.AppContainer;

public class BoundItem extends DeviceItem {

    public String title;
    public String label;
    public boolean enabled;

    public BoundItem(AppContainer container, Protocol protocol) {
        super(container, protocol);
    }

    /**
     * May return null when no profile exists, as getImageQuality also allows for.
     */
    public Profile findProfile() {
        return ((ProtocolDao) AppContainer.INSTANCE.protocolFactory).findProfileForProtocol(protocol);
    }

    public void bind(String title, String label, ImageRequirement state) {
        // title is used as a localization key, while label is stored exactly as given.
        this.title = AppUtils.getLocalizedString(title);
        this.label = label;
        validation = state;
    }
}
